/*
 * Robolectric tests drive the home screen's category tab through two flows. One checks the brand
 * list grouped by letter and by level, that a tapped brand starts the brand page with its id, and
 * that the search bar starts search. The other steps through the condition overlay, checking the
 * live model count after each choice, then starts the results screen and resets. Before each test,
 * openTheTab waits for a token, sets both guide flags, launches home as the launcher would and
 * opens the tab. The static tap helper picks list rows by their item's name, not by position.
 */
package com.norratec.artifact.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.HomeActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.activity.BrandActivity;
import com.norratec.artifact.activity.SearchActivity;
import com.norratec.artifact.activity.SearchResultActivity;
import com.norratec.artifact.bean.BrandBean;
import com.norratec.artifact.bean.PropValue;
import com.norratec.artifact.bean.SeriesBean;
import com.norratec.artifact.util.UserPrefs;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C1 choose-watch tab: C2 brands by letter and by level, C3 condition search with the filter overlay. */
@RunWith(RobolectricTestRunner.class)
public class ChooseWatchTest extends AppTestBase {
    /**
     * Both fields are set anew by openTheTab before each test; tab is the fragment that the tests
     * read and drive directly.
     */
    HomeActivity home;
    ChooseWatchFragment tab;

    @Before
    public void openTheTab() throws Exception {
        // Blocks until UserPrefs holds a non-empty token, so home is never launched while the
        // token is still empty.
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
        // Both flags are stored before the launch below, so the home screen sees them already set
        // when it is created.
        PreferencesUtils.putBoolean("guide", true);
        PreferencesUtils.putBoolean("isfirstintoappgudied", true);
        home = launch(openedByLauncher(null));
        // Lets 1000 ms of scheduled work run before the category tab is tapped.
        advance(1000);
        home.findViewById(R.id.main_tab_category_container).performClick();
        // initPopup hands back the tab's fragment, whose pager pages and views the tests reach
        // through it.
        tab = home.initPopup();
    }

    /**
     * Joins brand names with commas in list order and no leading comma: brands A then B give
     * "A,B", and an empty list gives "".
     */
    static String names(List<BrandBean> brands) {
        StringBuilder names = new StringBuilder();
        for (BrandBean brand : brands) {
            names.append(names.length() == 0 ? "" : ",").append(brand.getBrand_name());
        }
        return names.toString();
    }

    /** Clicks the row of the list whose item says the text (its name), as a user's tap would. */
    public static void tap(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Only BrandBean, SeriesBean and PropValue items have a name here; any other item
            // yields null, which never equals the text, so such rows are skipped.
            String name = item instanceof BrandBean ? ((BrandBean) item).getBrand_name()
                    : item instanceof SeriesBean ? ((SeriesBean) item).getSeries_name()
                    : item instanceof PropValue ? ((PropValue) item).getName() : null;
            if (text.equals(name)) {
                // A null view and id 0 still reach the list's item-click listener at position i;
                // only the first row with a matching name is clicked.
                list.performItemClick(null, i, 0);
                return;
            }
        }
        // Throwing when no row matches keeps a misspelled or missing name from passing silently.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void brandsByLetterAndByLevelOpenTheBrandPage() throws Exception {
        // Page 0 of the tab's pager holds the brand list.
        BrandListFragment brands = (BrandListFragment) tab.fragments.get(0);
        // Both the letter list's data and the level adapter must exist before either view is
        // checked.
        waitUntil(() -> brands.listItems != null && brands.levelAdapter != null);
        advance(200); // the lists are filled a moment later
        // Group titles such as the hot entry and the letters B, K, L, O, T are items of listItems
        // too, so the joined names interleave headings with brand names.
        assertEquals("热门品牌,热门,B,百达翡丽,K,卡西欧,L,浪琴,劳力士,O,欧米茄,T,天梭", names(brands.listItems));
        advance(1000);
        tap(brands.brandList, "劳力士");
        // getNextStartedActivity takes the next started intent off Robolectric's queue, so each
        // later check sees only what the next tap started.
        Intent brand = shadowOf(home).getNextStartedActivity();
        assertEquals(BrandActivity.class.getName(), brand.getComponent().getClassName());
        // The brand id travels as a string extra, so it is compared to "3" and not to a number.
        assertEquals("3", brand.getStringExtra("brandid"));

        brands.brandTab.performClick(); // by level
        // Switching to the by-level view must make the level list visible.
        assertEquals(View.VISIBLE, brands.levelList.getVisibility());
        // In this view the brands list is grouped under level headings, with each heading's brands
        // after it.
        assertEquals("热门品牌,热门,顶级品牌,劳力士,百达翡丽,奢华品牌,浪琴,欧米茄,时尚品牌,天梭,卡西欧", names(brands.brands));
        advance(1000);
        tap(brands.levelList, "天梭");
        assertEquals("5", shadowOf(home).getNextStartedActivity().getStringExtra("brandid"));

