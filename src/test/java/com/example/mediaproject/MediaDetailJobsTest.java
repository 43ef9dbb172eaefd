/*
 * Opens MediaDetailActivity for a media id and a caller name, then drives its gallery, map,
 * collect toggle, date and duration pickers, price tips, ordering, dialling and owner edit. open
 * waits until the content scroll view is shown and the start-date limit has loaded. pickDate opens
 * the date fragment, optionally moves its DatePicker forward by some days, and confirms.
 * findPicker and findList search a dialog's view tree, and state reads the backend to confirm
 * collects and orders. Monthly media are priced by a chosen month count, and day-typed media by
 * the span between two picked dates.
 */
package com.example.mediaproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.example.mediaproject.baidu.BaiduNavigationActivity;
import com.example.mediaproject.view.material.datetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Media detail: gallery, info, map, collect, dates and duration with the price, order, call, edit. */
@RunWith(RobolectricTestRunner.class)
public class MediaDetailJobsTest {

    /**
     * Replaced on every open call, so after a second open the test works on the new instance.
     */
    private MediaDetailActivity detail;

    @Before
    public void setUp() {
        BrowseSession.freshBackend();
    }

    private void open(String mediaId, String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaDetailActivity.class);
        intent.putExtra("intent_media_id", mediaId);
        intent.putExtra("intent_before_activity_name", from);
        detail = Robolectric.buildActivity(MediaDetailActivity.class, intent).setup().get();
        // upDateLimit is awaited because the first picked start date defaults to it.
        TestSupport.waitFor(() -> detail.findViewById(R.id.scrollview).isShown()
                && detail.upDateLimit != null);
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private static String state(String what) {
        return TestSupport.backend("/__test/state?what=" + what);
    }

