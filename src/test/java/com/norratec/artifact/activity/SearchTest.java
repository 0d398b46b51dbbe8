/*
 * Robolectric tests drive the search screen and its results screen end to end. searchIntent builds
 * the launch intent. search types a keyword, submits it and launches the started screen after
 * checking it is the results screen. names flattens a results adapter into comma-joined product
 * ids, so a whole ordering is compared as one string. Each test first waits for a non-empty token,
 * then checks listing and sorting, the stored search history with its separator and cap, or the
 * camera button.
 */
package com.norratec.artifact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;

import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.SearchWatchItemArrayBean;
import com.norratec.artifact.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** C7 search and C8 search results. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {

    @Before
    public void waitForToken() throws Exception {
        // The condition is false while UserPrefs.getToken is the empty string, so setup holds
        // until a token has been stored; the searches below run against it.
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
    }

    /** The Intent of the choose-watch tab's search bar. */
    static Intent searchIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra("animition", false);
        intent.putExtra("referrer", "008");
        return intent;
    }

    static SearchResultActivity search(SearchActivity screen, String keyword) throws Exception {
        screen.searchEdit.setText(keyword);
        // The keyword is submitted through the editor action IME_ACTION_SEARCH, the same path the
        // keyboard's search key takes; setting the text alone is not what submits.
        screen.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = nextStarted(screen);
        // The test fails here, before anything is launched, if the submission opened any screen
        // other than the results screen.
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        return launch(results);
    }

    static String names(ListAdapter adapter) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Only SearchWatchItemArrayBean items count, so other kinds of adapter rows are
            // skipped; three watch rows give "10001,10002,10003", and an empty adapter gives "".
            if (item instanceof SearchWatchItemArrayBean) {
                // A comma goes before every id except the first, chosen by whether the builder is
                // still empty.
                names.append(names.length() == 0 ? "" : ",").append(((SearchWatchItemArrayBean) item).getProduct_id());
            }
        }
        return names.toString();
    }

    @Test
    public void aKeywordListsItsWatchesSortedAndOpensOne() throws Exception {
        SearchActivity screen = launch(searchIntent());
        SearchResultActivity results = search(screen, "浪琴");
        // With one search so far, the stored search_history value is just that keyword.
        assertEquals("浪琴", PreferencesUtils.getString("search_history", ""));
        // Results arrive asynchronously, so the exact comparison waits until at least one id is
        // listed.
        waitUntil(() -> names(results.listView.getAdapter()).length() > 0);
        assertEquals("10001,10002,10003", names(results.listView.getAdapter()));

        advance(1000);
        results.findViewById(R.id.price_layout).performClick(); // price, highest first
        // The first price tap leaves the order 10001,10002,10003, and the wait also requires
        // loading to be false, so the second tap starts after this reload has finished.
        waitUntil(() -> "10001,10002,10003".equals(names(results.listView.getAdapter())) && !results.loading);
        advance(1000);
        results.findViewById(R.id.price_layout).performClick(); // again: lowest first
        waitUntil(() -> "10003,10002,10001".equals(names(results.listView.getAdapter())));

        // All three watches already fit on one page, so onLoadMore must add nothing: the toast is
        // awaited and goodsList stays at 3.
        results.onLoadMore(); // the last page: nothing more
        waitUntil(() -> "没有更多了！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, results.goodsList.size());

        advance(1000);
        // The position passed is getHeaderViewsCount(), the first data row after any headers;
        // after the lowest-first sort that row is 10003, which the detail intent's id extra must
        // match.
        results.listView.performItemClick(null, results.listView.getHeaderViewsCount(), 0);
        Intent detail = nextStarted(results);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10003", detail.getStringExtra("id"));
    }

    @Test
    public void historyIsNewestFirstWithoutRepeatsAndAtMostFifty() throws Exception {
        SearchActivity screen = launch(searchIntent());
        // Whitespace-only input must be rejected with a toast, and no activity may be started.
        screen.searchEdit.setText("  ");
        screen.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        assertEquals(null, org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity());

        search(screen, "欧米茄");
        search(screen, "天梭");
        // Searching 欧米茄 again moves it to the front without a second copy, so history reads
        // 欧米茄&天梭, with & as the separator.
        SearchResultActivity none = search(screen, "欧米茄");
        assertEquals("欧米茄&天梭", PreferencesUtils.getString("search_history", ""));
        search(screen, "没有这块表");
        // The same unknown keyword is searched twice, and the second results screen is the one
        // checked for its empty-state layout.
        SearchResultActivity nothing = search(screen, "没有这块表");
        waitUntil(() -> nothing.findViewById(R.id.searchresult_empty_layout).getVisibility() == View.VISIBLE);

        // Builds a full history of 50 entries, k1&k2&…&k50, which is written straight to
        // preferences before a fresh search screen is opened.
        StringBuilder many = new StringBuilder();
        for (int i = 1; i <= 50; i++) {
            many.append(many.length() == 0 ? "" : "&").append("k").append(i);
        }
        PreferencesUtils.putString("search_history", many.toString());
        SearchActivity again = launch(searchIntent());
        search(again, "卡西欧");
        // After one more search the list is still 50 long: 卡西欧 is first, k1 moves to index 1 and
        // k49 ends at index 49, so the oldest entry, k50, was dropped.
        String[] kept = PreferencesUtils.getString("search_history", "").split("&");
        assertEquals(50, kept.length);
        assertEquals("卡西欧", kept[0]);
        assertEquals("k1", kept[1]);
        assertEquals("k49", kept[49]);

        again.historyList.getAdapter().getView(0, null, again.historyList); // the footer holds "clear"
        // The footer is taken as the adapter's last position, count minus one; its clear view must
        // empty the stored history and hide the list.
        View footer = again.historyList.getAdapter().getView(again.historyList.getAdapter().getCount() - 1, null, again.historyList);
        footer.findViewById(R.id.clear_history_text).performClick();
        assertEquals("", PreferencesUtils.getString("search_history", ""));
        assertFalse(again.historyList.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theCameraButtonOpensPhotoSearch() throws Exception {
        SearchActivity screen = launch(searchIntent());
        // A camera is registered with ShadowCamera as id 0 before the tap, and the tap must then
        // start CameraIdentifyActivity.
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        advance(1000);
        screen.findViewById(R.id.search_layout).performClick();
        Intent camera = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraIdentifyActivity.class.getName(), camera.getComponent().getClassName());
    }
}
