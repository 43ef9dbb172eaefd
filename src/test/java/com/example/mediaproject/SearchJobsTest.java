/*
 * Drives SearchActivity under Robolectric after a backend reset and login; setUp waits until the
 * app's collected-media ids include 1004, so each test searches only after that load. Tests start
 * a search with a hot tag or with typed text, read result names by building row views from the
 * adapter, and open the detail by tapping a row.
 */
package com.example.mediaproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mediaproject.app.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search (SearchActivity): hot tags, typed search, load more, a tap opens the detail. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    private SearchActivity search;
    private ListView results;

    @Before
    public void setUp() {
        BrowseSession.freshBackend();
        BrowseSession.login("13800000000");
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        results = (ListView) search.findViewById(R.id.listview_search);
        // Blocks until the collected ids are loaded, so search results are built after that data
        // is in place.
        TestSupport.waitFor(() -> MyApplication.getInstance().collectedMediaIds.contains("1004"));
    }

    /**
     * Builds a fresh row view from the adapter to read its med_name, so it works for rows not yet
     * laid out on screen.
     */
    private String name(int row) {
        View view = results.getAdapter().getView(row, null, results);
        return ((TextView) view.findViewById(R.id.med_name)).getText().toString();
    }

    @Test
    public void hotTagSearchesAndATapOpensTheDetail() {
        assertTrue(search.findViewById(R.id.linear_remen).isShown());
        search.findViewById(R.id.tv_search6).performClick();
        TestSupport.waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() > 1);
        assertEquals("高速", ((EditText) search.findViewById(R.id.etSearch1)).getText().toString());
        assertEquals("杭州绕城高速单立柱", name(0));
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        assertEquals("1007", BrowseSession.next(MediaDetailActivity.class).getStringExtra("intent_media_id"));
    }

    @Test
    public void typedSearchLoadsMorePages() {
        BrowseSession.addMedia(12, "杭州候车厅灯箱", "7585311878,7585311901,7585311912");
        ((EditText) search.findViewById(R.id.etSearch1)).setText("灯箱");
        search.findViewById(R.id.btn_search).performClick();
        TestSupport.waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() > 1);
        // The adapter count includes one view that is not a result: after scrolling to the end it
        // is 16 against the wrapped adapter's 15 results.
        assertEquals(11, results.getAdapter().getCount());
        BrowseSession.scrollToEnd(results);
        TestSupport.waitFor(() -> results.getAdapter().getCount() == 16);
        assertEquals(15, ((android.widget.HeaderViewListAdapter) results.getAdapter()).getWrappedAdapter().getCount());

        ((EditText) search.findViewById(R.id.etSearch1)).setText("没有这个媒体");
        search.findViewById(R.id.btn_search).performClick();
        // A term with no matches shows the tv_nochanpin view.
        TestSupport.waitFor(() -> search.findViewById(R.id.tv_nochanpin).isShown());
    }
}