        // The view with id tabLayout is the search bar here, as the trailing note says, so its
        // click must start search.
        tab.getView().findViewById(R.id.tabLayout).performClick(); // the search bar
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void conditionsCountLiveThroughTheOverlayAndOpenTheResults() throws Exception {
        // rightTab moves the pager to page 1, the condition page.
        tab.rightTab.performClick();
        assertEquals(1, tab.viewPager.getCurrentItem());
        ConditionFragment conditions = (ConditionFragment) tab.fragments.get(1);
        waitUntil(() -> conditions.propAdapter != null);
        TextView count = conditions.resultCountText;
        // With no condition chosen, the count text covers every model; the whole text is compared,
        // so its format matters as much as the number.
        waitUntil(() -> "共 10 个型号符合条件".equals(count.getText().toString())); // the first count: every watch
        ListView overlayBrands = (ListView) tab.getView().findViewById(R.id.pinned_list_view);
        ListView overlayOptions = (ListView) tab.getView().findViewById(R.id.option_list);
        View overlay = tab.getView().findViewById(R.id.rl_choose_condition);
        // Reused after each choice: once the count has updated and 700 ms have passed, the overlay
        // is expected to be GONE.
        Callable<Boolean> overlayGone = () -> overlay.getVisibility() == View.GONE;

        conditions.getView().findViewById(R.id.choose_watch_brand).performClick();
        // Opening the brand choice shows the overlay at once, with no wait.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        tap(overlayBrands, "浪琴");
        waitUntil(() -> "共 3 个型号符合条件".equals(count.getText().toString()));
        advance(700);
        waitUntil(overlayGone);

        conditions.getView().findViewById(R.id.choose_watch_style).performClick();
        // The style choice lists only the chosen brand's series, two here, so it needs the brand
        // picked first.
        waitUntil(() -> overlayOptions.getAdapter().getCount() == 2); // the brand's series
        tap(overlayOptions, "名匠系列");
        waitUntil(() -> "共 2 个型号符合条件".equals(count.getText().toString()));
        advance(700);

        ListView props = (ListView) conditions.getView().findViewById(R.id.condition_prop_listView);
        // Position 2 of the property list is the movement type; clicking it opens the overlay with
        // that property's options.
        props.performItemClick(null, 2, 0); // 机芯类型
        tap(overlayOptions, "石英");
        // Adding quartz to the brand and series matches no model, so the count drops to 0.
        waitUntil(() -> "共 0 个型号符合条件".equals(count.getText().toString())); // nothing matches
        advance(700);
        props.performItemClick(null, 2, 0);
        // Reopening the same property and pressing the overlay's reset clears only that property,
        // so the count returns to the brand-plus-series result of 2.
        tab.getView().findViewById(R.id.series_action_text).performClick(); // the overlay's reset: 全部
        waitUntil(() -> "共 2 个型号符合条件".equals(count.getText().toString()));
        advance(700);
        props.performItemClick(null, 3, 0); // 适用人群
        tap(overlayOptions, "女表");
        waitUntil(() -> "共 1 个型号符合条件".equals(count.getText().toString()));
        advance(700);
        // After a choice the filter is hidden again; the next click shows it, and closing it with
        // no new choice must leave the count at 1.
        assertFalse(tab.isFilterShowing());
        advance(1000);
        conditions.getView().findViewById(R.id.choose_watch_brand).performClick(); // opened again, confirmed as it is
        assertTrue(tab.isFilterShowing());
        tab.getView().findViewById(R.id.close_button_panel).performClick();
        advance(700);
        waitUntil(overlayGone);
        assertEquals("共 1 个型号符合条件", count.getText().toString());

        // Tapping the count text starts the results screen, carrying the chosen conditions.
        count.performClick();
        Intent results = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        SearchResultActivity shown = launch(results);
        ListView rows = (ListView) shown.findViewById(R.id.listview);
        // The adapter counts header and footer views, so data rows are the count minus both;
        // waiting for more than that means at least one data row arrived.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        // The single result must be product 10002, read at the first position after the headers.
        assertEquals("10002", ((com.norratec.artifact.bean.SearchWatchItemArrayBean) rows.getAdapter().getItem(rows.getHeaderViewsCount())).getProduct_id());

        // Reset clears every condition: the count goes back to all 10 models and the reset button
        // hides itself.
        conditions.getView().findViewById(R.id.reset).performClick();
        waitUntil(() -> "共 10 个型号符合条件".equals(count.getText().toString()));
        assertTrue(conditions.getView().findViewById(R.id.reset).getVisibility() == View.GONE);
    }
}
