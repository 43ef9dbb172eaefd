/*
 * Covers the news list, the web page screen, the promo video and the company profile.
 * `openFirstNews` waits for the two news rows, clicks the first one, and returns the
 * `WebviewActivity` intent. Tests build screens from such intents and check the loaded URL, the WX
 * share request, the download listener's intent, the JavaScript close bridge and the visibility of
 * the bars. The looper clock is advanced by hand to reach the video bar's timed hide.
 */
package com.example.mediaproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mediaproject.config.ApiUrls;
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

import java.time.Duration;

/** News, web pages, promo video, company profile. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // `startBackend` starts the backend only once per JVM. It differs from the other files'
        // `freshBackend` call.
        TestSupport.startBackend();
        WXAPIFactory.reset();
    }

    @After
    public void tearDown() {
        WXAPIFactory.reset();
    }

    private Intent openFirstNews() {
        NewInfoActivity news = Robolectric.buildActivity(NewInfoActivity.class).setup().get();
        ListView list = news.findViewById(R.id.main_news_listview);
        // The news rows arrive through HTTP, so the test waits until the adapter holds both of
        // them.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("高铁大站媒体资源全新上线", ((TextView) row.findViewById(R.id.news_item_title)).getText().toString());
        shadowOf(list).performItemClick(0);
        return shadowOf(news).getNextStartedActivity();
    }

    /** Home's news "more" opens the list; the first row too opens its page. */
    @Test
    public void newsListOpensItsPage() {
        Intent page = openFirstNews();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL and the share URL are built from different bases, both for news id 1.
        assertEquals(ApiUrls.ercBaseUrl + "mobile/news.action?n_id=1", page.getStringExtra("url"));
        assertEquals(ApiUrls.newsDetailUrl + "1", page.getStringExtra("share_url"));
    }

    /** From a news row: title, page, share, downloads, closing. */
    @Test
    public void newsPageLoadsSharesAndDownloads() {
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, openFirstNews()).setup().get();
        assertEquals("高铁大站媒体资源全新上线", ((TextView) activity.findViewById(R.id.top_bar_center_title)).getText().toString());
        WebView web = activity.findViewById(R.id.webviewactivity_webView);
        // The web view loads exactly the "url" extra, and the 代理加盟 banner stays hidden for news.
        assertEquals(ApiUrls.ercBaseUrl + "mobile/news.action?n_id=1", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.dailijiameng_layout).getVisibility());

        WXAPIFactory.setWXAppInstalled(true);
        activity.findViewById(R.id.top_bar_right_img).performClick();
        // The friend item gives the session scene, with the news summary as the description.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wx_friend).performClick();
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getSentRequests().get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(ApiUrls.newsDetailUrl + "1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("杭州东站进站区、候车区媒体资源现已开放预订。", req.message.description);

        String file = ApiUrls.downloadUrl + "MediaProject.apk";
        // A download started inside the page is handed to an `ACTION_VIEW` intent, with the same
        // URL as its data.
        shadowOf(web).getDownloadListener().onDownloadStart(file, "", "", "application/vnd.android.package-archive", 10);
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(file, download.getDataString());

        // the page closes its screen through the closeWeb bridge
        ((WebviewActivity.JsCloseBridge) shadowOf(web).getJavascriptInterface("closeWeb")).closeActivity();
        assertTrue(activity.isFinishing());
    }

    /** From the Me tab's 代理加盟: no share, back arrow works, the banner opens publishing. */
    @Test
    public void meTabPageBackArrowAndBanner() {
        // With these two flags, the share icon is hidden and the banner is shown. Tapping the
        // banner opens `MediaAddActivity`.
        WebviewActivity.start(app, ApiUrls.tojoinUrl, "代理加盟", "false", "true");
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.top_bar_right_img).getVisibility());
        WebView web = activity.findViewById(R.id.webviewactivity_webView);
        assertEquals(ApiUrls.tojoinUrl, shadowOf(web).getLastLoadedUrl());
        View banner = activity.findViewById(R.id.dailijiameng_layout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        assertEquals(MediaAddActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The about page is built with both flags "false", and here only its back arrow is
        // checked.
        WebviewActivity about = Robolectric.buildActivity(WebviewActivity.class,
                new Intent(app, WebviewActivity.class).putExtra("url", ApiUrls.aboutUrl)
                        .putExtra("up_title", "关于我们").putExtra("opentitle", "false").putExtra("isopen", "false"))
                .setup().get();
        about.findViewById(R.id.top_bar_back).performClick();
        assertTrue(about.isFinishing());
    }

    /** The Me tab's promo film page plays the film; the title bar hides and comes back. */
    @Test
    public void promoVideoPlaysWithAutoHidingTitleBar() {
        XuanchuanpianActivity.start(app);
        XuanchuanpianActivity intro = Robolectric.buildActivity(XuanchuanpianActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        intro.findViewById(R.id.xuanchuanpian_video01).performClick();
        // The film page passes `ApiUrls.movieUrl` to the player in the "struri" extra.
        Intent play = shadowOf(intro).getNextStartedActivity();
        assertEquals(ApiUrls.movieUrl, play.getStringExtra("struri"));
        VedioviewActivity video = Robolectric.buildActivity(VedioviewActivity.class, play).setup().get();
        View bar = video.findViewById(R.id.videoview_titlebar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // `idleFor` moves the paused main looper's clock on 3 s without waiting in real time. The
        // title bar's delayed hide runs and the bar turns `GONE`. A touch-down then shows it
        // again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, bar.getVisibility());
        long now = SystemClock.uptimeMillis();
        video.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, bar.getVisibility());
        video.findViewById(R.id.videoview_fanhui).performClick();
        assertTrue(video.isFinishing());
    }

    /** The company profile page and its close button. */
    @Test
    public void companyProfileCloses() {
        // The profile screen needs no extras and shows its fixed title. Its back button closes it.
        GongSiJianJieActiviy activity = Robolectric.buildActivity(GongSiJianJieActiviy.class).setup().get();
        assertEquals("公司简介", ((TextView) activity.findViewById(R.id.top_bar_center_title)).getText().toString());
        activity.findViewById(R.id.top_bar_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
