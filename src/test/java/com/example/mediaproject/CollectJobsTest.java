/*
 * Drives the collection screen under Robolectric against a backend that is reset and logged in
 * before each test, with collections added by calling the backend directly. open builds the
 * activity and waits for its first rows. rows, name and collected read the list and the backend
 * state that the assertions check. One test pages through 25 entries and opens a detail. The other
 * deletes entries one at a time by long press, then clears the rest with the title-bar action.
 */
package com.example.mediaproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

/** My collection (CollectActivity, the Me tab's "我的关注"): pages, delete one, delete all, open. */
@RunWith(RobolectricTestRunner.class)
public class CollectJobsTest {

    /**
     * Both fields are set by open and read by rows and name, so open must run before either helper
     * is used.
     */
    private CollectActivity collect;
    private ListView list;

    @Before
    public void setUp() {
        // Each test starts from a fresh backend. Collections the tests add are counted on top of
        // what that backend already holds, which is why adding two collections yields three rows
        // further down.
        BrowseSession.freshBackend();
        BrowseSession.login("13800000000");
    }

    /**
     * Adds a collection for user 10001 through the backend's addCollect action, bypassing the
     * screen.
     */
    private static void collect(String mediaId) {
        TestSupport.backend("/erp/app.action?act=addCollect&user_id=10001&media_id=" + mediaId);
    }

    private void open() {
        collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        list = (ListView) collect.findViewById(R.id.shoucang_list);
        // The first page loads asynchronously; a positive row count is the sign that it has
        // arrived.
        TestSupport.waitFor(() -> rows() > 0);
    }

    private int rows() {
        // getCount includes footer views such as a loading footer, so subtracting them leaves only
        // data rows. For example, 20 items plus one footer give getCount 21 and rows 20. Returns 0
        // while no adapter is set.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private String name(int row) {
        // Builds a fresh row view for the position instead of reading a visible child, so rows
        // scrolled off screen can still be read.
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(R.id.med_name)).getText().toString();
    }

    private static boolean collected(String mediaId) {
        // Substring match on the JSON state. The closing quote keeps an id such as 1002 from
        // matching 10020.
        return TestSupport.backend("/__test/state?what=collects").contains("\"med_id\":\"" + mediaId + "\"");
    }

    @Test
    public void listLoadsEveryPageAndATapOpensTheDetail() {
        // 24 added plus the one already held make 25. The first page shows 20, and scrolling to
        // the end loads the last 5.
        for (String id : BrowseSession.addMedia(24, "杭州候车厅灯箱", "7585311878")) {
            collect(id);
        }
        open();
        assertEquals(20, rows());
        BrowseSession.scrollToEnd(list);
        TestSupport.waitFor(() -> rows() == 25);
        Set<String> names = new HashSet<String>();
        for (int i = 0; i < 25; i++) {
            names.add(name(i));
        }
        // 25 distinct names prove the second page did not repeat rows from the first.
        assertEquals(25, names.size());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Row 0 is the collection that was already in the backend; opening it also finishes the
        // list screen.
        assertEquals("1004", BrowseSession.next(MediaDetailActivity.class).getStringExtra("intent_media_id"));
        assertTrue(collect.isFinishing());
    }

    @Test
    public void deleteOneThenAnotherThenAll() {
        collect("1001");
        collect("1002");
        open();
        assertEquals(3, rows());
        for (String id : new String[] {"1004", "1001"}) {
            // The listener is invoked directly on row 0. Each pass removes the current top row,
            // first 1004 and then 1001, leaving 1002.
            list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_true).performClick();
            // Waiting until the backend drops the id keeps the next long press from hitting a row
            // that is about to be removed.
            TestSupport.waitFor(() -> !collected(id));
        }
        assertTrue(collected("1002"));
        assertEquals(1, rows());
        assertEquals("杭州东站进站区灯箱", name(0));

        // The delete-all confirmation uses a different button id from the single-delete dialog.
        collect.findViewById(R.id.top_bar_right_title).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_yes).performClick();
        // The empty-state view being shown marks the clear as finished.
        TestSupport.waitFor(() -> collect.findViewById(R.id.Shoucanglist_nodata).isShown());
        assertFalse(collected("1002"));
        assertEquals(0, rows());
    }
}