    private DatePickerDialog pickDate(int id, int addDays) {
        detail.findViewById(id).performClick();
        TestSupport.settle(100);
        // The picker is a support fragment found by tag; the settle after the click gives it time
        // to show.
        DatePickerDialog picker = (DatePickerDialog) detail.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        // With addDays 0 the picker's preset date is confirmed unchanged.
        if (addDays > 0) {
            DatePicker datePicker = findPicker((ViewGroup) dialog.getWindow().getDecorView());
            Calendar c = Calendar.getInstance();
            // Calendar.add rolls over month and year ends, so adding 10 days near a month's end
            // lands in the next month.
            c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            c.add(Calendar.DAY_OF_MONTH, addDays);
            datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle(100);
        return picker;
    }

    /**
     * Depth-first search that returns the first DatePicker found, or null if there is none.
     */
    private static DatePicker findPicker(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof DatePicker) {
                return (DatePicker) group.getChildAt(i);
            } else if (group.getChildAt(i) instanceof ViewGroup) {
                DatePicker found = findPicker((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void monthlyMediaIsQuotedOrderedAndCollected() throws Exception {
        BrowseSession.login("13800000000");
        open("1002", "SearchActivity");
        assertEquals("杭州东站进站区灯箱", text(R.id.tv_item_medname));
        TestSupport.waitFor(() -> ((ViewGroup) detail.findViewById(R.id.viewGroup)).getChildCount() == 2);
        detail.enabled = false; // a finger on the gallery holds it
        TestSupport.settle(100);
        detail.bannerIndex.set(1);
        detail.advanceBanner();
        assertEquals(0, detail.bannerIndex.get()); // the gallery of 2 turns from its last image to its first
        detail.enabled = true;
        MapView map = (MapView) detail.findViewById(R.id.map_detail_location);
        assertEquals(1, map.getMap().getMarkers().size());
        // A tap on the detail map opens navigation for this media.
        map.getMap().performMapClick(new LatLng(30.27, 120.15));
        assertEquals("1002", BrowseSession.next(BaiduNavigationActivity.class).getStringExtra("mMediaId"));

        detail.findViewById(R.id.tv_concern).performClick();
        // The first tap collects and the second removes. Both effects are confirmed in the
        // backend, not just on screen.
        TestSupport.waitFor(() -> state("collects").contains("\"med_id\":\"1002\"") && detail.isCollected);
        detail.findViewById(R.id.tv_concern).performClick();
        TestSupport.waitFor(() -> !state("collects").contains("\"med_id\":\"1002\""));

        pickDate(R.id.tv_order_detail_up_time, 0);
        String upTime = text(R.id.tv_order_detail_up_time);
        assertEquals(detail.upDateLimit, upTime);
        detail.findViewById(R.id.line_order_detail_duration).performClick();
        ListView counts = findList((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Item 2 of the duration dialog is the three-month choice, matching the end date computed
        // below.
        counts.performItemClick(counts.getAdapter().getView(2, null, counts), 2, 2);
        Calendar down = Calendar.getInstance();
        // The expected end date is the start plus three months. Calendar clamps a day past a
        // shorter month's end to its last day.
        down.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(upTime));
        down.add(Calendar.MONTH, 3);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(down.getTime()), text(R.id.tv_order_detail_down_time_show));
        assertTrue(text(R.id.tv_order_detail_tips1), text(R.id.tv_order_detail_tips1).contains("6.840"));

        // Adding to the cart stores an order whose amount equals the quoted tip.
        detail.findViewById(R.id.tv_add_shopping_cart).performClick();
        TestSupport.waitFor(() -> detail.findViewById(R.id.tv_order_detail_order).isShown());
        String orders = state("orders");
        assertTrue(orders, orders.contains("\"media_id\":\"1002\"") && orders.contains("\"amount\":\"6.840\""));
        detail.findViewById(R.id.tv_order_detail_order).performClick();
        BrowseSession.next(OrderDetailActivity.class);
        // Calling opens the dialer with the media's phone number rather than placing the call.
        detail.findViewById(R.id.tv_call_shops).performClick();
        Intent dial = BrowseSession.nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }

    private static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ListView) {
                return (ListView) group.getChildAt(i);
            } else if (group.getChildAt(i) instanceof ViewGroup) {
                ListView found = findList((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void dayTypedMediaIsPricedPerDayAndOrderedUntilThePickedDay() throws Exception {
        BrowseSession.login("13800000000");
        open("1003", "SearchActivity");
        // Day-typed media hide the duration row. An end date 10 days after the start gives a
        // duration of 10 and a tip containing 1.080.
        assertFalse(detail.findViewById(R.id.line_order_detail_duration).isShown());
        pickDate(R.id.tv_order_detail_up_time, 0);
        pickDate(R.id.tv_order_detail_down_time, 10);
        assertEquals("10", text(R.id.tv_order_detail_up_time_duration));
        assertTrue(text(R.id.tv_order_detail_tips1), text(R.id.tv_order_detail_tips1).contains("1.080"));
        String downTime = text(R.id.tv_order_detail_down_time);
        detail.findViewById(R.id.tv_add_shopping_cart).performClick();
        TestSupport.waitFor(() -> state("orders").contains("\"media_id\":\"1003\""));
        // The stored down_time must equal the end date shown on screen.
        assertTrue(state("orders").contains("\"down_time\":\"" + downTime + "\""));
    }

    @Test
    public void collectedMediaIsUncollectedByTheFirstTap() {
        BrowseSession.login("13800000000");
        // Opened from the collection, the screen starts out collected, so the first tap
        // uncollects.
        open("1004", "CollectActivity");
        detail.findViewById(R.id.tv_concern).performClick();
        TestSupport.waitFor(() -> !state("collects").contains("\"med_id\":\"1004\""));
    }

    @Test
    public void ownerEditsFromMyMediaAndGuestsAreSentToLogin() {
        BrowseSession.login("13800000000");
        open("1001", "MediaAddListActivity");
        assertTrue(detail.findViewById(R.id.top_bar_right_img).isShown());
        detail.findViewById(R.id.top_bar_right_img).performClick();
        assertTrue(BrowseSession.next(MediaReviseDataActivity.class).hasExtra("intent_media_data"));

        // Clearing the user id logs out. Reopened as a guest, the edit button is hidden and the
        // collect tap leads to login.
        new com.example.mediaproject.config.UserPreferences(RuntimeEnvironment.getApplication()).setUserId("");
        open("1001", "SearchActivity");
        assertFalse(detail.findViewById(R.id.top_bar_right_img).isShown());
        detail.findViewById(R.id.tv_concern).performClick();
        BrowseSession.next(LoginActivity.class);
    }

    @Test
    public void unknownMediaOpensWithoutContent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaDetailActivity.class);
        intent.putExtra("intent_media_id", "9999");
        intent.putExtra("intent_before_activity_name", "SearchActivity");
        detail = Robolectric.buildActivity(MediaDetailActivity.class, intent).setup().get();
        // Nothing loads for an unknown id and no condition signals that, so the test settles for a
        // fixed time.
        TestSupport.settle(1500);
        assertFalse(detail.isFinishing());
        assertFalse(detail.findViewById(R.id.scrollview).isShown());
        assertNull(detail.mediaData);
    }

    @Test
    public void guestSentToLoginFollowsAfterLoggingIn() {
        // Logging in while the screen stays open lets the next tap collect without reopening it.
        open("1002", "SearchActivity");
        detail.findViewById(R.id.tv_concern).performClick();
        BrowseSession.next(LoginActivity.class);
        BrowseSession.login("13800000000");
        detail.findViewById(R.id.tv_concern).performClick();
        TestSupport.waitFor(() -> state("collects").contains("\"med_id\":\"1002\"") && detail.isCollected);
    }
}
