/*
 * Robolectric tests for the need form (MyNeedActivity) in its add, entry and edit modes, the
 * user's need list and a need's detail. Each test runs against a freshly reset backend with a user
 * logged in by phone number. Fields are set through the form's views and sent with the upload
 * button. The tests then read the backend's stored needs as one JSON string and match it with
 * regular expressions. Screens opened by taps are taken with BrowseSession.next and, where the
 * test goes on, built from that intent.
 */
package com.example.mediaproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Publish or edit a need, my needs and a need's detail. */
@RunWith(RobolectricTestRunner.class)
public class NeedsJobsTest {

    @Before
    public void setUp() {
        BrowseSession.freshBackend();
        // This phone number comes back as the stored need's cr_contact_phone.
        BrowseSession.login("13800000000");
    }

    /**
     * Fails with a ClassCastException if the view at id is not a TextView.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Raw JSON of every stored need. The regexes below join fields with .* or put them side by
     * side, so they depend on the order in which the backend writes the fields.
     */
    private static String needs() {
        return TestSupport.backend("/__test/state?what=needs");
    }

    @Test
    public void publishANeedWithPickedIndustryAndType() {
        MyNeedActivity need = Robolectric.buildActivity(MyNeedActivity.class,
                new Intent().putExtra("cometo", "add")).setup().get();
        // In add mode the dates default to today and today plus 180 days, both as yyyy-MM-dd.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, 180);
        assertEquals("房地产", text(need, R.id.btn_xuqiu_toufanghangye));
        assertEquals("商业机器人", text(need, R.id.btn_xuqiu_toufangleixing));
        assertEquals(day.format(Calendar.getInstance().getTime()), text(need, R.id.xuqiu_tv_startdate));
        assertEquals(day.format(end.getTime()), text(need, R.id.xuqiu_tv_enddate));

        need.findViewById(R.id.btn_xuqiu_toufanghangye).performClick();
        assertEquals(View.VISIBLE, need.findViewById(R.id.relative_xuqiu_industrytype).getVisibility());
        // Position 2 of the industry list is 汽车, which the stored need carries as cr_industry "3".
        // The list panel hides after a pick.
        shadowOf((ListView) need.findViewById(R.id.listview_xuqiu_industrytype)).performItemClick(2);
        assertEquals("汽车", text(need, R.id.btn_xuqiu_toufanghangye));
        assertEquals(View.GONE, need.findViewById(R.id.relative_xuqiu_industrytype).getVisibility());
        need.findViewById(R.id.btn_xuqiu_toufangleixing).performClick();
        // Position 1 of the media type list is LED屏, stored as cr_media_type "1751776269".
        shadowOf((ListView) need.findViewById(R.id.listview_xuqiu_mediatype)).performItemClick(1);
        assertEquals("LED屏", text(need, R.id.btn_xuqiu_toufangleixing));

        ((EditText) need.findViewById(R.id.et_xuqiu_yusuan)).setText(".5");
        need.findViewById(R.id.xuqiu_btn_upload).performClick();
        // A budget starting with a decimal point is rejected on the field itself, before anything
        // is sent.
        assertEquals("数字不能以小数点开头", ((EditText) need.findViewById(R.id.et_xuqiu_yusuan)).getError().toString());
        ((EditText) need.findViewById(R.id.et_xuqiu_yusuan)).setText("20");
        ((EditText) need.findViewById(R.id.et_xuqiu_linkman)).setText("王五");
        need.findViewById(R.id.xuqiu_btn_upload).performClick();
        // The form finishes only after the backend accepts the upload, so this waits for that
        // round trip.
        TestSupport.waitFor(need::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // Pops the user's need list that the form opens on success.
        BrowseSession.next(UserXuqiuActivity.class);
        assertTrue(needs().matches(".*\"cr_industry\":\"3\",\"cr_media_type\":\"1751776269\",\"cr_budget\":\"20\".*"
                + "\"cr_contact\":\"王五\",\"cr_contact_phone\":\"13800000000\".*"));
    }

    @Test
    public void entryModeLeavesTheEndDateEmptyAndThePickerSetsTheStartDate() {
        MyNeedActivity need = Robolectric.buildActivity(MyNeedActivity.class,
                new Intent().putExtra("cometo", "myentry")).setup().get();
        assertEquals("", text(need, R.id.xuqiu_tv_enddate));
        need.findViewById(R.id.xuqiu_chooseupdate).performClick();
        // Idling the main looper lets the date picker dialog show, and later lets the positive
        // click's result reach the form.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Calendar now = Calendar.getInstance();
        // Accepting the picker's default sets today without zero padding, while add mode writes
        // yyyy-MM-dd. Calendar.MONTH is zero-based, hence +1; March 5 is shown as 2025-3-5.
        assertEquals(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH),
                text(need, R.id.xuqiu_tv_startdate));
    }

