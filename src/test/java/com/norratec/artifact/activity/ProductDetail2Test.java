/*
 * Opens the second product page for watch 10006 with a plain Intent and walks it in one sequence.
 * The sequence covers the header rows, the store list for the seeded city and again after
 * switching to Beijing through SelectCityActivity, the want button behind the login gate, and the
 * buy popup. Activity results are not passed between screens by Robolectric, so each result is
 * handed back by hand with receiveResult. The scheduler clock is moved forward before some clicks.
 */
package com.norratec.artifact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.R;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** C10 the second product page, started by its Intent as the host would; H5 its buy popup. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetail2Test extends AppTestBase {

    @Before
    public void waitForToken() throws Exception {
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
        // City id "3" is seeded before launch, so the first store list is headed 上海市.
        PreferencesUtils.putString("cityId", "3");
    }

    @Test
    public void showsTheWatchStoresWantTryAndBuyPopup() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity2.class);
        intent.putExtra("id", "10006");
        intent.putExtra("referrer", "008");
        ProductDetailActivity2 screen = launch(intent);
        // productDetail stays null until the detail response has been handled, so every later
        // check waits on it.
        waitUntil(() -> screen.productDetail != null);
        ListView list = (ListView) screen.findViewById(R.id.lv_params);
        // Adapter row 0 is the header that holds the watch's title and series name.
        android.view.View header = list.getAdapter().getView(0, null, list);
        assertEquals("劳力士 126610LN", ((TextView) header.findViewById(R.id.detail_content_title)).getText().toString());
        assertEquals("劳力士 潜航者型", ((TextView) header.findViewById(R.id.detail_content_name)).getText().toString());

        // The stores button replaces displayList with the city name at index 0, followed by that
        // city's stores.
        screen.findViewById(R.id.stores_btn).performClick();
        assertEquals("上海市", screen.displayList.get(0).getName());
        assertEquals("亨得利钟表（南京路店）", screen.displayList.get(1).getName());
        // Row 1 is the city row, and its change-city control starts SelectCityActivity for a
        // result.
        list.getAdapter().getView(1, null, list).findViewById(R.id.rl_pro_perchoice_city).performClick(); // change city
        Intent choose = shadowOf(screen).getNextStartedActivityForResult().intent;
        SelectCityActivity cities = launch(choose);
        ((android.widget.EditText) cities.findViewById(R.id.city_search_edit)).setText("北京");
        ((ListView) cities.findViewById(R.id.city_search_listview)).performItemClick(null, 0, 0);
        // Picking the first search hit for 北京 finishes SelectCityActivity.
        waitUntil(cities::isFinishing);
        // The city screen's own result code and Intent are handed back, just as the system would
        // deliver them.
        shadowOf(screen).receiveResult(choose, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        // The list reloads asynchronously, so the test polls until its city row reads 北京市.
        waitUntil(() -> "北京市".equals(screen.displayList.get(0).getName()));
        assertEquals("劳力士特约零售商（国贸店）", screen.displayList.get(1).getName());
        advance(1000);

        // want: the login gate, then the server keeps it
        screen.findViewById(R.id.detail_layout_collect).performClick();
        // No user is logged in yet, so the want button must open LoginActivity for a result
        // instead of calling the server.
        Intent loginScreen = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), loginScreen.getComponent().getClassName());
        // The login helper signs in the test account first, so the replayed result finds a
        // logged-in user.
        login("13800138000", "123456");
        // AppConstants.level2 is passed as the result code, with the login Intent itself as the
        // data.
        shadowOf(screen).receiveResult(loginScreen, AppConstants.level2, loginScreen);
        TextView want = (TextView) screen.findViewById(R.id.collect_text);
        waitUntil(() -> "已关注".equals(want.getText().toString()));
        // The fake server's wishes list must hold 10006 as its first entry.
        assertEquals("10006", server.state().getJSONArray("wishes").getJSONObject(0).getString("product_id"));

        // H5: the buy popup lists its links, each only toasts
        screen.findViewById(R.id.share_button_layout).performClick();
        // The buy popup is found as the application's latest PopupWindow.
        PopupWindow buy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(buy.isShowing());
        ListView links = (ListView) buy.getContentView().findViewById(R.id.popup_bottom_list_view);
        assertEquals(3, links.getAdapter().getCount());
        // Tapping row 1's info view only shows a toast that carries the row index; nothing is
        // started.
        links.getAdapter().getView(1, null, links).findViewById(R.id.popup_bottom_item_info).performClick();
        assertEquals("点击链接===1", ShadowToast.getTextOfLatestToast());
    }
}
