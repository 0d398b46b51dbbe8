/*
 * Drives the old watch-choosing screen under Robolectric through three flows: keyword search with
 * its saved history, the filter page whose model count follows a brand picked in a separate picker
 * and later cleared, and the brand panel's all-models list and series list. Each test waits for a
 * login token, builds the activity, taps views, and polls with waitUntil until the asynchronous
 * loads show the expected counts or rows. Started intents are pulled from the shadow activity and
 * either launched or checked. The static helpers first and rowsOf search a view tree and count
 * model rows.
 */
package com.norratec.artifact.activity;

import static com.norratec.artifact.activity.OldChooseWatchTest.app;
import static com.norratec.artifact.activity.OldChooseWatchTest.loadedUrl;
import static com.norratec.artifact.activity.OldChooseWatchTest.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.Content;
import com.norratec.artifact.bean.SearchWatchItemArrayBean;
import com.norratec.artifact.view.choosewatch.ChooseWatchForBrandView;
import com.norratec.artifact.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** C15 old ChooseWatch: keyword and history, the filter page with its pickers, the brand series panel. */
@RunWith(RobolectricTestRunner.class)
public class ChooseWatchActivityTest extends AppTestBase {

    /**
     * Runs before each test and blocks until UserUtils holds a non-empty token, so requests the
     * screen sends while it is being set up carry it.
     */
    @Before
    public void waitForToken() throws Exception {
        waitUntil(() -> !"".equals(UserUtils.getToken()));
    }

