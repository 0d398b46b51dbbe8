/*
 * Walks the brand filter screen: it opens on a brand passed as extras, narrows by series and by a
 * property list, and shows the live match count on its search button. On search it hands the
 * chosen ids to the results screen and finishes. The same intent relaunched shows the brand's
 * count again, and reset clears every choice.
 */
package com.norratec.artifact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.R;
import com.norratec.artifact.fragment.ChooseWatchTest;
import com.norratec.artifact.bean.SearchWatchItemArrayBean;
import com.norratec.artifact.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** C6 brand filter from the brand page: series and props with the live count, then C8 results. */
@RunWith(RobolectricTestRunner.class)
public class WatchFilterTest extends AppTestBase {

    @Before
    public void waitForToken() throws Exception {
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
    }

    @Test
    public void filterABrandsWatchesAndSearch() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchFilterActivity.class); // as the brand page sends it
        intent.putExtra("animition", false);
        intent.putExtra("brandid", "2");
        intent.putExtra("brandname", "欧米茄");
        WatchFilterActivity filter = launch(intent);
        // The search button doubles as the count display, so every wait reads its text.
        TextView count = filter.searchButton;
        waitUntil(() -> "共 2 个型号符合条件".equals(count.getText().toString()));
        View overlay = filter.findViewById(R.id.layout_filter_overlay);
        ListView options = (ListView) filter.findViewById(R.id.option_list);
        ListView props = (ListView) filter.findViewById(R.id.list_watch_filter);

        // Opening series shows the overlay and an option list filled with the brand's two series.
        filter.findViewById(R.id.layout_filter_watch_series).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        waitUntil(() -> options.getAdapter() != null && options.getAdapter().getCount() == 2);
        ChooseWatchTest.tap(options, "超霸系列");
        waitUntil(() -> "共 1 个型号符合条件".equals(count.getText().toString()));
        // The overlay is gone only once 700 ms have passed after a choice.
        advance(700);
        assertEquals(View.GONE, overlay.getVisibility());

        // Row 2 of the property list; picking automatic drops the count to 0, and reopening the
        // same row lets manual replace it.
        props.performItemClick(null, 2, 0); // 机芯类型
        ChooseWatchTest.tap(options, "自动机械");
        waitUntil(() -> "共 0 个型号符合条件".equals(count.getText().toString())); // nothing matches
        advance(700);
        props.performItemClick(null, 2, 0);
        ChooseWatchTest.tap(options, "手动机械");
        waitUntil(() -> "共 1 个型号符合条件".equals(count.getText().toString()));
        advance(700);

        // Search sends the brand, series and movement ids in "brandId", "seriesId" and "p2" and
        // finishes the filter.
        count.performClick();
        Intent results = shadowOf(filter).getNextStartedActivity();
        assertEquals("2", results.getStringExtra("brandId"));
        assertEquals("202", results.getStringExtra("seriesId"));
        assertEquals("2003", results.getStringExtra("p2"));
        assertTrue(filter.isFinishing());
        SearchResultActivity shown = launch(results);
        waitUntil(() -> shown.goodsList.size() == 1);
        SearchWatchItemArrayBean watch = shown.goodsList.get(0);
        assertEquals("10005", watch.getProduct_id());

        // the reset button clears everything: every watch counts again
        WatchFilterActivity again = launch(intent);
        waitUntil(() -> "共 2 个型号符合条件".equals(again.searchButton.getText().toString()));
        again.findViewById(R.id.btn_filter_reset).performClick();
        waitUntil(() -> "共 10 个型号符合条件".equals(again.searchButton.getText().toString()));
    }
}
