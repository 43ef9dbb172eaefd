/*
 * Exercises media publishing end to end under Robolectric. Step one covers the login redirect,
 * location fill, gallery and camera photos, the cascading address and type pickers, and field
 * validation. Step two covers plate, core area, size and times. Further tests cover the owner's
 * media list and revising a media from its detail screen. Each test starts from a reset backend
 * and checks saved results through media(), which reads the backend's media state as JSON. Screens
 * are chained by taking the next started intent from BrowseSession and building the target
 * activity from it, so tests consume intents in the order the app starts them.
 */
package com.example.mediaproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.example.mediaproject.app.MyApplication;
import com.example.mediaproject.util.AssetReader;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

/** Publishing a media (steps 1 and 2), my published media and revising a media. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

    @Before
    public void setUp() {
        BrowseSession.freshBackend();
    }

    /**
     * Scans the backend's media array for a matching med_id and returns that object; a missing id
     * fails the test with an AssertionError naming it, instead of returning null.
     */
    static JSONObject media(String id) throws Exception {
        JSONArray all = new JSONArray(TestSupport.backend("/__test/state?what=media"));
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("med_id").equals(id)) return all.getJSONObject(i);
        }
        throw new AssertionError("no media " + id);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Calls performItemClick directly on the AdapterView with a null view and the position reused
     * as the id. It suits listeners that go by position or id, and skips any touch or scroll
     * handling.
     */
    static void pick(Activity a, int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
        list.performItemClick(null, position, position);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * String.valueOf turns an absent error into the text null, so a wrong assertion reports that
     * value instead of throwing.
     */
    static String error(Activity a, int id) {
        return String.valueOf(((EditText) a.findViewById(id)).getError());
    }

    /** Picks a photo in the gallery that the screen opened (request 1). */
    static void pickGalleryPhoto(Activity a) throws Exception {
        // Takes the gallery request the screen started for a result; the request has to be
        // pending, and this call removes it from the queue.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a real 40x30 PNG with ImageIO, so the bytes served for the URI can be decoded as
        // an image.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registers the bytes under the content URI, so the screen's ContentResolver can open it
        // once the result arrives.
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /**
     * Logs in before building the screen, so no login redirect happens. It then waits for
     * chosenCity, which is not set on return from setup, so later address picks run against loaded
     * data.
     */
    private MediaAddActivity openStepOneLoggedIn() {
        BrowseSession.login("13800000000");
        MediaAddActivity add = Robolectric.buildActivity(MediaAddActivity.class).setup().get();
        TestSupport.waitFor(() -> add.chosenCity != null);
        return add;
    }

    @Test
    public void stepOneAfterLoginLocatesUploadsAndOpensStepTwo() throws Exception {
        // Built while logged out, step one starts LoginActivity; after a successful login that
        // screen finishes and starts step one again, and the test builds that second instance from
        // its intent.
        Robolectric.buildActivity(MediaAddActivity.class).setup();
        Intent toLogin = BrowseSession.next(LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        type(login, R.id.et_zhanghao, "13800000000");
        type(login, R.id.et_mima, "123456");
        click(login, R.id.btn_loaing);
        TestSupport.waitFor(() -> login.isFinishing());
        MediaAddActivity add = Robolectric.buildActivity(MediaAddActivity.class,
                BrowseSession.next(MediaAddActivity.class)).setup().get();
        // The detail address is filled from the location lookup some time after setup, so the test
        // waits for the expected text.
        TestSupport.waitFor(() -> text(add, R.id.et_add_adrrds_xiangxi).equals("浙江省杭州市拱墅区武林广场"));
        TestSupport.waitFor(() -> add.chosenCity != null);

        click(add, R.id.btn_mediaadd_image);
        click(add, R.id.btn_choosegallery);
        pickGalleryPhoto(add);
        assertEquals(1, ((LinearLayout) add.findViewById(R.id.mediaadd_image)).getChildCount());
        // Address is a three-level cascade of city, district and sub-district; each pick fills the
        // next list, and the three first entries combine into 杭州西湖区文三路.
        click(add, R.id.et_add_adrrds);
        pick(add, R.id.listview_add_chengshi, 0);
        pick(add, R.id.listview_add_diqu, 0);
        pick(add, R.id.listview_add_diquxifen, 0);
        assertEquals("杭州西湖区文三路", text(add, R.id.et_add_adrrds));
        // Sell state and home area share listview_add_sellstate; after opening home area the test
        // waits for the list to hold that picker's 4 entries, so the second pick does not land on
        // stale sell-state rows.
        click(add, R.id.linear_add_sellstate);
        pick(add, R.id.listview_add_sellstate, 1);
        click(add, R.id.linear_add_homearea);
        TestSupport.waitFor(() -> ((AdapterView<?>) add.findViewById(R.id.listview_add_sellstate)).getCount() == 4);
        pick(add, R.id.listview_add_sellstate, 1);
        // Media style is a two-level pick; positions 1 then 0 give LED屏>P10户外屏 and the style extra
        // later passed to step two.
        click(add, R.id.linear_add_mediastyle);
        pick(add, R.id.listview_add_one, 1);
        pick(add, R.id.listview_add_two, 0);
        click(add, R.id.linear_add_mediapalve);
        // Placement reuses the same two list views and loads its first level asynchronously; the
        // wait on firstLevelItems keeps these picks off the style rows.
        TestSupport.waitFor(() -> add.firstLevelItems.size() > 0);
        pick(add, R.id.listview_add_one, 0);
        pick(add, R.id.listview_add_two, 0);
        assertEquals("已售", text(add, R.id.tv_add_sellstate));
        assertEquals("进站区", text(add, R.id.tv_add_homearea));
        assertEquals("LED屏>P10户外屏", text(add, R.id.tv_add_mediastyle));
        assertEquals("城市户外>繁华商圈", text(add, R.id.tv_add_mediapalve));
        // relative_add is expected back to GONE once both levels of the last picker are chosen.
        assertEquals(View.GONE, add.findViewById(R.id.relative_add).getVisibility());
        type(add, R.id.et_add_medianame, "武林路灯箱");
        type(add, R.id.et_price_year, "12");
        type(add, R.id.et_price_quarter, "4");
        type(add, R.id.et_price_month, "1.5");
        type(add, R.id.et_linkman, "李四");
        // The contact phone is prefilled from the logged-in account.
        assertEquals("13800000000", text(add, R.id.et_phonenum));
        // Submitting uploads and saves the media, then finishes and opens step two with media_id
        // and style extras; the saved fields are then checked on the backend.
        click(add, R.id.btn_wanshan);

        TestSupport.waitFor(() -> add.isFinishing());
        Intent two = BrowseSession.next(MediaAddTwoActivity.class);
        assertEquals("1751776269,5252512551", two.getStringExtra("style"));
        JSONObject saved = media(two.getStringExtra("media_id"));
        assertEquals("武林路灯箱", saved.getString("med_name"));
        assertEquals("1", saved.getString("med_state"));
        assertEquals("1751776269,5252512551", saved.getString("med_style"));
        assertEquals("330100,330106,330106001", saved.getString("area_attr"));
        assertEquals("浙江省杭州市拱墅区武林广场", saved.getString("location"));
        assertEquals("10001", saved.getString("publisher"));
        assertTrue(saved.getString("now_pic").startsWith("/upload/"));
    }

    @Test
    public void stepOneNamesTheFirstMissingField() throws Exception {
        MediaAddActivity add = openStepOneLoggedIn();
        // Validation reports the first problem in form order: photo, address, detail address,
        // name, then price format. Photo and address problems come as toasts, the rest as EditText
        // errors.
        click(add, R.id.btn_next);
        assertEquals("请添加媒体图片", ShadowToast.getTextOfLatestToast());
        click(add, R.id.btn_mediaadd_image);
        click(add, R.id.btn_choosegallery);
        pickGalleryPhoto(add);
        LinearLayout photos = (LinearLayout) add.findViewById(R.id.mediaadd_image);
        // Tapping a thumbnail opens a delete confirmation; confirming empties the strip, so the
        // photo toast shows again.
        photos.getChildAt(0).performClick();
        click(add, R.id.btn_delete_true);
        assertEquals(0, photos.getChildCount());
        click(add, R.id.btn_next);
        assertEquals("请添加媒体图片", ShadowToast.getTextOfLatestToast());
        click(add, R.id.btn_choosegallery);
        pickGalleryPhoto(add);
        click(add, R.id.btn_next);
        assertEquals("请选择媒体地址", ShadowToast.getTextOfLatestToast());
        click(add, R.id.et_add_adrrds);
        pick(add, R.id.listview_add_chengshi, 0);
        pick(add, R.id.listview_add_diqu, 1);
        pick(add, R.id.listview_add_diquxifen, 0);
        // Clears the detail address the location lookup filled, so the detail-address error is the
        // one reported.
        type(add, R.id.et_add_adrrds_xiangxi, "");
        click(add, R.id.btn_next);
        assertEquals("请填写媒体详细地址", error(add, R.id.et_add_adrrds_xiangxi));
        type(add, R.id.et_add_adrrds_xiangxi, "湖滨路1号");
        click(add, R.id.btn_next);
        assertEquals("请填写媒体名称", error(add, R.id.et_add_medianame));
        type(add, R.id.et_add_medianame, "湖滨灯箱");
        // .5 is refused because it starts with the decimal point.
        type(add, R.id.et_price_year, ".5");
        click(add, R.id.btn_next);
        assertEquals("数字不能以小数点开头", error(add, R.id.et_price_year));
    }

    @Test
    public void stepOneKeepsTheAddressOnAnEmptyGeocodeAndSendsATypeWithoutSubTypesAlone() {
        MediaAddActivity add = openStepOneLoggedIn();
        TestSupport.waitFor(() -> text(add, R.id.et_add_adrrds_xiangxi).equals("浙江省杭州市拱墅区武林广场"));
        // An empty reverse-geocode result must leave the already filled address unchanged.
        add.onGetReverseGeoCodeResult(new ReverseGeoCodeResult());
        assertEquals("浙江省杭州市拱墅区武林广场", text(add, R.id.et_add_adrrds_xiangxi));
        click(add, R.id.linear_add_mediastyle);
        // Position 3, 道闸, has no sub-types, so one tap completes the choice and saves only its own
        // id, leaving the second saved id empty.
        pick(add, R.id.listview_add_one, 3);
        assertEquals("道闸", text(add, R.id.tv_add_mediastyle));
        assertEquals(View.GONE, add.findViewById(R.id.relative_add).getVisibility());
        assertEquals("1751776271", text(add, R.id.save_meitixingshi_list1));
        assertEquals("", text(add, R.id.save_meitixingshi_list2));
    }

    private static void writeJpeg(File file) throws Exception {
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    @Test
    public void aCameraPhotoCountsTowardTheFivePhotoLimit() throws Exception {
        // External storage is marked mounted so the screen can read its Media_World folder; the
        // four JPEGs written there show up as photos when the screen opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cached = new File(Environment.getExternalStorageDirectory(), "Media_World");
        cached.mkdirs();
        for (int i = 1; i <= 4; i++) {
            writeJpeg(new File(cached, "2025040100000" + i + ".jpg"));
        }
        MediaAddActivity add = openStepOneLoggedIn();
        LinearLayout photos = (LinearLayout) add.findViewById(R.id.mediaadd_image);
        assertEquals(4, photos.getChildCount());
        click(add, R.id.btn_mediaadd_image);
        click(add, R.id.btn_choosecamera);
        ShadowActivity.IntentForResult camera = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No camera runs, so the test writes a JPEG to the output path the capture intent named
        // before returning OK with an empty intent.
        writeJpeg(new File(output.getPath()));
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertEquals(5, photos.getChildCount());
        // Four cached photos plus one camera photo reach the limit of 5, so the next add request
        // is refused with a toast.
        click(add, R.id.btn_mediaadd_image);
        assertEquals("只能添加5张图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineListCacheIsWrittenAfterAMiss() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AssetReader cache = new AssetReader();
        // With storage mounted and no file yet, the read returns null; after a write under the
        // same key, the read returns exactly the written text.
        assertNull(cache.readTextFromSdCard("addmedia_plave"));
        cache.writeTextToSdCard("{\"ret\":0}", "addmedia_plave");
        assertEquals("{\"ret\":0}", cache.readTextFromSdCard("addmedia_plave"));
    }

    @Test
    public void stepTwoSavesPlateAreaSizesAndDatesThenOpensMyList() throws Exception {
        BrowseSession.login("13800000000");
        // Step two takes the step-one fields from the RequestParams held on the application
        // (med_name is later found saved), so the test puts a minimal set there instead of running
        // step one.
        RequestParams stepOne = new RequestParams();
        stepOne.addBodyParameter("med_name", "武林广场大屏");
        stepOne.addBodyParameter("publisher", "10001");
        MyApplication.getInstance().setRequestParams(stepOne);
        // With this style extra, the date row choosedate_view is expected to be visible.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaAddTwoActivity.class)
                .putExtra("style", "1751776268,5252512547").putExtra("media_id", "1001");
        MediaAddTwoActivity two = Robolectric.buildActivity(MediaAddTwoActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, two.findViewById(R.id.choosedate_view).getVisibility());

        // Plate is a three-level cascade; positions 0, 0 and 1 give the joined path and a
        // module_type made of three ids.
        click(two, R.id.btn_media_bankuai);
        pick(two, R.id.mediaPlate_listview1, 0);
        pick(two, R.id.mediaPlate_listview2, 0);
        pick(two, R.id.mediaPlate_listview3, 1);
        assertEquals("城市户外>繁华商圈>武林商圈", text(two, R.id.btn_media_bankuai));
        click(two, R.id.btn_media_quyu);
        // Position 2, 售票区, is saved as core_area 3, one more than the position.
        pick(two, R.id.listview_add_CoreArea, 2);
        assertEquals("售票区", text(two, R.id.btn_media_quyu));
        type(two, R.id.et_add_mediaCount, "2");
        type(two, R.id.et_width, "3");
        type(two, R.id.et_height, "2.5");
        // Width 3 times height 2.5 is shown and saved as 7.50, with two decimals.
        assertEquals("7.50", text(two, R.id.et_show_measure));
        // Times are saved as hour:minutes with no leading zero on the hour and the two times
        // joined by a comma, so 9:05 and 21:30 become 9:05,21:30.
        setTime(two, R.id.media_chooseupdate, 9, 5);
        setTime(two, R.id.media_chooseenddate, 21, 30);
        click(two, R.id.btn_saveandupload);

        TestSupport.waitFor(() -> two.isFinishing());
        // After step two finishes, the next started screen must be the owner's media list.
        BrowseSession.next(MediaAddListActivity.class);
        JSONObject saved = media("1001");
        assertEquals("武林广场大屏", saved.getString("med_name"));
        assertEquals("3478821353,7281513271,4424854642", saved.getString("module_type"));
        assertEquals("3", saved.getString("core_area"));
        assertEquals("2", saved.getString("med_num"));
        assertEquals("7.50", saved.getString("show_measure"));
        assertEquals("9:05,21:30", saved.getString("pub_time"));
    }

    /**
     * Sets the time on the newest TimePickerDialog and presses its positive button, which runs the
     * screen's time-set listener as a user tap would.
     */
    private static void setTime(Activity a, int row, int hour, int minute) {
        click(a, row);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void myPublishedMediaListsTheOwnersMediaAndClosesOnRevise() throws Exception {
        BrowseSession.login("13800000000");
        MediaAddListActivity list = Robolectric.buildActivity(MediaAddListActivity.class).setup().get();
        JSONArray all = new JSONArray(TestSupport.backend("/__test/state?what=media"));
        // Counts the backend media whose publisher is 10001 to know how many rows the list must
        // show.
        int own = 0;
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("publisher").equals("10001")) own++;
        }
        final int expected = own;
        // Both the data list and the ListView must reach that count, since the adapter refreshes
        // after the asynchronous load.
        TestSupport.waitFor(() -> list.mediaItems.size() == expected && list.listView.getCount() == expected);
        assertTrue(expected > 0);
        list.listView.performItemClick(null, 0, 0);
        Intent detail = BrowseSession.next(MediaDetailActivity.class);
        assertEquals(list.mediaItems.get(0).getMedia_id(), detail.getStringExtra("intent_media_id"));
        // reviseflag is the same broadcast a saved revise sends; settle gives the receiver time to
        // run before the finish check.
        list.sendBroadcast(new Intent("reviseflag"));
        TestSupport.settle(100);
        assertTrue(list.isFinishing());
    }

    @Test
    public void reviseFromDetailDownloadsPhotosAndSavesTheEdits() throws Exception {
        BrowseSession.login("13800000000");
        MediaDetailActivity.start(RuntimeEnvironment.getApplication(), "1001", "MediaAddListActivity");
        MediaDetailActivity detail = Robolectric.buildActivity(MediaDetailActivity.class,
                BrowseSession.next(MediaDetailActivity.class)).setup().get();
        TestSupport.waitFor(() -> detail.mediaData != null);
        // Clearing the flag first lets the next assertion show that the revise button itself sets
        // needLoadImages.
        MyApplication.getInstance().setNeedLoadImages(false);
        click(detail, R.id.top_bar_right_img);
        assertTrue(MyApplication.getInstance().needLoadImages);
        MediaReviseDataActivity revise = Robolectric.buildActivity(MediaReviseDataActivity.class,
                BrowseSession.next(MediaReviseDataActivity.class)).setup().get();
        // Two image views mean both of the media's photos were loaded before editing starts.
        TestSupport.waitFor(() -> revise.imageContainer.getChildCount() == 2);
        assertEquals("杭州武林广场LED大屏", text(revise, R.id.et_revisedata_medianame));

        type(revise, R.id.et_revisedata_medianame, "杭州武林广场LED大屏二期");
        type(revise, R.id.et_revisedata_xiangxi, "杭州市西湖区文三路2号");
        click(revise, R.id.btn_revisedata_sellstate);
        // Position 2 shows 在建 and is saved as med_state 2.
        pick(revise, R.id.listview_revisedata_sellstate, 2);
        assertEquals("在建", text(revise, R.id.btn_revisedata_sellstate));
        click(revise, R.id.top_bar_right_title);

        TestSupport.waitFor(() -> revise.isFinishing());
        BrowseSession.next(MediaAddListActivity.class);
        // Saving the revise broadcasts reviseflag, which closes an open media list.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "reviseflag".equals(i.getAction())));
        JSONObject saved = media("1001");
        assertEquals("杭州武林广场LED大屏二期", saved.getString("med_name"));
        assertEquals("杭州市西湖区文三路2号", saved.getString("location"));
        assertEquals("2", saved.getString("med_state"));
        // now_pic keeps both photos as a comma-separated list.
        assertEquals(2, saved.getString("now_pic").split(",").length);
    }

    @Test
    public void reviseOpensAScheduleSavedWithOnlyAStartDate() throws Exception {
        // Stores a schedule holding only a start date followed by a comma, so the revise screen
        // must fill the start date and leave the end date empty.
        TestSupport.backend("/__test/set?what=media&where=med_id&is=1001&pub_time=2025-04-01,");
        BrowseSession.login("13800000000");
        MediaDetailActivity.start(RuntimeEnvironment.getApplication(), "1001", "MediaAddListActivity");
        MediaDetailActivity detail = Robolectric.buildActivity(MediaDetailActivity.class,
                BrowseSession.next(MediaDetailActivity.class)).setup().get();
        TestSupport.waitFor(() -> detail.mediaData != null);
        click(detail, R.id.top_bar_right_img);
        MediaReviseDataActivity revise = Robolectric.buildActivity(MediaReviseDataActivity.class,
                BrowseSession.next(MediaReviseDataActivity.class)).setup().get();
        TestSupport.waitFor(() -> revise.imageContainer.getChildCount() == 2);
        assertEquals("2025-04-01", text(revise, R.id.revisedata_tv_startdate));
        assertEquals("", text(revise, R.id.revisedata_tv_enddate));
    }
}
