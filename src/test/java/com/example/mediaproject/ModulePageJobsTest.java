/*
 * Robolectric tests that drive the module page (MediaPPTActivity), the set-meal plan page
 * (MediaCombolistPPT), the set-meal list and the focus-station list against a backend reset before
 * each test. They check rows, filters, shares and the intents each tap starts. Each test builds
 * its screen with Robolectric, then polls with TestSupport.waitFor until an adapter count is
 * reached, because the lists fill only after their loads complete. Shares are read from the
 * requests WXAPIFactory records, and opened screens from the shadow queue of started activities.
 */
package com.example.mediaproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Module page, media plan, set-meal list, focus stations. */
@RunWith(RobolectricTestRunner.class)
public class ModulePageJobsTest {

    /**
     * Context for the built intents. It is also the queue to read when a screen is started through
     * the application context, as MediaCombolistPPT.start and the set-meal list's plan tap are.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // A fresh backend keeps the nine media inserted by laterPageShowsEachMediaOnce out of the
        // other tests' row counts.
        BrowseSession.freshBackend();
        // Reset before and after each test, so lastShare only ever sees requests sent by the
        // running test.
        WXAPIFactory.reset();
    }

    @After
    public void tearDown() {
        WXAPIFactory.reset();
    }

    /**
     * Returns 0 while no adapter is set yet, so waitFor predicates can poll before the load
     * attaches one instead of throwing a NullPointerException.
     */
    static int count(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /**
     * Takes the newest recorded request. With none recorded, index size-1 is -1 and get throws. A
     * newest request of another type fails the cast.
     */
    static SendMessageToWX.Req lastShare() {
        List<?> sent = WXAPIFactory.getSentRequests();
        return (SendMessageToWX.Req) sent.get(sent.size() - 1);
    }

    /**
     * Pops the activity's queue, so each started intent is read once; later calls return the next
     * one or null.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A module button of Home opens the module page (CategoryQueryClickListener's extras). */
    @Test
    public void modulePageShowsImagesMediaFilterShareAndOpensDetail() {
        Intent intent = new Intent(app, MediaPPTActivity.class).putExtra("cat_id", "7585311878")
                .putExtra("cat_name", "高铁大站").putExtra("intent_query_condition", true);
        // setup() takes the activity through create, start and resume, which starts the loads the
        // waitFor below polls for.
        MediaPPTActivity activity = Robolectric.buildActivity(MediaPPTActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.pinned_headler_listview);
        TestSupport.waitFor(() -> count(list) == 3);
        // two view images of the module plan, then one row of two media
        View row = list.getAdapter().getView(2, null, list);
        // Row 2 carries both the module's total count and a grid of its media, two per row.
        assertEquals("共2条数据", ((TextView) row.findViewById(R.id.tv_total_count)).getText().toString());
        // This grid is built from row 2 before the tab and filter changes below, and it is the one
        // tapped at the end to open media 1002.
        GridView grid = row.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        activity.findViewById(R.id.tv_title_bar_two).performClick();
        assertEquals(1, count(list)); // the price image

        // the category filter: 高铁大站 > 进站区
        activity.findViewById(R.id.top_bar_center_title).performClick();
        // The title tap opens the two-level category panel.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Shoplist_mainlist1).getVisibility());
        ListView first = activity.findViewById(R.id.lv_province);
        // The first level loads asynchronously and is polled for. The second level is checked
        // right after the tap, so it fills at once.
        TestSupport.waitFor(() -> count(first) == 2);
        shadowOf(first).performItemClick(1);
        ListView second = activity.findViewById(R.id.lv_city);
        assertEquals(5, count(second));
        shadowOf(second).performItemClick(1);
        assertEquals("进站区", ((TextView) activity.findViewById(R.id.top_bar_center_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.Shoplist_mainlist1).getVisibility());
        // Gives the work started by the filter pick time to finish. The share below then carries
        // the picked area's module_type 7585311911, not the page's cat_id 7585311878.
        TestSupport.settle(500);

        // share to a WeChat friend
        activity.findViewById(R.id.top_bar_right_img).performClick();
        // The right image opens the share dialog; its friend entry sends a request in the session
        // scene.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wx_friend).performClick();
        SendMessageToWX.Req req = lastShare();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("mediaModule.action?module_type=7585311911"));

        // a tap on a media opens its detail
        grid.performItemClick(null, 0, 0);
        Intent detail = next(activity);
        assertEquals(MediaDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("intent_media_id"));
    }

    /** Loading page 2 of the module's media shows each media once. */
    @Test
    public void laterPageShowsEachMediaOnce() {
        // Each inserted media lists all three module types, so it shows under this module.
        // Together with the two seeded media this gives 11.
        for (int i = 0; i < 9; i++) {
            TestSupport.backend("/erp/app.action?act=insert&med_name=M" + i + "&module_type=7585311878,7585311901,7585311911");
        }
        Intent intent = new Intent(app, MediaPPTActivity.class).putExtra("cat_id", "7585311878")
                .putExtra("cat_name", "高铁大站");
        MediaPPTActivity activity = Robolectric.buildActivity(MediaPPTActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.pinned_headler_listview);
        // Page 1 holds 10 media. At two per row that is 5 rows, plus the 2 images, giving 7.
        TestSupport.waitFor(() -> count(list) == 7); // two images, 10 media in 5 rows
        // First visible 0, 7 visible, 7 total tells the listener the last row is on screen; the
        // idle state change that follows is what starts page 2.
        shadowOf(list).getOnScrollListener().onScroll(list, 0, 7, 7);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 11 = 10 from page 1 + 1 from page 2. Page 2 is appended without adding page 1's media
        // again.
        TestSupport.waitFor(() -> activity.mediaItems.size() == 11);
        // 11 media need ceil(11/2) = 6 rows, plus 2 images = 8.
        assertEquals(8, count(list));
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("已为您加载11条", ((TextView) row.findViewById(R.id.tv_loadding_total_count)).getText().toString());
    }

    /** A plan opened as the set-meal list, banners and coupon grid open it. */
    @Test
    public void mediaPlanShowsImagesTabsAndShares() {
        MediaCombolistPPT.start(app, "501", "国贸商圈套餐");
        // start launches from the application context, so the intent comes from the application's
        // queue rather than an activity's.
        Intent intent = shadowOf(app).getNextStartedActivity();
        MediaCombolistPPT activity = Robolectric.buildActivity(MediaCombolistPPT.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listview_combolist_ppt);
        // Two rows in the default tab; the price tab below leaves one.
        TestSupport.waitFor(() -> count(list) == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.line_type).getVisibility());
        assertEquals("国贸商圈套餐", ((TextView) activity.findViewById(R.id.tv_title_bar_name)).getText().toString());
        activity.findViewById(R.id.tv_title_bar_pice).performClick();
        assertEquals(1, count(list));

        activity.findViewById(R.id.top_bar_right_img).performClick();
        assertTrue(WXAPIFactory.getSentRequests().isEmpty()); // no WeChat installed: only a tip
        // Once WeChat counts as installed, the same tap opens the share dialog instead of only a
        // tip.
        WXAPIFactory.setWXAppInstalled(true);
        activity.findViewById(R.id.top_bar_right_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wx_friend_circle).performClick();
        SendMessageToWX.Req req = lastShare();
        // The friend-circle entry sends in the timeline scene, with the plan's mp_id in the URL
        // and its name as the title.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("mediaPlan.action?mp_id=501"));
        assertEquals("国贸商圈套餐", req.message.title);
    }

