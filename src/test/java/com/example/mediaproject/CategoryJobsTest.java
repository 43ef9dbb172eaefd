/*
 * Tests the category tab of the main screen and the hot-media list screen under Robolectric, using
 * a fresh backend and a user logged in through the login screen. Tests open the tab, pick entries
 * in the outer category list, the expandable groups or the style grid, and check how many media
 * rows the list shows and their names. reload clears the list's adapter before an action, so each
 * wait only ends once the new result has been loaded.
 */
package com.example.mediaproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mediaproject.activity.MainActivity;
import com.example.mediaproject.activity.MediaTypeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/** Category browsing: tab 1 of the main screen, and Home's "媒体商城" (MediaTypeActivity, hot media only). */
@RunWith(RobolectricTestRunner.class)
public class CategoryJobsTest {

    private android.app.Activity screen;
    private ListView media;

    @Before
    public void setUp() {
        BrowseSession.freshBackend();
        // Logging in through the screen stores a real session, which the main screen needs before
        // it loads anything.
        BrowseSession.login("13800000000");
    }

    private void open() {
        screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        // TabBar gives each tab its index as view id, so 1 is the second tab.
        screen.findViewById(1).performClick();
        // The list is looked up by polling because the tab's views may not exist right after the
        // click.
        TestSupport.waitFor(() -> (media = (ListView) screen.findViewById(R.id.media_setmeal_listview)) != null);
        TestSupport.waitFor(() -> rows() > 0);
    }

    private int rows() {
        // Counts every adapter item except the last, so the rows counted are only media rows; an
        // adapter with one item gives 0.
        return media.getAdapter() == null ? 0 : media.getAdapter().getCount() - 1;
    }

    private String name(int row) {
        return ((TextView) media.getAdapter().getView(row, null, media).findViewById(R.id.med_name)).getText().toString();
    }

    private static void click(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private void reload(Runnable action, int expectedRows) {
        // Dropping the adapter makes rows() return 0 until the action's load sets a new one, so
        // the wait cannot pass on old data.
        media.setAdapter(null);
        action.run();
        // Also waits for the swipe container to be shown, so the count is read after the list is
        // back on screen.
        TestSupport.waitFor(() -> rows() > 0 && screen.findViewById(R.id.swipe).isShown());
        assertEquals(expectedRows, rows());
    }

    @Test
    public void modulesGroupsAndChildrenFilterTheList() {
        open();
        assertEquals(8, rows());
        ListView outer = (ListView) screen.findViewById(R.id.lv_outer_category_media);
        ExpandableListView groups = (ExpandableListView) screen.findViewById(R.id.exlv);
        click(outer, 1);
        assertTrue(groups.isShown());
        View child = groups.getExpandableListAdapter().getChildView(0, 0, false, null, groups);
        // The child view is built from the group adapter and its grid is clicked directly, so the
        // first group does not have to be expanded.
        reload(() -> click((GridView) child.findViewById(R.id.gv), 1), 1);
        assertEquals("北京国贸商圈大牌", name(0));
        click(media, 0);
        // Tapping the row opens the detail screen with the media id passed in this extra.
        assertEquals("1004", BrowseSession.next(MediaDetailActivity.class).getStringExtra("intent_media_id"));
    }

    @Test
    public void stylesGridFiltersTheList() {
        open();
        ListView outer = (ListView) screen.findViewById(R.id.lv_outer_category_media);
        // Switching to style mode reloads the full list of 8, and the outer list then holds 5
        // entries.
        reload(() -> screen.findViewById(R.id.btn_1).performClick(), 8);
        assertEquals(5, outer.getAdapter().getCount());
        click(outer, 1);
        GridView styles = (GridView) screen.findViewById(R.id.gv);
        assertTrue(styles.isShown());
        reload(() -> click(styles, 0), 1);
        assertEquals("杭州东站候车区商业机器人", name(0));
    }

    @Test
    public void switchingModeAfterALowerRowStartsAgainAtTheFirstRow() {
        open();
        ListView outer = (ListView) screen.findViewById(R.id.lv_outer_category_media);
        click(outer, 6);
        // Changing mode after row 6 was picked must reset the selection to the first row, whose
        // title contains the "全部" label.
        reload(() -> screen.findViewById(R.id.btn_1).performClick(), 8);
        assertEquals(5, outer.getAdapter().getCount());
        assertTrue(((TextView) screen.findViewById(R.id.tx_sele_title)).getText().toString().contains("全部"));
    }

    @Test
    public void theTabLoadsWithTheCityPickedOnHomeAfterItOpened() {
        open();
        screen.findViewById(0).performClick();
        // The city is picked while tab 0 is shown, and the category tab is opened only afterwards,
        // so its reload must use the new city.
        BrowseSession.pickCity(screen, "北京");
        screen.findViewById(1).performClick();
        reload(() -> click((ListView) screen.findViewById(R.id.lv_outer_category_media), 0), 2);
        for (int i = 0; i < 2; i++) {
            // The name is passed as the assertion message, so a failure shows which row broke the
            // rule.
            assertTrue(name(i), name(i).startsWith("北京") || name(i).startsWith("首都"));
        }
    }

    @Test
    public void homeShopEntryListsHotMediaWithABackButton() {
        screen = Robolectric.buildActivity(MediaTypeActivity.class).setup().get();
        media = (ListView) screen.findViewById(R.id.media_setmeal_listview);
        TestSupport.waitFor(() -> rows() > 0);
        // This screen lists only hot media, 4 rows, and loads without any tab click.
        assertEquals(4, rows());
        screen.findViewById(R.id.top_bar_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loadMoreThenRefreshThenANewCategoryStartsAtPageOne() throws Exception {
        BrowseSession.addMedia(12, "杭州高速大牌", "6555677482,6555677501");
        open();
        ListView outer = (ListView) screen.findViewById(R.id.lv_outer_category_media);
        ExpandableListView groups = (ExpandableListView) screen.findViewById(R.id.exlv);
        click(outer, 5);
        // With 12 extra media added, the first page shows 10 rows.
        reload(() -> click(groups, 0), 10);
        BrowseSession.scrollToEnd(media);
        // Scrolling to the end loads the next page, which grows the list to 13 rows.
        TestSupport.waitFor(() -> rows() == 13);
        // The list is moved back to the top before the pull, since a pull to refresh starts only
        // from the top.
        media.setSelection(0);
        TestSupport.settle(50);
        pull((ViewGroup) screen.findViewById(R.id.swipe));
        // Refresh reloads page one, so the count drops back to 10.
        TestSupport.waitFor(() -> rows() == 10);
        // A new outer category must also start at page one, with 10 rows and the first row checked
        // by name.
        reload(() -> click(outer, 0), 10);
        assertEquals("杭州武林广场LED大屏", name(0));
    }

    /** A user's pull down on the list; the spinner's animation, which Robolectric does not draw, is ended by hand. */
    private static void pull(ViewGroup swipe) throws Exception {
        // Sends a DOWN at y 10, MOVEs at 310, 610, 910 and 1210, then an UP at 1210, a drag of
        // 1200 pixels down on one pointer.
        long t = SystemClock.uptimeMillis();
        for (int y = 10; y <= 1210; y += 300) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, y == 10 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 50, 1210, 0));
        // The spinner is the first child when that child is an ImageView, else the second.
        View spinner = swipe.getChildAt(swipe.getChildAt(0) instanceof android.widget.ImageView ? 0 : 1);
        // onAnimationEnd is found by reflection and run by hand, so the refresh the animation
        // would trigger still happens.
        Method end = spinner.getClass().getMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(spinner);
    }
}
