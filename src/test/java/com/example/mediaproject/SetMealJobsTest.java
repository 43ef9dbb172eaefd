/*
 * Covers the set-meal screens and the plan rules. Each screen is built from an intent with the
 * extras it reads. Then `TestSupport.waitFor` or `TestSupport.settle` runs the main looper until
 * the app's HTTP answers have arrived, and the test checks views, started intents, WX share
 * requests, files in the download folder and toasts. The tests that share reset `WXAPIFactory` in
 * setup and teardown, mark the app as installed, and then read the first request sent. The last
 * test needs no screen: it feeds JSON straight to `HotSellGroup.parseJson`.
 */
package com.example.mediaproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.entity.HotSellGroup;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Set-meal screens (started by the host: nothing in the app opens them) and the plan rules. */
@RunWith(RobolectricTestRunner.class)
public class SetMealJobsTest {

    /**
     * JUnit builds a new instance for each test, so each test reads the application afresh through
     * this field.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * `BrowseSession.freshBackend()` runs first, before any activity is built. `WXAPIFactory` is
     * reset both here and in teardown, so whatever it keeps starts over for each test, including
     * the sent requests read with `get(0)`.
     */
    @Before
    public void setUp() {
        BrowseSession.freshBackend();
        WXAPIFactory.reset();
    }

    @After
    public void tearDown() {
        WXAPIFactory.reset();
    }

