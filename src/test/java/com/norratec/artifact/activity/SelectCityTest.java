/*
 * Robolectric tests of the city picker. Most tests open SelectCityActivity through
 * launch(openedByLauncher(null)) once a token exists. Two build it directly with the from=detail
 * extra. They check the adapter's order of located, hot and lettered rows, and search by pinyin or
 * Chinese name. They also check what picking a city writes to preferences and to the server
 * session, the skip button, the result handed back to a caller, and that recreating the activity
 * leaves the number of windows unchanged.
 */
package com.norratec.artifact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.HomeActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.CityBean;
import com.norratec.artifact.bean.CityContent;
import com.norratec.artifact.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** G4: the city list from the local database, hot cities, search, setCity, the skip choice. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityTest extends AppTestBase {
    /**
     * The screen shared by the tests is set fresh before each test; the from=detail test replaces
     * it with its own instance.
     */
    SelectCityActivity screen;

    @Before
    public void open() throws Exception {
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
        screen = launch(openedByLauncher(null));
    }

    @Test
    public void listsHotCitiesFirstThenAllByLetter() {
        // Position 0 is the located-city row, which in this environment holds the placeholder
        // 暂无位置信息; hot cities start at position 1.
        CityContent located = (CityContent) screen.cityListAdapter.getItem(0);
        assertEquals("暂无位置信息", located.getCityBean().getRegion_name());
        CityContent firstHot = (CityContent) screen.cityListAdapter.getItem(1);
        assertEquals("热门城市", firstHot.getLetter());
        assertEquals(8, screen.hotCities.size());
        // Lettered rows begin right after the hot ones: with 8 hot cities that is position 1 + 8 =
        // 9, whose letter is B and whose city is 北京市.
        CityContent firstLettered = (CityContent) screen.cityListAdapter.getItem(1 + screen.hotCities.size());
        assertEquals("B", firstLettered.getLetter());
        assertEquals("北京市", firstLettered.getCityBean().getRegion_name());
    }

    @Test
    public void searchByPinyinOrNameAndPickACity() throws Exception {
        EditText search = (EditText) screen.findViewById(R.id.city_search_edit);
        ListView results = (ListView) screen.findViewById(R.id.city_search_listview);
        // A query with no match still shows the result list, only with zero rows.
        search.setText("xyz");
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(0, results.getAdapter().getCount());
        // The pinyin prefix hang lists 杭州市 first, and the single character 杭 narrows the list to
        // exactly one row.
        search.setText("hang");
        assertEquals("杭州市", ((CityBean) results.getAdapter().getItem(0)).getRegion_name());
        search.setText("杭");
        assertEquals(1, results.getAdapter().getCount());

        results.performItemClick(null, 0, 0);
        Intent home = nextStarted(screen);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Picking 杭州市 stores cityId 8 and the city name in preferences, and also stores 8 as the
        // city of the current token's session on the server.
        assertEquals("8", PreferencesUtils.getString("cityId", ""));
        assertEquals("杭州市", PreferencesUtils.getString("city", ""));
        assertEquals("8", server.state().getJSONObject("tokens").getJSONObject(UserPrefs.getToken()).getString("city"));
        // Clearing the query hides the result list entirely, as GONE rather than merely empty.
        search.setText("");
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void skippingChoosesBeijingAndGoesHome() throws Exception {
        // The skip button must open home with referrer 002, store cityId 2 and finish the picker.
        screen.findViewById(R.id.sub_rightButtonLayout).performClick();
        Intent home = nextStarted(screen);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("002", home.getStringExtra("referrer"));
        assertEquals("2", PreferencesUtils.getString("cityId", ""));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fromProductDetailItReturnsTheCityInsteadOfOpeningHome() throws Exception {
        // The screen is built directly so its intent carries from=detail; setCity is then called
        // with id 3, and the screen must finish and hand 3 back in the result's cityid extra.
        screen = Robolectric.buildActivity(SelectCityActivity.class,
                new Intent().putExtra("from", "detail")).setup().get();
        screen.setCity("3", "上海市", true);
        waitUntil(() -> screen.isFinishing());
        assertEquals("3", org.robolectric.Shadows.shadowOf(screen).getResultIntent().getStringExtra("cityid"));
    }

    @Test
    public void aTurnedScreenKeepsOneLetterOverlay() {
        ActivityController<SelectCityActivity> turned = Robolectric.buildActivity(SelectCityActivity.class,
                new Intent().putExtra("from", "detail")).setup();
        // The window manager shadow's views are counted after setup, overlay windows included.
        ShadowWindowManagerImpl windows = Shadow.extract(turned.get().getSystemService(Context.WINDOW_SERVICE));
        int shown = windows.getViews().size();
        turned.recreate(); // a configuration change: destroyed without finish, then made again
        // An equal count means recreation added no window; an overlay kept by the destroyed
        // instance alongside the new one would raise the count by one.
        assertEquals(shown, windows.getViews().size());
    }
}
