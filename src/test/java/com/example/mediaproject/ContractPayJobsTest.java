/*
 * Exercises the contract screen for one order, from filling and signing it through handing off to
 * WeChat pay and handling the result that comes back. setUp resets the backend and the WeChat API
 * stub, logs in and creates an order whose number every test passes in. openContract waits for the
 * order to load. signAndPay walks the validation toasts, draws a signature, forces one failing
 * save by renaming the order in the backend, restores it, and returns the intent started for
 * WXPayEntryActivity. The tests then run that intent with different pay results and server payment
 * states.
 */
package com.example.mediaproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mediaproject.activity.OrderItemActivity;
import com.example.mediaproject.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The contract, the hand signature and the WeChat payment with its way back. */
@RunWith(RobolectricTestRunner.class)
public class ContractPayJobsTest {

    /**
     * Created in setUp; signAndPay renames it in the backend and then restores it.
     */
    private String orderNo;

    @Before
    public void setUp() {
        BrowseSession.freshBackend();
        // Resetting here keeps a pay result set with setPayResult in one test from carrying into
        // the next, which paymentStaysUnpaidByDefault relies on.
        WXAPIFactory.reset();
        BrowseSession.login("13800000000");
        orderNo = OrderJobsTest.addOrder("1003", "候车区");
    }

    private ContractTermsActivity openContract(Intent intent) {
        ContractTermsActivity contract = Robolectric.buildActivity(ContractTermsActivity.class, intent).setup().get();
        // orderItem is filled once the order loads; checking the screen earlier would see empty
        // fields.
        TestSupport.waitFor(() -> contract.orderItem != null);
        assertEquals("合同", ((TextView) contract.findViewById(R.id.top_bar_center_title)).getText().toString());
        return contract;
    }

    /**
     * Fills 甲方 and the title, signs on the pad and saves (a refused first save leaves 保存支付 usable);
     * answers the intent WeChat sends back.
     */
    private Intent signAndPay(ContractTermsActivity contract) {
        View save = contract.findViewById(R.id.top_bar_right_title);
        save.performClick();
        // Each save stops at the first missing input, in this order: party name, ad title, then
        // signature.
        assertEquals("请输入甲方公司名称", ShadowToast.getTextOfLatestToast());
        ((EditText) contract.findViewById(R.id.ed_contract_frist_party)).setText("杭州某某科技有限公司");
        save.performClick();
        assertEquals("请输入宣传广告主题", ShadowToast.getTextOfLatestToast());
        ((EditText) contract.findViewById(R.id.ed_contract_ad_name)).setText("春季新品");
        save.performClick();
        assertEquals("请点击签名", ShadowToast.getTextOfLatestToast());

        contract.findViewById(R.id.tv_end_fist_name).performClick();
        Dialog pad = ShadowDialog.getLatestDialog();
        View padView = ((FrameLayout) pad.findViewById(R.id.tablet_view)).getChildAt(0);
        // A down, move and up stroke from (10,10) to (80,40) leaves something drawn on the pad
        // before OK is pressed.
        long t = SystemClock.uptimeMillis();
        padView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        padView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 80, 40, 0));
        padView.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 80, 40, 0));
        pad.findViewById(R.id.tablet_ok).performClick();
        // The pad closes at once, while the upload finishes later and fills contract.signature.
        assertFalse(pad.isShowing());
        TestSupport.waitFor(() -> contract.signature != null);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // Renaming the order to "gone" makes the next save fail on the server. The check that
        // follows confirms the failure toast and that the progress dialog is dismissed, so the
        // save button stays usable.
        TestSupport.backend("/__test/set?what=orders&where=order_no&is=" + orderNo + "&order_no=gone");
        save.performClick();
        TestSupport.waitFor(() -> "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(contract.progressDialog.isShowing());
        // With the number restored, the second save succeeds and starts the WeChat pay screen.
        TestSupport.backend("/__test/set?what=orders&where=order_no&is=gone&order_no=" + orderNo);
        save.performClick();
        final Intent[] wx = new Intent[1];
        // A one-element array lets the lambda store the intent it pulls from the application's
        // started-activity queue.
        TestSupport.waitFor(() -> (wx[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), wx[0].getComponent().getClassName());
        // The saved order now carries a contract_id; only its prefix is checked.
        assertTrue(String.valueOf(OrderJobsTest.order(orderNo).get("contract_id")).startsWith("90"));
        return wx[0];
    }

    @Test
    public void paymentStaysUnpaidByDefault() {
        ContractTermsActivity contract = openContract(new Intent().putExtra("intent_order_number", orderNo));
        Intent wx = signAndPay(contract);
        // No pay result is set, so the pay screen returns nothing that closes the contract. The
        // order stays in state "1", and readyToSubmit stays true for another attempt.
        Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup();
        TestSupport.settle(500);
        assertFalse(contract.isFinishing());
        assertTrue(contract.readyToSubmit);
        assertEquals("1", OrderJobsTest.order(orderNo).get("state"));
    }

    @Test
    public void weChatSuccessWithoutServerPaymentShowsFailure() {
        // WeChat reports success, but the backend never marks the order paid, so the screen shows
        // the failure toast and stays open.
        WXAPIFactory.setPayResult(0);
        ContractTermsActivity contract = openContract(new Intent().putExtra("intent_order_number", orderNo));
        Robolectric.buildActivity(WXPayEntryActivity.class, signAndPay(contract)).setup();
        TestSupport.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(contract.isFinishing());
    }

    @Test
    public void paidFromTheListReturnsOkAndReloadsIt() {
        // With an empty status the list holds two orders. Row 0 must be the order from setUp,
        // because setPaid below marks only that one.
        OrderItemActivity host = Robolectric.buildActivity(OrderItemActivity.class,
                new Intent().putExtra("intent_order_status", "")).setup().get();
        final ListView list = (ListView) host.findViewById(R.id.lv_order_list);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        OrderJobsTest.row(list, 0).findViewById(R.id.tv_order_once_pay).performClick();
        Intent request = BrowseSession.next(ContractTermsActivity.class);
        ContractTermsActivity contract = openContract(request);

        WXAPIFactory.setPayResult(0);
        Intent wx = signAndPay(contract);
        // Marking the order paid before the WeChat result arrives lets the server check pass, so
        // the contract finishes with RESULT_OK.
        TestSupport.backend("/__test/setPaid?order=" + orderNo);
        Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup();
        TestSupport.waitFor(contract::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(contract).getResultCode());

        // The result is handed to the host by hand with the same request intent. The reload then
        // shows the paid order's new tip.
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> "等待商家上刊".equals(((TextView) OrderJobsTest.row(list, 0)
                .findViewById(R.id.tv_order_tips)).getText().toString()));
    }
}
