/*
 * Drives the profile, authorization request, contact and feedback screens under Robolectric, then
 * checks both what the screens show and what the test backend stored. setUp resets that backend
 * before every test, so each test starts from the same users and feedback. Helpers open the
 * profile screen and wait until its four preference-backed lists are loaded. Others tap entries in
 * the shared picker dialog, find a view by its exact text, and cut one user's record out of the
 * backend's users dump for contains() checks.
 */
package com.example.mediaproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mediaproject.config.UserPreferences;
import com.example.mediaproject.view.AlertDialog2;
import com.example.mediaproject.view.FullScreenTipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/** Profile and avatar, authorization, contact us, feedback. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @Before
    public void setUp() {
        // Runs before every test, so records saved by one test never reach the next; the user()
        // and feedback-state checks read this backend.
        BrowseSession.freshBackend();
    }

    /**
     * Reads the whole users dump as text and returns the slice from this id's user_id key up to
     * the next closing brace, so contains() checks see only that user's fields.
     */
    private static String user(String id) {
        String all = TestSupport.backend("/__test/state?what=users");
        int at = all.indexOf("\"user_id\":\"" + id + "\"");
        // The id must be present: a missing one makes indexOf return -1, and substring then throws
        // instead of returning text.
        return all.substring(at, all.indexOf('}', at));
    }

    /**
     * Starts the profile screen with the apply-auth flag, then blocks until business, region,
     * media type and media region are all non-empty in UserPreferences.
     */
    private static CompleteUserInfo openProfile(boolean applyAuth) {
        CompleteUserInfo info = Robolectric.buildActivity(CompleteUserInfo.class,
                new Intent().putExtra("intent_is_apply_auth", applyAuth)).setup().get();
        final UserPreferences prefs = new UserPreferences(info);
        // Without this wait, label assertions and picker taps made right after return would race
        // the asynchronous load of these values.
        TestSupport.waitFor(() -> !TextUtils.isEmpty(prefs.getUserInfoBusiness()) && !TextUtils.isEmpty(prefs.getUserInfoRegion())
                && !TextUtils.isEmpty(prefs.getUserInfoMediaType()) && !TextUtils.isEmpty(prefs.getUserInfoMediaRegion()));
        return info;
    }

    /** Opens a picker row and taps these entries; a multiple-choice picker is closed with 完成. */
    private static void pick(Activity screen, int row, int... positions) {
        screen.findViewById(row).performClick();
        // The row click shows the picker as a Dialog, and ShadowDialog hands back the most
        // recently shown one.
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView list = (ListView) picker.findViewById(R.id.lv_spiner);
        for (int p : positions) {
            shadowOf(list).performItemClick(p);
        }
        // A single-choice picker closes itself after one tap; only a picker still showing gets 完成
        // pressed, so every ticked position is kept before confirming.
        if (picker.isShowing()) {
            picker.findViewById(R.id.btn_complete).performClick();
        }
    }

    /**
     * Depth-first search returning the first TextView (Buttons included, as a subclass) whose text
     * exactly equals the given string, or null when none matches; it presses dialog buttons whose
     * ids the test does not use.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The loop condition also guards the cast, so a leaf view ends the search without visiting
        // any children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void profileWithAvatarIsSavedAndKept() throws Exception {
        BrowseSession.login("13800000000");
        CompleteUserInfo info = openProfile(false);
        assertEquals("房地产", ((TextView) info.findViewById(R.id.tv_business)).getText().toString());
        assertEquals("杭州", ((TextView) info.findViewById(R.id.tv_region)).getText().toString());
        // Position 2 shows as 汽车 on screen and is saved on the backend as industry 3, as checked
        // at the end of the test.
        pick(info, R.id.line_business, 2);
        assertEquals("汽车", ((TextView) info.findViewById(R.id.tv_business)).getText().toString());

        // The avatar tap reveals the in-layout rel_dialog panel rather than opening a Dialog.
        info.findViewById(R.id.img_head_icon).performClick();
        assertEquals(View.VISIBLE, info.findViewById(R.id.rel_dialog).getVisibility());
        info.findViewById(R.id.btn_choosegallery).performClick();
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Feeds back a fake gallery pick; the screen must answer by starting a crop request whose
        // EXTRA_OUTPUT names the file to fill.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No crop activity runs under Robolectric, so the test creates the output folder and
        // writes a 250x250 JPEG to that path itself before reporting success.
        new java.io.File(out.getPath()).getParentFile().mkdirs();
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        // The result carries no data intent; the cropped image is only available at the output
        // file.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        // The upload is asynchronous; headPic turns into the server path, starting with /upload/
        // and ending in cfcm_10001.jpg for user 10001.
        TestSupport.waitFor(() -> info.headPic.startsWith("/upload/") && info.headPic.endsWith("cfcm_10001.jpg"));

        ((EditText) info.findViewById(R.id.ed_real_name)).setText("张三丰");
        // Submitting finishes the screen once the save returns; the toast, the backend record and
        // the local preferences must then all hold the same name and avatar path.
        info.findViewById(R.id.top_bar_right_title).performClick();
        TestSupport.waitFor(info::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(user("10001").contains("\"real_name\":\"张三丰\""));
        assertTrue(user("10001").contains("\"industry\":\"3\""));
        assertTrue(user("10001").contains("\"head_pic\":\"" + info.headPic + "\""));
        UserPreferences prefs = new UserPreferences(info);
        assertEquals("张三丰", prefs.getRealName());
        assertEquals(info.headPic, prefs.getUserInfoHead());
    }

    @Test
    public void applyForAuthorizationShowsTheChosenNames() {
        BrowseSession.login("13900000000");
        CompleteUserInfo info = openProfile(true);
        // With the apply flag the save button reads 保存并申请 and the company name becomes required,
        // so an empty name is refused with a toast.
        assertEquals("保存并申请", ((TextView) info.findViewById(R.id.top_bar_right_title)).getText().toString());
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_tip_must_input_company_name).getVisibility());
        info.findViewById(R.id.top_bar_right_title).performClick();
        assertEquals("请输入公司名称", ShadowToast.getTextOfLatestToast());

        ((EditText) info.findViewById(R.id.ed_company_name)).setText("北京某某传媒有限公司");
        pick(info, R.id.line_business, 4);
        pick(info, R.id.line_region, 2);
        // Multi-choice pick: positions 0 and 6 are ticked and then confirmed, giving focus_type
        // 1,7, with its trailing comma, and the names 城市户外,LED on the next screen.
        pick(info, R.id.line_media_type, 0, 6);
        pick(info, R.id.line_media_region, 1);
        info.findViewById(R.id.top_bar_right_title).performClick();
        // A one-element array lets the lambda keep the intent; getNextStartedActivity removes it
        // from the queue, so it has to be captured inside the wait.
        final Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertTrue(user("10002").contains("\"privi_apply\":\"1\""));
        assertTrue(user("10002").contains("\"focus_type\":\"1,7,\""));

        // Built from the captured intent, the authorization screen shows each chosen value by
        // name, with a field prefix, not by stored id.
        UserApplyAuthActivity auth = Robolectric.buildActivity(UserApplyAuthActivity.class, next[0]).setup().get();
        assertEquals("名称：北京某某传媒有限公司", ((TextView) auth.findViewById(R.id.tv_company_info_name)).getText().toString());
        assertEquals("行业：金融", ((TextView) auth.findViewById(R.id.tv_company_info_buiness)).getText().toString());
        assertEquals("区域：上海", ((TextView) auth.findViewById(R.id.tv_company_info_area)).getText().toString());
        assertEquals("模块：城市户外,LED", ((TextView) auth.findViewById(R.id.tv_focus_info_type)).getText().toString());
        assertEquals("区域：华北", ((TextView) auth.findViewById(R.id.tv_focus_info_area)).getText().toString());
    }

    @Test
    public void searchEndingWithACommaListsEachTypeOnce() {
        BrowseSession.login("13900000000");
        CompleteUserInfo info = openProfile(true);
        info.findViewById(R.id.line_media_type).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView list = (ListView) picker.findViewById(R.id.lv_spiner);
        // Option count with no filter, the baseline the final count has to match.
        int all = list.getAdapter().getCount();
        EditText search = (EditText) picker.findViewById(R.id.ed_input);
        search.setText("zzz");
        // A term that matches nothing empties the list.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 0);
        // With the trailing comma the filter is expected to list every type again, each only once,
        // so the count returns exactly to the baseline.
        search.setText("zzz,");
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(all, list.getAdapter().getCount());
    }

    @Test
    public void contactUsCopiesQqAndDialsThePhone() {
        UserContactUsActvity contact = Robolectric.buildActivity(UserContactUsActvity.class).setup().get();
        ListView rows = (ListView) contact.findViewById(R.id.lv_contact_us_list);
        // Four contact rows: row 1 copies a number to the clipboard and shows a full-screen tip,
        // and row 0 asks for confirmation before dialing.
        assertEquals(4, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FullScreenTipDialog);
        ClipboardManager clip = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800000000", clip.getPrimaryClip().getItemAt(0).getText().toString());

        shadowOf(rows).performItemClick(0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof AlertDialog2);
        // The confirm button is found by its label 呼叫; ACTION_DIAL only opens the dialer with the
        // number filled in and places no call.
        withText(confirm.getWindow().getDecorView(), "呼叫").performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void feedbackChecksThePhoneAndIsPosted() {
        YongHuFanKuiActivity feedback = Robolectric.buildActivity(YongHuFanKuiActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("12345");
        ((EditText) feedback.findViewById(R.id.et_say)).setText("希望增加更多高铁媒体");
        // A five-digit phone is refused with a toast and the screen stays open; the same button
        // submits once the number is valid.
        feedback.findViewById(R.id.btn_region).performClick();
        assertEquals("请填写正确手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("13800000000");
        feedback.findViewById(R.id.btn_region).performClick();
        TestSupport.waitFor(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Finding the feedback text in the backend state proves the post was sent, not only that
        // the toast appeared.
        assertTrue(TestSupport.backend("/__test/state?what=feedback").contains("希望增加更多高铁媒体"));
    }
}