    /** Home's coupon "全部" opens the set-meal list; a plan opens the media plan. */
    @Test
    public void setMealListShowsGroupsAndOpensPlan() {
        CouponeMediaMoreActivity activity = Robolectric.buildActivity(CouponeMediaMoreActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.eplv_hot_sell_all);
        TestSupport.waitFor(() -> count(list) > 0);
        View group = list.getAdapter().getView(0, null, list);
        // The first group of the set-meal list is the 城市户外 group.
        assertEquals("城市户外", ((TextView) group.findViewById(R.id.tv_coupone_title)).getText().toString());
        GridView plans = group.findViewById(R.id.gv_hot_sell_child);
        plans.performItemClick(null, 0, 0);
        // The plan screen is started through the application context, so its intent is read from
        // the application's queue.
        Intent plan = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaCombolistPPT.class.getName(), plan.getComponent().getClassName());
        assertEquals("501", plan.getStringExtra(MediaCombolistPPT.EXTRA_MEDIA_ID));
    }

    /** Home's "更多" opens the focus stations; a station opens its module page. */
    @Test
    public void focusStationsOpenModulePage() {
        FocusMediaMoreActivity activity = Robolectric.buildActivity(FocusMediaMoreActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.main_news_listview);
        // At least six stations must load before the first one is tapped.
        TestSupport.waitFor(() -> count(list) >= 6);
        shadowOf(list).performItemClick(0);
        Intent page = next(activity);
        assertEquals(MediaPPTActivity.class.getName(), page.getComponent().getClassName());
        // The station tap builds the same cat_id and cat_name extras that the first test sets by
        // hand.
        assertEquals("7585311878", page.getStringExtra("cat_id"));
        assertEquals("高铁大站", page.getStringExtra("cat_name"));
    }
}