    @Test
    public void keywordOpensTheWatchListAndIsKeptInTheHistory() throws Exception {
        // The first visit comes from the main screen ("from" is "l_main"); setup() runs the
        // lifecycle through resume, so the views exist before the clicks below.
        ActivityController<ChooseWatchActivity> first = Robolectric.buildActivity(ChooseWatchActivity.class,
                new Intent(app(), ChooseWatchActivity.class).putExtra("from", "l_main")).setup();
        ChooseWatchActivity screen = first.get();
        // Opening the search box shows the history panel.
        screen.findViewById(R.id.search_btn_layout).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_history_layout).getVisibility());
        EditText edit = (EditText) screen.findViewById(R.id.view_search_edit);
        edit.setText("潜航者");
        // Sending IME_ACTION_SEARCH acts like pressing the keyboard's search key, which starts the
        // web watch list for the typed keyword.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ChooseWatchWebActivity web = launch(nextStarted(screen));
        // The web list's URL must end with the scontent parameter carrying the first keyword,
        // percent-encoded.
        assertTrue(loadedUrl(web).endsWith("&scontent=%E6%BD%9C%E8%88%AA%E8%80%85"));
        edit.setText("海马");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The second search only has to reach the history, so its started intent is taken from the
        // queue and not opened.
        nextStarted(screen);
        // The first instance is torn down completely so that the next instance has to read the
        // history back from storage.
        first.pause().stop().destroy();

        // the next visit lists the history, newest first; a tap searches again; the clear button empties it
        ChooseWatchActivity again = Robolectric.buildActivity(ChooseWatchActivity.class).setup().get();
        ListView history = (ListView) again.findViewById(R.id.search_history_listview);
        // Two searches give two entries, newest first, so "海马" is at position 0 and "潜航者" at
        // position 1.
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("海马", history.getAdapter().getItem(0));
        // Tapping position 1 searches again for the older keyword, which travels in the "keyword"
        // extra.
        history.performItemClick(null, 1, 1);
        assertEquals("潜航者", nextStarted(again).getStringExtra("keyword"));
        EditText edit2 = (EditText) again.findViewById(R.id.view_search_edit);
        // The new instance's search box is empty, so a search only shows the empty-keyword toast.
        edit2.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        // The clear button hides the close row and removes the history list's adapter entirely; it
        // does not just empty it.
        again.findViewById(R.id.search_history_close_btn).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.search_history_close_layout).getVisibility());
        assertEquals(null, history.getAdapter());
    }

    @Test
    public void filterPageCountsAndSearchesWithTheChosenBrand() throws Exception {
        ChooseWatchActivity screen = Robolectric.buildActivity(ChooseWatchActivity.class).setup().get();
        // The filter tab moves the pager to page 1, which holds the condition fragment.
        screen.findViewById(R.id.choose_filter_tv).performClick();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.choose_watch_viewpager);
        assertEquals(1, pager.getCurrentItem());
        Fragment filter = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        View page = filter.getView();
        TextView result = (TextView) page.findViewById(R.id.view_condition_result);
        // With no condition set, the count comes from the server and covers all 10 models.
        waitUntil(() -> "共 10 个型号符合条件".equals(result.getText().toString()));

        page.findViewById(R.id.layout_brand).performClick();
        // The brand row starts its picker for a result, so the intent is taken from the for-result
        // queue.
        Intent toBrand = shadowOf(screen).getNextStartedActivityForResult().intent;
        ChooseConditionBrandActivity picker = launch(toBrand);
        ListView brands = (ListView) picker.findViewById(R.id.choose_watchlist);
        // rowOf finds the row whose Content has brand_id "3"; tapping it sets the picker's result
        // code and intent.
        brands.performItemClick(null, rowOf(brands, o -> "3".equals(((Content) o).getBrand().getBrand_id())), 0);
        // The picker's result is handed to the fragment directly, with request code 100, as its
        // onActivityResult.
        filter.onActivityResult(100, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Brand 3 narrows the count from 10 to 2 models, and the clear-condition button appears.
        waitUntil(() -> "共 2 个型号符合条件".equals(result.getText().toString()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_clear_condition).getVisibility());

        // Tapping the count text opens the web list tagged "tl_list"; its URL carries the chosen
        // brand as brand=3.
        result.performClick();
        Intent toWeb = nextStarted(screen);
        assertEquals("tl_list", toWeb.getStringExtra("from"));
        assertTrue(loadedUrl(launch(toWeb)).endsWith("&brand=3"));

        // clearing drops the brand and counts everything again
        page.findViewById(R.id.view_clear_condition).performClick();
        // Clearing sends a new count request, which returns to 10, and the condition name goes
        // back to "全部".
        waitUntil(() -> "共 10 个型号符合条件".equals(result.getText().toString()));
        assertEquals("全部", ((TextView) page.findViewById(R.id.view_codition_name)).getText().toString());
    }

    /**
     * Depth-first, pre-order search: returns root itself if it has the type, otherwise the first
     * match among its children in child order, or null. For example, a LinearLayout holding a
     * TextView and then an XListView yields the XListView.
     */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = first(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void brandPanelListsTheBrandsWatchesAndItsSeriesModels() throws Exception {
        ChooseWatchActivity screen = Robolectric.buildActivity(ChooseWatchActivity.class).setup().get();
        // nothing in the app calls showSeriesView (the brand list opens BrandActivity): the panel is driven by it here
        screen.showSeriesView("1", "浪琴");
        ChooseWatchForBrandView panel = screen.getChooseSeriesView();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The panel's lists are built asynchronously, so the XListView is polled for before it is
        // used.
        waitUntil(() -> first(panel, com.norratec.artifact.view.xlistview.XListView.class) != null);
        ListView all = first(panel, com.norratec.artifact.view.xlistview.XListView.class);
        // Waits until exactly three rows hold SearchWatchItemArrayBean models; rowsOf skips any
        // other rows the adapter may hold.
        waitUntil(() -> all.getAdapter() != null && all.getAdapter().getCount() > 0
                && rowsOf(all) == 3);
        // The row is found by product id, and that position is passed as both position and id to
        // the click.
        int row = rowOf(all, o -> o instanceof SearchWatchItemArrayBean && "10002".equals(((SearchWatchItemArrayBean) o).getProduct_id()));
        all.performItemClick(null, row, row);
        Intent detail = nextStarted(screen);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10002", detail.getStringExtra("id"));

        panel.findViewById(R.id.choseseries).performClick(); // 按系列, counted as the series tab
        // The series tab is confirmed by the count log on the server recording "from" as
        // "0108008".
        waitUntil(() -> server.state().getJSONArray("countlog").toString().contains("\"from\":\"0108008\""));
        ExpandableListView series = (ExpandableListView) panel.findViewById(R.id.brand_list_view);
        // The series list is ready once its adapter reports two groups.
        waitUntil(() -> series.getExpandableListAdapter() != null && series.getExpandableListAdapter().getGroupCount() == 2);
        // Flat position 0 is the first group's header; tapping it loads that series' models and
        // expands the group.
        series.performItemClick(null, 0, 0); // 名匠系列: its models load and it opens
        waitUntil(() -> series.isGroupExpanded(0) && series.getExpandableListAdapter().getChildrenCount(0) == 2);
        // Flat positions count the header first: 0 is the group header, 1 its first model and 2
        // its second model, which opens product 10002.
        series.performItemClick(null, 2, 0); // its second model
        assertEquals("10002", nextStarted(screen).getStringExtra("id"));
    }

    /**
     * Counts only the adapter items that are SearchWatchItemArrayBean. The list must already have
     * an adapter, or getAdapter() returns null and the loop throws.
     */
    static int rowsOf(ListView list) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            n += list.getAdapter().getItem(i) instanceof SearchWatchItemArrayBean ? 1 : 0;
        }
        return n;
    }
}