    /** The set meal's images and its share link to the plan page. */
    @Test
    public void setMealShowsImagesAndShares() {
        // `mp_path` is the plan id here. The share link below is `mediaPlanDetailUrl` + "501", and
        // `mp_comment` becomes the share description.
        Intent intent = new Intent(app, MainTaocanActivity.class).putExtra("mp_path", "501")
                .putExtra("mp_title", "国贸商圈套餐").putExtra("mp_comment", "北京国贸核心商圈大牌组合")
                .putExtra("ico_path", "/upload/seed/plan501.png");
        // `setup()` takes the activity through create, start and resume, so its loading request
        // has already been sent when this returns.
        MainTaocanActivity activity = Robolectric.buildActivity(MainTaocanActivity.class, intent).setup().get();
        LinearLayout images = activity.findViewById(R.id.maintaocan_addimg_layout);
        // The images arrive through an HTTP callback, so the test waits until the layout holds the
        // two images the backend has for plan 501, rather than asserting at once.
        TestSupport.waitFor(() -> images.getChildCount() == 2);
        assertEquals("国贸商圈套餐", ((TextView) activity.findViewById(R.id.top_bar_center_title)).getText().toString());

        // The app is marked as installed before the share icon is tapped, so the tap goes on to
        // build and send a request that the test can read.
        WXAPIFactory.setWXAppInstalled(true);
        activity.findViewById(R.id.top_bar_right_img).performClick();
        // The friend-circle item of the share dialog must give the timeline scene. The friend item
        // in `WebPagesJobsTest` gives the session scene instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wx_friend_circle).performClick();
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getSentRequests().get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals(ApiUrls.mediaPlanDetailUrl + "501", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("北京国贸核心商圈大牌组合", req.message.description);
    }

    /** The set-meal item's fields; its file downloads with progress, then opens. */
    @Test
    public void setMealItemDownloadsThenOpensItsFile() {
        // The labels are built from these extras. "100" becomes "价值：100万" and "50" becomes "50人",
        // and the two dates are joined with " — ".
        Intent intent = new Intent(app, MediaSetmealItemActivity.class).putExtra("mp_name", "国贸商圈套餐")
                .putExtra("mp_value", "100").putExtra("mp_comment", "北京国贸核心商圈大牌组合")
                .putExtra("mp_area", "北京").putExtra("mp_person", "50").putExtra("mp_begin_date", "2025-01-01")
                .putExtra("mp_end_date", "2026-12-31").putExtra("mp_path", "plan501.pdf");
        MediaSetmealItemActivity activity = Robolectric.buildActivity(MediaSetmealItemActivity.class, intent).setup().get();
        assertEquals("价值：100万", ((TextView) activity.findViewById(R.id.xiangqing_setmeal_money)).getText().toString());
        assertEquals("50人", ((TextView) activity.findViewById(R.id.xiangqing_setmeal_person)).getText().toString());
        assertEquals("2025-01-01 — 2026-12-31", ((TextView) activity.findViewById(R.id.xiangqing_setmeal_date)).getText().toString());
        LinearLayout files = activity.findViewById(R.id.xiangqing_setmeal_downloadlayout);
        // `mp_path` names one file here, so the download layout holds exactly one row.
        assertEquals(1, files.getChildCount());
        TextView state = files.getChildAt(0).findViewById(R.id.download_filestate);
        assertEquals("下载", state.getText().toString());

        // The first tap starts the download. The label turns to 打开 only once the file is fully
        // written, which is why the test waits on the label and not on the file.
        state.performClick();
        TestSupport.waitFor(() -> "打开".equals(state.getText().toString()));
        // The file keeps its name from `mp_path` and lands in the activity's `downloadDir`.
        File file = new File(activity.downloadDir, "plan501.pdf");
        assertTrue(file.exists());
        // The same label, tapped again once it reads 打开, starts an `ACTION_VIEW` intent for the
        // local file with the PDF MIME type instead of downloading again.
        state.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(file.getAbsolutePath(), open.getData().getPath());
        assertEquals("application/pdf", open.getType());
    }

    /** A tapped file row shows its own progress and 打开, not the last row's. */
    @Test
    public void tappedFileRowShowsItsOwnState() {
        // Splitting `mp_path` on its comma gives two file rows, at index 0 and index 1. This
        // intent passes only `mp_path`.
        Intent intent = new Intent(app, MediaSetmealItemActivity.class).putExtra("mp_path", "plan501.pdf,plan502.pdf");
        MediaSetmealItemActivity activity = Robolectric.buildActivity(MediaSetmealItemActivity.class, intent).setup().get();
        LinearLayout files = activity.findViewById(R.id.xiangqing_setmeal_downloadlayout);
        TextView first = files.getChildAt(0).findViewById(R.id.download_filestate);
        TextView last = files.getChildAt(1).findViewById(R.id.download_filestate);
        first.performClick();
        // The test waits for the file itself and then settles for 300 ms more, so any late label
        // update has landed before both rows are checked. The first row must read 打开 and the
        // untouched last row must still read 下载.
        TestSupport.waitFor(() -> new File(activity.downloadDir, "plan501.pdf").exists());
        TestSupport.settle(300);
        assertEquals("打开", first.getText().toString());
        assertEquals("下载", last.getText().toString());
    }

    /** A media's usage history (customers and dates of its paid orders). */
    @Test
    public void mediaUsageHistoryListsCustomers() {
        // The history is loaded for media 1002. The backend has one paid order for it, so the
        // adapter is set once, with exactly one row.
        MediaMessageActivity activity = Robolectric.buildActivity(MediaMessageActivity.class,
                new Intent(app, MediaMessageActivity.class).putExtra("med_id", "1002")).setup().get();
        ListView list = activity.findViewById(R.id.listview_media_message);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // A null `convertView` makes the adapter inflate a fresh row, so its texts can be read
        // without laying out the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("杭州某某科技有限公司", ((TextView) row.findViewById(R.id.tv_media_name)).getText().toString());
        // `contains` is used because the date labels may carry text around the date itself.
        assertTrue(((TextView) row.findViewById(R.id.tv_media_up_date)).getText().toString().contains("2025-01-10"));
        assertTrue(((TextView) row.findViewById(R.id.tv_media_downp_date)).getText().toString().contains("2025-04-10"));
    }

    /** A plan without images opens without a crash and shows an empty list. */
    @Test
    public void planWithoutImagesShowsNothing() {
        // A backend test route sets plan 503's `mp_img_path` to empty before the screen asks for
        // it.
        TestSupport.backend("/__test/set?what=plans&where=mp_id&is=503&mp_img_path=");
        // `start` only records the intent on the application, and the activity is then built from
        // that intent.
        MediaCombolistPPT.start(app, "503", "站台区套餐");
        MediaCombolistPPT activity = Robolectric.buildActivity(MediaCombolistPPT.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // There is no state to wait for, since the expected result is that nothing appears. The
        // looper runs for a fixed 1500 ms instead.
        TestSupport.settle(1500);
        // With no images, the type line stays `GONE` and the list is left without any adapter.
        assertEquals(View.GONE, activity.findViewById(R.id.line_type).getVisibility());
        assertEquals(null, ((ListView) activity.findViewById(R.id.listview_combolist_ppt)).getAdapter());
    }

    /** A set meal the backend doesn't know: both its screens stay open and show nothing. */
    @Test
    public void unknownSetMealShowsNothing() {
        // The backend knows no plan "999".
        MainTaocanActivity taocan = Robolectric.buildActivity(MainTaocanActivity.class,
                new Intent(app, MainTaocanActivity.class).putExtra("mp_path", "999").putExtra("mp_title", "未知套餐")).setup().get();
        // The loading dialog closing marks the end of the request. After that, the screen must not
        // be finishing and must hold no images.
        TestSupport.waitFor(() -> !taocan.loadingDialog.isShowing());
        assertFalse(taocan.isFinishing());
        assertEquals(0, ((LinearLayout) taocan.findViewById(R.id.maintaocan_addimg_layout)).getChildCount());

        MediaCombolistPPT.start(app, "999", "未知套餐");
        MediaCombolistPPT ppt = Robolectric.buildActivity(MediaCombolistPPT.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The second screen shows the `load_fail` toast for the unknown plan, yet it stays open.
        TestSupport.waitFor(() -> app.getString(R.string.load_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ppt.isFinishing());
    }

    /** A set-meal group without plans shows none, not the previous group's. */
    @Test
    public void groupWithoutPlansHasNoPlans() {
        HotSellGroup groups = new HotSellGroup();
        // There are three groups: A has one plan, B has an empty `media_plan` array, and C has no
        // `media_plan` key at all. Both B and C must come out with zero children, so neither one
        // may carry over A's list.
        groups.parseJson("{\"ret\":0,\"data\":{\"items\":[{\"title\":\"A\",\"media_plan\":[{\"mp_id\":\"1\"}]},"
                + "{\"title\":\"B\",\"media_plan\":[]},{\"title\":\"C\"}]}}");
        assertEquals(3, groups.getmArryHotSellGroup().size());
        assertEquals(1, groups.getmArryHotSellGroup().get(0).getmArryHotSellChild().size());
        assertEquals(0, groups.getmArryHotSellGroup().get(1).getmArryHotSellChild().size());
        assertEquals(0, groups.getmArryHotSellGroup().get(2).getmArryHotSellChild().size());
    }
}
