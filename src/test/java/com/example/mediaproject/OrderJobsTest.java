/*
 * Robolectric tests for the order list (OrderItemActivity) and the order detail
 * (OrderDetailActivity), including its payment countdown. Before each test the backend is reset, a
 * user logs in, and media 1003 and 1001 are added through the orderAdd action. Static helpers
 * place orders and read the server's stored orders through the /__test/state endpoint, parsed by
 * Gson into lists of maps, so each test can check the server-side change a tap causes. The
 * countdown tests set the detail's days, hours, minutes and seconds fields and call its handler
 * directly, after cancelling its timer.
 */
package com.example.mediaproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mediaproject.activity.OrderItemActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The order list and the order detail, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Order number returned for the first added media (1003). setUp sets it, and every test opens
     * or checks that order.
     */
    private String orderNo;

    @Before
    public void setUp() {
        BrowseSession.freshBackend();
        BrowseSession.login("13800000000");
        orderNo = addOrder("1003", "候车区");
        addOrder("1001", "商圈");
    }

    /** Puts a media into the user's open formal order, as the media detail's 加入购物车 does. */
    static String addOrder(String mediaId, String group) {
        // Fixed user 10001 and order type 1. The group name is URL-encoded because the group names
        // used are non-ASCII.
        String answer = TestSupport.backend("/erp/mobile/orderAdd.action?user_id=10001&order_type=1&media_id=" + mediaId
                + "&up_time=2031-01-01&down_time=2031-02-01&media_fee=2.000&make_fee=500.000&privilege=0&first_fee=300.000"
                + "&amount=2.050&group_name=" + java.net.URLEncoder.encode(group));
        // Keeps only the digits after order_no. If the answer holds no order_no, replaceAll
        // matches nothing and the whole answer is returned unchanged.
        return answer.replaceAll(".*\"order_no\":\"(\\d+)\".*", "$1");
    }

    /** The server's record of this order (a test's own look at the backend), or an empty map. */
    static Map<String, Object> order(String orderNo) {
        // Linear search over every stored order. Numbers are compared with equals against the map
        // value, so only a JSON string order_no can match.
        for (Map<String, Object> o : state("orders")) {
            if (orderNo.equals(o.get("order_no"))) {
                return o;
            }
        }
        // With no match, an empty map is returned. get then yields null, and waitFor predicates
        // stay false instead of throwing.
        return new HashMap<String, Object>();
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> state(String what) {
        // With the raw List.class, Gson builds each JSON object as a map and each number as a
        // Double. The tests therefore compare state, order_item_num and comment as strings, which
        // holds only for fields sent as JSON strings.
        return new Gson().fromJson(TestSupport.backend("/__test/state?what=" + what), List.class);
    }

    static View row(ListView list, int position) {
        // populateItems lays out the rows so child views exist. The child index is position minus
        // the first visible position, so an off-screen position gives null or another row.
        shadowOf(list).populateItems();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void orderListShowsCancelsAndOpensDetailAndContract() {
        OrderItemActivity host = Robolectric.buildActivity(OrderItemActivity.class,
                new Intent().putExtra("intent_order_status", "")).setup().get();
        final ListView list = (ListView) host.findViewById(R.id.lv_order_list);
        // With an empty status extra, the list shows both orders created in setUp.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("我的订单", ((TextView) host.findViewById(R.id.top_bar_center_title)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.order_radio_group).getVisibility());
        View first = row(list, 0);
        assertEquals("订单号：" + orderNo, ((TextView) first.findViewById(R.id.tv_order_number)).getText().toString());
        assertEquals("等待买家付款", ((TextView) first.findViewById(R.id.tv_order_tips)).getText().toString());
        assertEquals("杭州东站候车区商业机器人", ((TextView) first.findViewById(R.id.tv_order_title_1)).getText().toString());
        ImageView thumbnail = (ImageView) first.findViewById(R.id.img_order_icon_1);
        // The thumbnail loads asynchronously; a 64-pixel-wide bitmap shows the image has arrived.
        TestSupport.waitFor(() -> ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() == 64);

        first.findViewById(R.id.line_item_order_info).performClick();
        Intent detail = BrowseSession.next(OrderDetailActivity.class);
        assertEquals(orderNo, detail.getStringExtra("intent_order_number"));
        // The info area opens the detail with status "1", the same status the detail tests pass
        // in.
        assertEquals("1", detail.getStringExtra("intent_order_status"));
        first.findViewById(R.id.tv_order_once_pay).performClick();
        assertEquals(orderNo, BrowseSession.next(ContractTermsActivity.class).getStringExtra("intent_order_number"));

        first.findViewById(R.id.tv_order_cancel_order).performClick();
        // Cancelling must reach the server (state "7") and also be redrawn in the row, so both are
        // polled together.
        TestSupport.waitFor(() -> "7".equals(order(orderNo).get("state"))
                && "订单取消".equals(((TextView) row(list, 0).findViewById(R.id.tv_order_tips)).getText().toString()));

        host.findViewById(R.id.btn_1).performClick();
        // After the cancel, the tab behind btn_1 shows the empty view.
        TestSupport.waitFor(() -> host.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void orderDetailFiltersDeletesAndSavesCompany() {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent()
                .putExtra("intent_order_type", "1").putExtra("intent_order_number", orderNo)
                .putExtra("intent_order_status", "1")).setup().get();
        final ListView media = (ListView) detail.findViewById(R.id.lv_order_media);
        final ListView groups = (ListView) detail.findViewById(R.id.lv_outer_frame);
        // Two media and three groups. Group 0 shows both media, and group 1 narrows the list to
        // one.
        TestSupport.waitFor(() -> media.getAdapter().getCount() == 2 && groups.getAdapter().getCount() == 3);
        assertEquals("正式订单", ((TextView) detail.findViewById(R.id.top_bar_center_title)).getText().toString());
        assertEquals("未付款", ((TextView) detail.findViewById(R.id.tv_order_status)).getText().toString());
        // Lets the countdown tick at least once. A remaining time of 2 days 23 hours 5x minutes is
        // just under three days.
        TestSupport.settle(1200);
        assertTrue(((TextView) detail.findViewById(R.id.tv_order_list_count_time)).getText().toString()
                .matches("剩余支付时间：2天23时5\\d分\\d+秒"));

        shadowOf(groups).performItemClick(1);
        TestSupport.waitFor(() -> media.getAdapter().getCount() == 1);
        shadowOf(groups).performItemClick(0);
        TestSupport.waitFor(() -> media.getAdapter().getCount() == 2);

        detail.findViewById(R.id.top_bar_right_title).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rela_dele).getVisibility());
        // Edit mode shows the delete bar. This selects the second media row.
        row(media, 1).findViewById(R.id.img_choose_item).performClick();
        // Keeps the running timer so the test can show below that the delete replaced and
        // cancelled it.
        java.util.Timer ticking = detail.countDownTimer;
        detail.findViewById(R.id.tv_shop_cart_delete).performClick();
        // The delete reloads the order: one media left on screen and on the server, and a new
        // countdown timer.
        TestSupport.waitFor(() -> media.getAdapter().getCount() == 1
                && "1".equals(order(orderNo).get("order_item_num")) && detail.countDownTimer != ticking);
        // java.util.Timer.schedule throws IllegalStateException once the timer has been cancelled,
        // which proves the old timer was stopped.
        assertThrows(IllegalStateException.class, () -> ticking.schedule(new java.util.TimerTask() {
            public void run() {
            }
        }, 0));
        // A second tap leaves edit mode and brings back the account bar.
        detail.findViewById(R.id.top_bar_right_title).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.line_account).getVisibility());

        detail.findViewById(R.id.tv_account_going_account).performClick();
        // Without a company name the detail shows a toast and opens the company form instead of
        // going on.
        assertEquals("请填写公司名称", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rel_hand_view).getVisibility());
        ((TextView) detail.findViewById(R.id.ed_hand_view_company_name)).setText("杭州某某科技有限公司");
        ((TextView) detail.findViewById(R.id.ed_hand_view_meidia_theme)).setText("春季新品");
        ((TextView) detail.findViewById(R.id.ed_hand_view_remark)).setText("尽快上刊");
        detail.findViewById(R.id.tv_account_going_account).performClick();
        // peekNextStartedActivity does not consume the intent, so BrowseSession.next can still pop
        // it on the next line.
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(orderNo, BrowseSession.next(ContractTermsActivity.class).getStringExtra("intent_order_number"));
        // The remark field is saved as the order's comment.
        assertEquals("尽快上刊", order(orderNo).get("comment"));
    }

    @Test
    public void countdownBorrowsWithFiftyNineAndExpiresToGrayButton() {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent()
                .putExtra("intent_order_type", "1").putExtra("intent_order_number", orderNo)
                .putExtra("intent_order_status", "1")).setup().get();
        TestSupport.waitFor(() -> detail.orderData != null);
        // Cancelling the timer leaves only the manual handleMessage calls to change the counters.
        detail.countDownTimer.cancel();
        detail.days = 1;
        detail.hours = 0;
        detail.minutes = 0;
        detail.seconds = 0;
        detail.handler.handleMessage(new android.os.Message());
        TextView countdown = (TextView) detail.findViewById(R.id.tv_order_list_count_time);
        // From 1 day 0:0:0, one tick borrows: days drop to 0 and hours, minutes and seconds wrap
        // to 23, 59 and 59.
        assertEquals("剩余支付时间：0天23时59分59秒", countdown.getText().toString());
        detail.days = 0;
        detail.hours = 0;
        detail.minutes = 0;
        detail.seconds = 0;
        // With every counter already at zero, a tick marks the payment as expired and swaps the
        // pay button for its gray copy.
        detail.handler.handleMessage(new android.os.Message());
        assertEquals("支付超期", ((TextView) detail.findViewById(R.id.tv_order_status)).getText().toString());
        assertEquals(View.VISIBLE, detail.grayAccountText.getVisibility());
        assertEquals(View.GONE, detail.goingAccountText.getVisibility());
    }

    @Test
    public void countdownGoesOnAfterThePageIsPausedAndResumed() {
        // The controller is kept so the same activity can be paused and resumed.
        org.robolectric.android.controller.ActivityController<OrderDetailActivity> controller = Robolectric.buildActivity(
                OrderDetailActivity.class, new Intent().putExtra("intent_order_type", "1")
                        .putExtra("intent_order_number", orderNo).putExtra("intent_order_status", "1")).setup();
        TextView countdown = (TextView) controller.get().findViewById(R.id.tv_order_list_count_time);
        // Waits for the first countdown text, so the pause below happens while the countdown is
        // running.
        TestSupport.waitFor(() -> countdown.getText().toString().startsWith("剩余支付时间："));
        controller.pause().resume();
        for (int tick = 0; tick < 2; tick++) { // a tick already on its way when paused makes one change at most
            String shown = countdown.getText().toString();
            TestSupport.waitFor(() -> !shown.equals(countdown.getText().toString()));
        }
        // After the resume the count still lies just under three days, so the pause did not reset
        // it.
        assertTrue(countdown.getText().toString().matches("剩余支付时间：2天23时5\\d分\\d+秒"));
    }
}
