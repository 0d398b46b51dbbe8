/*
 * Covers the older watch-choosing screens: brand list to series list to model list to product web
 * page, the keyword search box, and the condition screen whose pickers narrow a model count shown
 * as text. Each picker is started for a result. giveBack checks that the picker has finished, then
 * calls the condition screen's onActivityResult with the request code that picker uses: 100 for
 * brand, 101 for series, 102 for another property. rowOf locates rows by the data they hold, not
 * by a fixed position.
 */
package com.norratec.artifact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.Content;
import com.norratec.artifact.bean.ModelBean;
import com.norratec.artifact.bean.PropValue;
import com.norratec.artifact.bean.SeriesBean;
import com.norratec.artifact.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** C16 old brand chooser, C17 condition filter and its pickers, C18 series, C19 models. */
@RunWith(RobolectricTestRunner.class)
public class OldChooseWatchTest extends AppTestBase {

    @Before
    public void waitForToken() throws Exception {
        // Each test waits here until UserUtils returns a non-empty token, before any screen is
        // launched.
        waitUntil(() -> !"".equals(UserUtils.getToken()));
    }

    /**
     * Scans adapter positions from 0 to count minus one and returns the first whose item passes
     * the test. When nothing matches it throws AssertionError, so the test fails at once instead
     * of clicking a wrong row.
     */
    static int rowOf(ListView list, java.util.function.Predicate<Object> test) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (test.test(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        throw new AssertionError("no such row");
    }

    /**
     * Reads the URL last loaded into the activity's WebView with id view_web, as recorded by
     * Robolectric's shadow of that view.
     */
    static String loadedUrl(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.view_web)).getLastLoadedUrl();
    }

    @Test
    public void brandThenSeriesThenModelOpensTheProductPage() throws Exception {
        OldChooseWatchActivity brands = launch(new Intent(app(), OldChooseWatchActivity.class).putExtra("from", "l_brand"));
        ListView brandList = (ListView) brands.findViewById(R.id.choose_watchlist);
        waitUntil(() -> brandList.getAdapter() != null);
        // Opening the brand list with from "l_brand" must leave an entry with that from value in
        // the server's countlog.
        waitUntil(() -> server.state().getJSONArray("countlog").toString().contains("\"from\":\"l_brand\"")); // the opener is counted
        // The brand row is chosen by brand id "1"; the series screen then receives that brand's
        // name as brand_name.
        int longines = rowOf(brandList, o -> "1".equals(((Content) o).getBrand().getBrand_id()));
        brandList.performItemClick(null, longines, 0);
        Intent toSeries = nextStarted(brands);
        assertEquals("浪琴", toSeries.getStringExtra("brand_name"));

        ChooseSeriesActivity series = launch(toSeries);
        ListView seriesList = (ListView) series.findViewById(R.id.choose_watchlist);
        waitUntil(() -> seriesList.getAdapter() != null);
        assertEquals(2, seriesList.getAdapter().getCount());
        assertEquals("浪琴", ((TextView) series.findViewById(R.id.view_brand_name)).getText().toString());
        seriesList.performItemClick(null, 0, 0);
        Intent toModels = nextStarted(series);
        // The first series row carries series id 101, which the model list receives as series_id.
        assertEquals("101", toModels.getStringExtra("series_id"));

        ChooseModelActivity models = launch(toModels);
        ListView modelList = (ListView) models.findViewById(R.id.choose_watchlist);
        waitUntil(() -> modelList.getAdapter() != null);
        assertEquals(2, modelList.getAdapter().getCount());
        assertEquals("浪琴 L2.628.4.78.3", ((ModelBean) modelList.getAdapter().getItem(0)).getModel_name());
        modelList.performItemClick(null, 0, 0);
        ChooseProductWebActivity product = launch(nextStarted(models));
        // The first model leads to the mall product page of product 10001, with its query string
        // after the '?'.
        assertTrue(loadedUrl(product).startsWith("http://h5.shop.example/mall/product/10001?"));

        // "try" on the series and model lists opens the online try-on page
        models.findViewById(R.id.layout_try_online).performClick();
        // Both the model list and the series list have a try-online entry; each starts
        // TryOnlineWebActivity.
        TryOnlineWebActivity tryOnline = launch(nextStarted(models));
        assertTrue(loadedUrl(tryOnline).startsWith("http://h5.watchtry.example/try?"));
        series.findViewById(R.id.layout_try_online).performClick();
        assertEquals(TryOnlineWebActivity.class.getName(), nextStarted(series).getComponent().getClassName());
    }

    @Test
    public void keywordSearchOpensTheWatchListPage() throws Exception {
        OldChooseWatchActivity brands = launch(new Intent(app(), OldChooseWatchActivity.class));
        // An empty search box only raises a toast; peekNextStartedActivity confirms nothing was
        // started without taking anything off the queue.
        brands.findViewById(R.id.view_serach_text).performClick();
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(brands).peekNextStartedActivity());
        ((EditText) brands.findViewById(R.id.view_search_edit)).setText("海马");
        brands.findViewById(R.id.view_serach_text).performClick();
        ChooseWatchWebActivity web = launch(nextStarted(brands));
        // The keyword arrives percent-encoded as UTF-8, as the last query parameter scontent.
        assertTrue(loadedUrl(web).endsWith("&scontent=%E6%B5%B7%E9%A9%AC"));
    }

    @Test
    public void conditionPickersNarrowTheCountAndAllClearsThem() throws Exception {
        OldChooseWatchActivity brands = launch(new Intent(app(), OldChooseWatchActivity.class));
        brands.findViewById(R.id.sub_rightButtonLayout).performClick();
        ChooseConditionActivity condition = launch(nextStarted(brands));
        TextView result = (TextView) condition.findViewById(R.id.view_condition_result);
        // With no condition chosen, the count reads 10 models.
        waitUntil(() -> "共 10 个型号符合条件".equals(result.getText().toString()));

        // brand picker: 欧米茄
        condition.findViewById(R.id.layout_brand).performClick();
        // Pickers are started for a result, so they are taken from the for-result queue, not from
        // getNextStartedActivity.
        Intent toBrand = shadowOf(condition).getNextStartedActivityForResult().intent;
        ChooseConditionBrandActivity brandPicker = launch(toBrand);
        ListView brandList = (ListView) brandPicker.findViewById(R.id.choose_watchlist);
        brandList.performItemClick(null, rowOf(brandList, o -> "2".equals(((Content) o).getBrand().getBrand_id())), 0);
        giveBack(condition, 100, brandPicker);
        // Choosing brand id 2 narrows the count from 10 to 2 and shows that brand's name.
        waitUntil(() -> "共 2 个型号符合条件".equals(result.getText().toString()));
        assertEquals("欧米茄", ((TextView) condition.findViewById(R.id.view_codition_name)).getText().toString());

        // series picker: the brand's series, 海马系列
        condition.findViewById(R.id.layout_series).performClick();
        ChooseConditionSeriesActivity seriesPicker = launch(shadowOf(condition).getNextStartedActivityForResult().intent);
        ListView seriesList = (ListView) seriesPicker.findViewById(R.id.choose_watchlist);
        waitUntil(() -> seriesList.getAdapter() != null);
        // The series picker lists only the chosen brand's series, two here; choosing 201 brings
        // the count to 1.
        assertEquals(2, seriesList.getAdapter().getCount());
        seriesList.performItemClick(null, rowOf(seriesList, o -> "201".equals(((SeriesBean) o).getSeries_id())), 0);
        giveBack(condition, 101, seriesPicker);
        waitUntil(() -> "共 1 个型号符合条件".equals(result.getText().toString()));

        // another property: 石英 matches nothing of 海马系列
        ListView props = (ListView) condition.findViewById(R.id.choose_watchlist);
        props.performItemClick(null, 2, 0); // row 0 is the header; 2 is 机芯类型
        ChooseConditionOtherActivity other = launch(shadowOf(condition).getNextStartedActivityForResult().intent);
        ListView values = (ListView) other.findViewById(R.id.choose_watchlist);
        values.performItemClick(null, rowOf(values, o -> "2002".equals(((PropValue) o).getProps_value_id())), 0);
        giveBack(condition, 102, other);
        // Adding value 2002 for that property leaves no model, so the count reads 0.
        waitUntil(() -> "共 0 个型号符合条件".equals(result.getText().toString()));

        // 全部 in the property picker clears that choice only
        props.performItemClick(null, 2, 0);
        ChooseConditionOtherActivity again = launch(shadowOf(condition).getNextStartedActivityForResult().intent);
        again.findViewById(R.id.view_all).performClick();
        // The all choice hands back an empty selectId, which drops only that property: the count
        // returns to 1 while brand and series stay set.
        assertEquals("", shadowOf(again).getResultIntent().getStringExtra("selectId"));
        giveBack(condition, 102, again);
        waitUntil(() -> "共 1 个型号符合条件".equals(result.getText().toString()));

        // the result opens the watch list page with the chosen brand and series
        condition.findViewById(R.id.view_condition_result).performClick();
        Intent toWeb = nextStarted(condition);
        assertEquals("2", toWeb.getStringExtra("brandId"));
        assertEquals("201", toWeb.getStringExtra("seriesId"));
        // The watch list page gets the chosen brand and series ids both as extras and as the last
        // two URL parameters.
        assertTrue(loadedUrl(launch(toWeb)).endsWith("&brand=2&series=201"));

        // 全部 in the brand picker clears brand and series
        advance(1000);
        condition.findViewById(R.id.layout_brand).performClick();
        ChooseConditionBrandActivity brandAgain = launch(shadowOf(condition).getNextStartedActivityForResult().intent);
        brandAgain.findViewById(R.id.view_all).performClick();
        giveBack(condition, 100, brandAgain);
        // Clearing the brand also resets the series label to "全部", and the count goes back to the
        // unfiltered 10.
        waitUntil(() -> "共 10 个型号符合条件".equals(result.getText().toString()));
        assertEquals("全部", ((TextView) condition.findViewById(R.id.view_codition_series_name)).getText().toString());
    }

    /**
     * The application Robolectric created for this test, used as the context of the launch
     * intents.
     */
    static android.app.Application app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** Hands a finished picker's result back to the screen that started it. */
    static void giveBack(ChooseConditionActivity to, int request, Activity picker) {
        // Fails the test unless the picker has finished, so a result is handed back only after the
        // picker closed itself.
        assertTrue(picker.isFinishing());
        to.onActivityResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
