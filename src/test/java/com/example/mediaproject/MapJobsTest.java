/*
 * Covers four Baidu map screens against a reset backend: the media-around-me map, the navigation
 * map for one media, the route to an address, and the address chooser. Helpers read the BaiduMap
 * from a MapView, read a marker's icon resource by reflection, read the latest alert message, and
 * build the intent the navigation screen reads. The around-me tests derive the expected pins from
 * backend media inside the visible bounds, then search and compare. The navigation tests branch on
 * the logged-in user's rights. The chooser tests move the map centre and watch the list refresh.
 */
package com.example.mediaproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.example.mediaproject.baidu.BaiduNavigationActivity;
import com.example.mediaproject.config.UserPreferences;
import com.example.mediaproject.entity.BaidumapPoiList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** The media map, navigation / moving a media, the route to an address and choosing an address. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    /**
     * Only the backend is reset. Tests that need a user log in themselves, and the route and
     * chooser tests run without one.
     */
    @Before
    public void setUp() {
        BrowseSession.freshBackend();
    }

    private static BaiduMap map(Activity a, int id) {
        return ((MapView) a.findViewById(id)).getMap();
    }

    /**
     * Marker offers no icon getter, so reflection reads its private icon field and then that
     * descriptor's resourceId. This breaks if either field is renamed.
     */
    private static int icon(Marker marker) throws Exception {
        Field icon = Marker.class.getDeclaredField("icon");
        icon.setAccessible(true);
        Object descriptor = icon.get(marker);
        Field id = descriptor.getClass().getDeclaredField("resourceId");
        id.setAccessible(true);
        return id.getInt(descriptor);
    }

    /**
     * Message of the latest alert, used for the prompt shown when the Baidu Maps app is absent.
     */
    private static String installHint() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /**
     * The extra keys must match those the navigation screen reads: media id, latitude, longitude
     * and media state.
     */
    private static Intent navigationTo(String id, double lat, double lng, String state) {
        return new Intent(RuntimeEnvironment.getApplication(), BaiduNavigationActivity.class)
                .putExtra("mMediaId", id).putExtra("mDubLag", lat).putExtra("mDubLng", lng)
                .putExtra("mStrMedState", state);
    }

    @Test
    public void mediaAroundMeShowsStatePinsAndTheTappedPinsMedia() throws Exception {
        MediaMainDituActivity screen = Robolectric.buildActivity(MediaMainDituActivity.class).setup().get();
        BaiduMap baidu = map(screen, R.id.bmapView);
        TestSupport.waitFor(() -> !baidu.getMarkers().isEmpty());
        assertEquals(30.2741, baidu.getLocationData().latitude, 1e-9);
        MapStatus status = baidu.getMapStatus();
        Map<String, String> inView = new HashMap<String, String>();
        // Expected pins come from the backend's full media list, filtered to the current bounds
        // with inclusive edges. Each is keyed by "lat,lng" and mapped to its med_state.
        JSONArray all = new JSONArray(TestSupport.backend("/__test/state?what=media"));
        for (int i = 0; i < all.length(); i++) {
            JSONObject m = all.getJSONObject(i);
            // Media without a latitude are skipped, since getDouble would throw on them.
            if (m.optString("latitude").isEmpty()) continue;
            double lat = m.getDouble("latitude"), lng = m.getDouble("longitude");
            if (lat >= status.bound.southwest.latitude && lat <= status.bound.northeast.latitude
                    && lng >= status.bound.southwest.longitude && lng <= status.bound.northeast.longitude) {
                inView.put(lat + "," + lng, m.getString("med_state"));
            }
        }
        screen.findViewById(R.id.btn_baidu_search).performClick();
        // The count must equal the number of media in view, not just be nonzero.
        TestSupport.waitFor(() -> baidu.getMarkers().size() == inView.size());
        // med_state 0, 1 and 2 index red, green and purple. Any other state makes the lookup fail.
        int[] pins = {R.drawable.pin_red, R.drawable.pin_green, R.drawable.pin_purple};
        for (Marker marker : baidu.getMarkers()) {
            String state = inView.get(marker.getPosition().latitude + "," + marker.getPosition().longitude);
            assertEquals(pins[Integer.parseInt(state)], icon(marker));
        }
        // Guarantees that at least one purple pin was checked.
        assertTrue(inView.containsValue("2"));

        // Tapping a marker opens the panel listing the media at that point, which holds one row
        // here.
        baidu.performMarkerClick(baidu.getMarkers().get(0));
        ListView list = (ListView) screen.findViewById(R.id.line_media_list);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rel_media_list).getVisibility());
        // The click passes a null view, so the listener must work from the position alone.
        list.performItemClick(null, 0, 0);
        BrowseSession.next(MediaDetailActivity.class);
        // With no Baidu Maps app present, navigation shows the install hint instead of starting
        // it.
        screen.findViewById(R.id.tv_navigation).performClick();
        assertEquals("您尚未安装百度地图app或app版本过低，请安装百度地图", installHint());
    }

    @Test
    public void aMediaWithAnUnreadableCoordinateIsSkippedAndSearchKeepsWorking() throws Exception {
        MediaMainDituActivity screen = Robolectric.buildActivity(MediaMainDituActivity.class).setup().get();
        BaiduMap baidu = map(screen, R.id.bmapView);
        TestSupport.waitFor(() -> !baidu.getMarkers().isEmpty());
        // The pin count around the initial centre, remembered for comparison after media 1003
        // loses its coordinate.
        int hangzhou = baidu.getMarkers().size();
        // A non-numeric latitude for 1003 means it cannot be placed on the map.
        TestSupport.backend("/__test/set?what=media&where=med_id&is=1003&latitude=abc");
        // Centring near the equator at zoom 3 makes the bounds span from south of 0 to north of
        // 40.1, as asserted below. The search then covers every placeable media, which is six.
        baidu.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(15, 120)));
        baidu.setMapStatus(MapStatusUpdateFactory.zoomTo(3));
        TestSupport.settle(50);
        MapStatus world = baidu.getMapStatus();
        assertTrue(world.bound.southwest.latitude < 0 && world.bound.northeast.latitude > 40.1);
        screen.findViewById(R.id.btn_baidu_search).performClick();
        TestSupport.waitFor(() -> baidu.getMarkers().size() == 6);

        // Back at the initial centre and zoom 12, the search returns the earlier set minus 1003,
        // all near latitude 30.27.
        baidu.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(30.2741, 120.1551)));
        baidu.setMapStatus(MapStatusUpdateFactory.zoomTo(12));
        TestSupport.settle(50);
        screen.findViewById(R.id.btn_baidu_search).performClick();
        TestSupport.waitFor(() -> baidu.getMarkers().size() == hangzhou - 1);
        for (Marker marker : baidu.getMarkers()) {
            assertEquals(30.27, marker.getPosition().latitude, 0.01);
        }
    }

    @Test
    public void ownerMovesTheMediasPositionFromTheNavigationMap() throws Exception {
        // The launch screen runs first, and the test waits for the preference it sets before
        // logging in.
        Robolectric.buildActivity(LunchActivity.class).setup();
        UserPreferences prefs = new UserPreferences(RuntimeEnvironment.getApplication());
        TestSupport.waitFor(() -> prefs.getViewApp() == 1);
        BrowseSession.login("13800000000");
        BaiduNavigationActivity nav = Robolectric.buildActivity(BaiduNavigationActivity.class,
                navigationTo("1001", 30.2745, 120.1560, "2")).setup().get();
        BaiduMap baidu = map(nav, R.id.baidu_map_view);
        assertEquals(1, baidu.getMarkers().size());
        assertEquals(R.drawable.pin_purple, icon(baidu.getMarkers().get(0)));
        TextView title = (TextView) nav.findViewById(R.id.top_bar_right_title);
        // For the owner, the title action reads "更多" and opens a popup whose first entry switches
        // to move mode.
        assertEquals("更多", title.getText().toString());

        title.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_popup_first).performClick();
        // In move mode the title reads "保存", the centre crosshair shows and the marker is removed.
        // The saved position is the point under the map centre.
        assertEquals("保存", title.getText().toString());
        assertEquals(View.VISIBLE, nav.findViewById(R.id.img_center_poit).getVisibility());
        assertTrue(baidu.getMarkers().isEmpty());
        // Saving with the centre at (30.28, 120.16) writes both values to the backend and returns
        // the latitude as "lag" in the result.
        baidu.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(30.28, 120.16)));
        TestSupport.settle(50);
        title.performClick();

        TestSupport.waitFor(() -> nav.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(nav).getResultCode());
        assertEquals(30.28, shadowOf(nav).getResultIntent().getDoubleExtra("lag", 0), 1e-9);
        JSONObject saved = PublishJobsTest.media("1001");
        assertEquals(30.28, saved.getDouble("latitude"), 1e-9);
        assertEquals(120.16, saved.getDouble("longitude"), 1e-9);
    }

    @Test
    public void userWithoutEditRightsGetsNavigationOnly() {
        // This account lacks edit rights, so the title offers navigation directly.
        BrowseSession.login("13900000000");
        BaiduNavigationActivity nav = Robolectric.buildActivity(BaiduNavigationActivity.class,
                navigationTo("1003", 30.2750, 120.1545, "0")).setup().get();
        TextView title = (TextView) nav.findViewById(R.id.top_bar_right_title);
        assertEquals("导航", title.getText().toString());
        title.performClick();
        assertEquals("您尚未安装百度地图app或app版本过低，请安装百度地图", installHint());
    }

    @Test
    public void routeToAnAddressMarksItAndAsksForTheBaiduMapApp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiDuMapActivity.class)
                .putExtra("location", "杭州市西湖区文三路1号");
        BaiDuMapActivity route = Robolectric.buildActivity(BaiDuMapActivity.class, intent).setup().get();
        // Both the location fix and the reverse geocode must finish before the single marker is
        // counted.
        TestSupport.waitFor(() -> route.locationFlag && route.reverseGeocoded);
        assertEquals(1, map(route, R.id.bmapView).getMarkers().size());
        route.findViewById(R.id.btn_baidu_location).performClick();
        Intent baiduApp = shadowOf(route).getNextStartedActivity();
        // The hand-off targets the Baidu Maps app by package. Origin and destination are both
        // 30.2741,120.1551 here.
        assertEquals("com.baidu.BaiduMap", baiduApp.getPackage());
        assertTrue(baiduApp.getDataString().contains("origin=latlng:30.2741,120.1551"));
        assertTrue(baiduApp.getDataString().contains("destination=latlng:30.2741,120.1551"));
    }

    @Test
    public void chooseAddressListsTheCentreAndRefreshesAfterAMove() {
        BaiduChooseAddressActivity choose = Robolectric.buildActivity(BaiduChooseAddressActivity.class)
                .setup().get();
        ListView list = (ListView) choose.findViewById(R.id.xuanzhi_listView);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Row 0 is the centre address, and its row carries the current-position flag.
        assertEquals("浙江省杭州市拱墅区武林广场", ((BaidumapPoiList) list.getAdapter().getItem(0)).getAddress());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_maplist_iscurrent).getVisibility());

        map(choose, R.id.chooseaddress_mapView).setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(39.9087, 116.3975)));
        // Moving the centre to latitude 39.9087 refreshes row 0, whose address then begins with
        // that latitude.
        TestSupport.waitFor(() -> ((BaidumapPoiList) list.getAdapter().getItem(0)).getAddress().startsWith("39.9"));
    }

    @Test
    public void chooseAddressGeocodesThePointUnderTheCentreMarker() {
        BaiduChooseAddressActivity choose = Robolectric.buildActivity(BaiduChooseAddressActivity.class)
                .setup().windowFocusChanged(true).get();
        ListView list = (ListView) choose.findViewById(R.id.xuanzhi_listView);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // A refresh installs a new adapter, so a change of adapter identity marks the reload.
        android.widget.ListAdapter before = list.getAdapter();
        map(choose, R.id.chooseaddress_mapView).setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(39.9087, 116.3975)));
        TestSupport.waitFor(() -> list.getAdapter() != before);
        BaidumapPoiList centre = (BaidumapPoiList) list.getAdapter().getItem(0);
        assertEquals(39.9087, centre.getLatitude(), 1e-3);
        assertEquals(116.3975, centre.getLongitude(), 1e-3);
    }
}
