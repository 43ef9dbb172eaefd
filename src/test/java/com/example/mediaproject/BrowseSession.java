package com.example.mediaproject;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.example.mediaproject.config.UserPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers of the browse jobs: a fresh backend, a login through LoginActivity, the next screen. */
final class BrowseSession {

    private BrowseSession() {
    }

    static void freshBackend() {
        TestSupport.startBackend();
        TestSupport.backend("/__test/reset");
    }

    /** Logs in as the seed user with this phone (password 123456) the way a user does. */
    static void login(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_zhanghao)).setText(phone);
        ((EditText) login.findViewById(R.id.et_mima)).setText("123456");
        login.findViewById(R.id.btn_loaing).performClick();
        final UserPreferences prefs = new UserPreferences(RuntimeEnvironment.getApplication());
        TestSupport.waitFor(() -> !"".equals(prefs.getUserId()) && prefs.getUserId() != null);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** Adds count media named "PREFIX n" in Hangzhou with the given module path; answers their ids. */
    static java.util.List<String> addMedia(int count, String prefix, String modules) {
        java.util.List<String> ids = new java.util.ArrayList<String>();
        for (int i = 1; i <= count; i++) {
            String answer = TestSupport.backend("/erp/app.action?act=insert&med_name=" + enc(prefix + " " + i)
                    + "&location=" + enc("杭州市") + "&area_attr=330100&module_type=" + modules
                    + "&med_style=1751776269,5252512551&publisher=10001");
            ids.add(answer.replaceAll(".*\"med_id\":\"?(\\d+).*", "$1"));
        }
        return ids;
    }

    static String enc(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /** Scrolls a LoadingMoreListView to its last row and lets the scroll come to rest there. */
    static void scrollToEnd(android.widget.ListView list) {
        for (int i = 0; i < 30 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(Math.max(list.getHeight() / 2, 50));
        }
        if (list instanceof android.widget.AbsListView.OnScrollListener) {
            ((android.widget.AbsListView.OnScrollListener) list).onScrollStateChanged(list,
                    android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    /** Taps Home's city label, picks the city of this name in CityActiviy and hands its answer back to main; answers CityActiviy. */
    static Activity pickCity(Activity main, String name) {
        main.findViewById(R.id.tv_cityname).performClick();
        Intent request = next(CityActiviy.class);
        Activity city = Robolectric.buildActivity(CityActiviy.class, request).setup().get();
        android.widget.ListView cities = (android.widget.ListView) city.findViewById(R.id.listview_city);
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            android.view.View row = cities.getAdapter().getView(i, null, cities);
            if (name.equals(((android.widget.TextView) row).getText().toString())) {
                cities.performItemClick(row, i, i);
            }
        }
        org.junit.Assert.assertTrue(city.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        return city;
    }

    static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next screen the app started, checked against the expected class. */
    static Intent next(Class<? extends Activity> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.junit.Assert.assertNotNull("no screen started", intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
