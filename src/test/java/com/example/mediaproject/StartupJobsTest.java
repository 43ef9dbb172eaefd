/*
 * Covers startup and the permission rules. `launch()` builds the launcher and waits first for the
 * intent it starts and then for the launcher to finish. Tests vary the stored user, the network
 * state or the config URL before calling it. Other tests check main's tabs, the fragment host and
 * the `StringUtils` rules, which read only the user type and the view flags stored in
 * `UserPreferences`.
 */
package com.example.mediaproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.example.mediaproject.activity.MainActivity;
import com.example.mediaproject.activity.PlatformNotTitleActivity;
import com.example.mediaproject.category.HomeFragment;
import com.example.mediaproject.category.UserCenterFragment;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.config.UserPreferences;
import com.example.mediaproject.util.StringUtils;
import com.example.mediaproject.view.TabBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {

    private Application app;

    @Before
    public void setUp() {
        BrowseSession.freshBackend();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Both waits are needed: the first returns the started screen, and the second makes sure the
     * launcher has closed itself after starting it.
     */
    private Intent launch() {
        ActivityController<LunchActivity> c = Robolectric.buildActivity(LunchActivity.class).setup();
        final Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        TestSupport.waitFor(() -> c.get().isFinishing());
        return next[0];
    }

    @Test
    public void launchWithoutUserOpensLoginAndStoresConfig() {
        Intent next = launch();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        UserPreferences prefs = new UserPreferences(app);
        // After a launch with no user, the config the launcher fetched is stored. Both view flags
        // become 1, and `needConfigUpdate` reports false.
        assertEquals(1, prefs.getViewApp());
        assertEquals(1, prefs.getViewMedia());
        assertFalse(StringUtils.needConfigUpdate(app));
    }

    @Test
    public void anEmptyConfigAnswerStillGoesOnToLogin() throws Exception {
        // Port 0 lets the system pick a free port on loopback. Every path answers 200, and the
        // length of -1 sends no body at all.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        String url = ApiUrls.getConfigsUrl;
        // The config URL is pointed at this server. The finally block restores it and stops the
        // server, so later tests in the JVM get the usual URL.
        ApiUrls.getConfigsUrl = "http://" + empty.getAddress().getAddress().getHostAddress() + ":" + empty.getAddress().getPort() + "/";
        try {
            assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        } finally {
            ApiUrls.getConfigsUrl = url;
            empty.stop(0);
        }
    }

    @Test
    public void launchWithStoredUserOpensMain() {
        // With a stored user id, the launcher skips login and opens main.
        new UserPreferences(app).setUserId("10001");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void launchWithoutNetworkCloses() {
        // With no active network, the launcher finishes without starting any screen.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LunchActivity lunch = Robolectric.buildActivity(LunchActivity.class).setup().get();
        TestSupport.waitFor(lunch::isFinishing);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void mainTabsSwitchFragmentsAndBackWarnsFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle(300);
        List<Fragment> added = main.getSupportFragmentManager().getFragments();
        // At first only `HomeFragment` is added.
        assertEquals(1, added.size());
        assertTrue(added.get(0) instanceof HomeFragment);
        TabBar bar = (TabBar) main.findViewById(R.id.bottom_bar);
        assertEquals(4, bar.getChildCount());
        ((RadioButton) bar.getChildAt(3)).performClick();
        TestSupport.settle(300);
        Fragment me = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenterFragment) me = f;
        }
        assertTrue(me != null && me.isVisible());
        assertTrue(added.get(0).isHidden());
        // A single back press only shows the warning toast, and a second press is needed to exit.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void platformHostShowsFragmentNamedInExtra() {
        // The host builds the fragment named by this extra into its `R.id.fragment` container.
        Intent intent = new Intent(app, PlatformNotTitleActivity.class)
                .putExtra("intent_ation_key_to", UserCenterFragment.class.getName());
        PlatformNotTitleActivity host = Robolectric.buildActivity(PlatformNotTitleActivity.class, intent).setup().get();
        TestSupport.settle(200);
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof UserCenterFragment);
    }

    @Test
    public void permissionRulesFollowUserTypeAndConfig() {
        UserPreferences prefs = new UserPreferences(app);
        prefs.setUserId("10002");
        prefs.setUserType("1");
        prefs.setViewMedia(0);
        assertTrue(StringUtils.isOrderForbidden(app));
        assertTrue(StringUtils.isPriceHidden(app));
        assertTrue(StringUtils.canApplyAuth(app));
        prefs.setViewMedia(1);
        assertFalse(StringUtils.isPriceHidden(app));
        prefs.setUserType("6");
        assertFalse(StringUtils.isOrderForbidden(app));
        assertFalse(StringUtils.canApplyAuth(app));
        assertTrue(StringUtils.hasEditRights(app));
    }
}
