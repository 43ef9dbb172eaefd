/*
 * Drives the home tab of MainActivity after a backend reset and login. setUp waits until the
 * hot-sell grid, news list, coupon grid and the line group all have content, so the tests can
 * click into sections without racing the loads. The first test checks that each section's click
 * opens the expected screen with its extras. The second uses the title menu to share to WeChat
 * moments and to open the map. The third picks a city and checks both the home label and the
 * stored area.
 */
package com.example.mediaproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.mediaproject.activity.MainActivity;
import com.example.mediaproject.activity.MediaTypeActivity;
import com.example.mediaproject.app.MyApplication;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Home (tab 0 of the main screen) and the city pick. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private MainActivity main;

    @Before
    public void setUp() {
        BrowseSession.freshBackend();
        BrowseSession.login("13800000000");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The coupon grid must hold more than four cells because a test clicks position 4.
        TestSupport.waitFor(() -> count(R.id.gv_hot_sell) > 0 && count(R.id.main_news_listview) > 0
                && count(R.id.gv_media_coupone) > 4 && group(R.id.line).getChildCount() > 0);
    }

    private int count(int id) {
        AdapterView<?> list = (AdapterView<?>) main.findViewById(id);
        // Returns 0 while no adapter is set, so the wait condition can call it before the data
        // arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private ViewGroup group(int id) {
        return (ViewGroup) main.findViewById(id);
    }

    private static void clickItem(AdapterView<?> list, int position) {
        // Builds a fresh item view and passes the position as both position and row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void homeSectionsOpenTheirScreens() {
        // Six shortcut panels are expected in the home panel row.
        assertEquals(6, group(R.id.line_home_panly).getChildCount());
        clickItem((AdapterView<?>) main.findViewById(R.id.gv_hot_sell), 0);
        assertTrue(BrowseSession.next(MediaDetailActivity.class).getStringExtra("intent_media_id").startsWith("100"));
        clickItem((AdapterView<?>) main.findViewById(R.id.gv_media_coupone), 0);
        assertEquals("501", BrowseSession.next(MediaCombolistPPT.class).getStringExtra(MediaCombolistPPT.EXTRA_MEDIA_ID));
        // Position 4 opens the coupon "more" list, while position 0 opens a single combo.
        clickItem((AdapterView<?>) main.findViewById(R.id.gv_media_coupone), 4);
        BrowseSession.next(CouponeMediaMoreActivity.class);
        clickItem((ListView) main.findViewById(R.id.main_news_listview), 0);
        assertTrue(BrowseSession.next(WebviewActivity.class).getStringExtra("url").endsWith("n_id=1"));
        group(R.id.line_home_panly).getChildAt(0).performClick();
        assertEquals("7585311878", BrowseSession.next(MediaPPTActivity.class).getStringExtra("cat_id"));
        group(R.id.line).getChildAt(0).performClick();
        BrowseSession.next(MediaPPTActivity.class);
        // Both banners contain a view with the same pager_banner id, so each lookup is scoped to
        // its own container. Pages fill in asynchronously, hence the wait before clicking.
        for (int id : new int[] {R.id.ad_view, R.id.cycle_more_business}) {
            ViewGroup banner = (ViewGroup) main.findViewById(id).findViewById(R.id.pager_banner);
            TestSupport.waitFor(() -> banner.getChildCount() > 0);
            banner.getChildAt(0).performClick();
            BrowseSession.next(MediaCombolistPPT.class);
        }
        main.findViewById(R.id.tv_focus_more).performClick();
        BrowseSession.next(FocusMediaMoreActivity.class);
        main.findViewById(R.id.tv_new_info_more).performClick();
        BrowseSession.next(NewInfoActivity.class);
        main.findViewById(R.id.etSearch).performClick();
        BrowseSession.next(SearchActivity.class);
        main.findViewById(R.id.line_public_need).performClick();
        assertEquals("add", BrowseSession.next(MyNeedActivity.class).getStringExtra("cometo"));
        main.findViewById(R.id.line_shoping_media).performClick();
        BrowseSession.next(MediaTypeActivity.class);
    }

    @Test
    public void titleMenuSharesTheAppAndOpensTheMap() {
        main.findViewById(R.id.image_title).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_popup_first).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.tv_share_wx_friend_circle).performClick();
        // The last request sent through the stub is the share. WXSceneTimeline is the SDK's
        // moments scene, which this entry must target.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getSentRequests()
                .get(WXAPIFactory.getSentRequests().size() - 1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        // Choosing a share target must close the share dialog.
        assertTrue(!share.isShowing());
        // The menu is opened again and fetched afresh as the latest popup before its second entry
        // is clicked.
        main.findViewById(R.id.image_title).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_popup_second).performClick();
        BrowseSession.next(MediaMainDituActivity.class);
    }

    @Test
    public void pickedCityShowsOnHome() {
        // pickCity returns the city picker screen; its list starts with the nationwide entry,
        // ahead of named cities.
        ListView cities = (ListView) BrowseSession.pickCity(main, "北京").findViewById(R.id.listview_city);
        assertEquals("全国", ((TextView) cities.getAdapter().getView(0, null, cities)).getText().toString());
        assertEquals("北京", ((TextView) main.findViewById(R.id.tv_cityname)).getText().toString());
        // Picking a city also stores its area code in the application singleton.
        assertEquals("110100", MyApplication.getInstance().getAreaAttr());
    }
}
