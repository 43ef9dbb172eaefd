/*
 * Covers the Me tab, the settings screen and logout. Private helpers log a user in by writing
 * `UserPreferences` directly. They also open the Me tab and clear any intents started on the way,
 * wait for the next started intent, and click a dialog button found by its text. A test clicks a
 * view and then checks the intent that `nextStarted` returns, or checks the views, the files, the
 * toasts and the results exchanged between activities.
 */
package com.example.mediaproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.mediaproject.activity.MainActivity;
import com.example.mediaproject.activity.OrderItemActivity;
import com.example.mediaproject.config.UserPreferences;
import com.example.mediaproject.view.TabBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * This is assigned in setup, after the fresh backend call.
     */
    private Application app;

    @Before
    public void setUp() {
        BrowseSession.freshBackend();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The one-element array lets the lambda keep the intent it polled. `waitFor` keeps polling
     * until an intent is recorded, and fails after 15 s if none comes.
     */
    private Intent nextStarted() {
        final Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Child 3 of the tab bar is the Me tab, which `StartupJobsTest` checks by finding
     * `UserCenterFragment` after that click. The started intents are cleared so that `nextStarted`
     * sees only intents from later clicks.
     */
    private MainActivity openMeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle(200);
        ((RadioButton) ((TabBar) main.findViewById(R.id.bottom_bar)).getChildAt(3)).performClick();
        TestSupport.settle(300);
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    /**
     * The latest dialog must be showing. If `findButton` finds no button with this text it returns
     * null, and the click then throws.
     */
    private static void clickDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Button b = findButton(dialog.getWindow().getDecorView(), text);
        b.performClick();
    }

    /**
     * The search is depth first and returns the first `Button` whose text matches exactly, in
     * child order.
     */
    private static Button findButton(View v, String text) {
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    /**
     * Child 2 of a settings item is taken as the text on its right, such as the cache size.
     */
    private static String rightText(Activity a, int itemId) {
        return ((TextView) ((ViewGroup) a.findViewById(itemId)).getChildAt(2)).getText().toString();
    }

    /**
     * These values are written straight to preferences, so screens built afterwards read a
     * logged-in user of the given type. `StartupJobsTest` holds the rules for types "1" and "6".
     */
    private void logIn(String id, String type) {
        UserPreferences prefs = new UserPreferences(app);
        prefs.setUserId(id);
        prefs.setUserName("13800000000");
        prefs.setRealName("张三");
        prefs.setUserType(type);
    }

    /**
     * With no user stored, each item opens `LoginActivity`. Its "activity" extra names the screen
     * to open after login, and the apply-auth item stays hidden.
     */
    @Test
    public void meTabLoggedOutSendsItemsThroughLogin() {
        MainActivity main = openMeTab();
        main.findViewById(R.id.xitem_collect).performClick();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("CollectActivity", login.getStringExtra("activity"));
        main.findViewById(R.id.xitem_publish).performClick();
        assertEquals("MediaAddListActivity", nextStarted().getStringExtra("activity"));
        assertEquals(View.GONE, main.findViewById(R.id.xitem_apply_auth).getVisibility());
    }

    @Test
    public void meTabLoggedInShowsProfileAndOpensScreens() {
        // A user of type "1" sees apply-auth, in line with `canApplyAuth` being true for that
        // type.
        logIn("10002", "1");
        MainActivity main = openMeTab();
        assertTrue(((TextView) main.findViewById(R.id.tv_user_id)).getText().toString().contains("13800000000"));
        assertEquals("张三", ((TextView) main.findViewById(R.id.tv_user_alias)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.xitem_apply_auth).getVisibility());
        main.findViewById(R.id.xitem_collect).performClick();
        assertEquals(CollectActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.xitem_my_need).performClick();
        assertEquals(UserXuqiuActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.tv_public).performClick();
        Intent orders = nextStarted();
        assertEquals(OrderItemActivity.class.getName(), orders.getComponent().getClassName());
        // The published-orders link asks for order statuses "6,7" as one comma-separated extra.
        assertEquals("6,7", orders.getStringExtra("intent_order_status"));
        main.findViewById(R.id.tv_user_media_input).performClick();
        assertEquals(XuanchuanpianActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.top_bar_right_img).performClick();
        assertEquals(UserSettingActvity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void clearCacheShowsSizeAndEmptiesIt() throws Exception {
        // 4096 bytes is 4 KB, so the size label must begin with "4.", whatever decimals follow.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "junk.bin"))) {
            out.write(new byte[4096]);
        }
        UserSettingActvity s = Robolectric.buildActivity(UserSettingActvity.class).setup().get();
        assertTrue(rightText(s, R.id.xitem_clear).startsWith("4."));
        s.findViewById(R.id.xitem_clear).performClick();
        // The cache is emptied only after the dialog is confirmed. The label is then computed
        // again and reads "0KB".
        clickDialogButton("确定");
        assertFalse(new File(app.getCacheDir(), "junk.bin").exists());
        assertEquals("0KB", rightText(s, R.id.xitem_clear));
    }

    @Test
    public void versionCheckSaysUpToDateWhenServerVersionIsNotNewer() {
        // The check runs once before the launcher has run and once after it, and both times it
        // must answer that the app is up to date. `nextStarted` waits until the launcher has moved
        // on to its next screen.
        Robolectric.buildActivity(UserSettingActvity.class).setup().get().findViewById(R.id.line_updata).performClick();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(LunchActivity.class).setup();
        nextStarted();
        UserSettingActvity s = Robolectric.buildActivity(UserSettingActvity.class).setup().get();
        s.findViewById(R.id.line_updata).performClick();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionIsDownloadedThroughUpdateService() {
        // The backend now reports version code 2. The launcher runs before settings is opened, so
        // the check sees this newer version and offers the download dialog.
        TestSupport.backend("/__test/set?what=version&version_code=2");
        Robolectric.buildActivity(LunchActivity.class).setup();
        nextStarted();
        UserSettingActvity s = Robolectric.buildActivity(UserSettingActvity.class).setup().get();
        s.findViewById(R.id.line_updata).performClick();
        // The property is set only for the confirm click and the wait, and it is cleared in
        // finally even when they fail, so later tests in the same JVM do not see it.
        System.setProperty("robolectric.bindRealServices", "true");
        final Intent[] install = new Intent[1];
        try {
            clickDialogButton("确定");
            TestSupport.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
        // The install intent must carry the APK MIME type and a file that is not empty, while the
        // settings progress bar is showing.
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(new File(install[0].getData().getPath()).length() > 0);
        assertEquals(View.VISIBLE, s.updateProgress.getVisibility());
    }

    @Test
    public void logoutClearsUserOpensLoginAndClosesMain() {
        logIn("10001", "6");
        MainActivity main = openMeTab();
        // `settingsIntent` is kept so that it can later be handed back to main as the request
        // whose result arrives.
        main.findViewById(R.id.top_bar_right_img).performClick();
        Intent settingsIntent = nextStarted();
        UserSettingActvity s = Robolectric.buildActivity(UserSettingActvity.class, settingsIntent).setup().get();
        s.findViewById(R.id.btn_exit).performClick();
        clickDialogButton("确定");
        // Confirming logout empties the stored user id and then opens login.
        assertEquals("", new UserPreferences(app).getUserId());
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Login coming back cancelled still makes settings finish, with `RESULT_OK`. That result
        // for the settings request is what makes main finish too.
        shadowOf(s).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        shadowOf(main).receiveResult(settingsIntent, Activity.RESULT_OK, null);
        assertTrue(main.isFinishing());
    }
}