    @Test
    public void myNeedsShowNamesAndTheDetailEditsTheNeed() {
        UserXuqiuActivity list = Robolectric.buildActivity(UserXuqiuActivity.class).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.userxuqiu_listView);
        TestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // The list starts with one seeded need. OrderJobsTest.row lays out the rows so a child
        // view can be read.
        View row = OrderJobsTest.row(rows, 0);
        assertEquals("房地产", ((TextView) row.findViewById(R.id.xuqiu_item_hangye)).getText().toString());
        assertEquals("媒体类型：商业机器人", ((TextView) row.findViewById(R.id.xuqiu_item_type)).getText().toString());
        list.findViewById(R.id.btn_userxuqiu_addxuqiu).performClick();
        assertEquals("add", BrowseSession.next(MyNeedActivity.class).getStringExtra("cometo"));

        shadowOf(rows).performItemClick(0);
        UserXuqiuxiangqingActivity detail = Robolectric.buildActivity(UserXuqiuxiangqingActivity.class,
                BrowseSession.next(UserXuqiuxiangqingActivity.class)).setup().get();
        assertEquals("房地产", text(detail, R.id.xuqiuxiangqing_hangye));
        assertEquals("10万", text(detail, R.id.xuqiuxiangqing_yusuan));
        // The detail shows the seeded budget in 万 and both dates joined by an em dash.
        assertEquals("2025-04-01 — 2025-06-30", text(detail, R.id.xuqiuxiangqing_riqi));

        detail.findViewById(R.id.top_bar_right_img).performClick();
        MyNeedActivity edit = Robolectric.buildActivity(MyNeedActivity.class,
                BrowseSession.next(MyNeedActivity.class)).setup().get();
        // In edit mode the upload button reads 确认修改, and the fields start from the need's stored
        // values.
        assertEquals("确认修改", text(edit, R.id.xuqiu_btn_upload));
        assertEquals("房地产", text(edit, R.id.btn_xuqiu_toufanghangye));
        assertEquals("2025-06-30", text(edit, R.id.xuqiu_tv_enddate));
        ((EditText) edit.findViewById(R.id.et_xuqiu_yusuan)).setText("15");
        edit.findViewById(R.id.xuqiu_chooseupdate).performClick();
        // onDateSet is called directly; the chooser clicked last decides which date it fills.
        // Month 2 is March, so the start becomes 2025-3-5.
        edit.onDateSet(null, 2025, 2, 5, 2025, 2, 5);
        edit.findViewById(R.id.xuqiu_chooseenddate).performClick();
        edit.onDateSet(null, 2025, 1, 28, 2025, 1, 28);
        // Month 1 is February, so the end becomes 2025-2-28, which lies before the start.
        assertEquals("2025-2-28", text(edit, R.id.xuqiu_tv_enddate));
        edit.findViewById(R.id.xuqiu_btn_upload).performClick();
        // An end before the start is refused with a toast, and the need is not sent.
        assertEquals("下刊日期不能小于上刊日期", ShadowToast.getTextOfLatestToast());
        // The end-date chooser is still the last one clicked, so month 8 (September) sets the end
        // to 2025-9-30, after the start.
        edit.onDateSet(null, 2025, 8, 30, 2025, 8, 30);
        edit.findViewById(R.id.xuqiu_btn_upload).performClick();
        // A saved edit closes the form, the detail and the list together.
        TestSupport.waitFor(() -> edit.isFinishing() && detail.isFinishing() && list.isFinishing());
        // cr_id "1" shows the seeded need was updated in place, with the budget now 15.
        assertTrue(needs().matches(".*\"cr_id\":\"1\".*\"cr_industry\":\"2\".*\"cr_budget\":\"15\".*"));
        // The end date is stored unpadded, as the picker wrote it.
        assertTrue(needs().contains("\"cr_end_date\":\"2025-9-30\""));
    }
}
