/*
 * Covers the first product detail screen end to end against the fake server. detailIntent builds
 * the same Intent a search row would, open launches it and waits for the product to load, and rows
 * joins displayItems' names with "|" so a whole list is checked as one string. The first test goes
 * through params, copying a parameter, stores, a store page and a city change. The second goes
 * through the want button with its login gate and the wish list. The third goes through try
 * requests, the camera, the title menu and a missing product. Results between screens are replayed
 * with receiveResult.
 */
package com.norratec.artifact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.DetailProductParameterBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/** C9 product detail: params and stores, the city change, a store, want with its login gate, try, menu. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest extends AppTestBase {

    @Before
    public void waitForToken() throws Exception {
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
        // City id "2" makes the first store list come up headed 北京市.
        PreferencesUtils.putString("cityId", "2");
    }

    /** The Intent a search result row builds. */
    static Intent detailIntent(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        // "animition" is spelled as the screen reads it, and it is set to false as a search row
        // sets it.
        intent.putExtra("animition", false);
        intent.putExtra("referrer", "008");
        intent.putExtra("id", id);
        return intent;
    }

    static ProductDetailActivity open(String id) throws Exception {
        ProductDetailActivity screen = launch(detailIntent(id));
        // productDetail is filled in only after the detail response, so callers can read the
        // header straight away.
        waitUntil(() -> screen.productDetail != null);
        return screen;
    }

    static String rows(ProductDetailActivity screen) {
        StringBuilder rows = new StringBuilder();
        for (DetailProductParameterBean row : screen.displayItems) {
            // The separator goes only between names: ["A","B"] gives "A|B", and an empty list
            // gives "".
            rows.append(rows.length() == 0 ? "" : "|").append(row.getName());
        }
        return rows.toString();
    }

    @Test
    public void showsTheWatchItsStoresAndTheStoresOfANewCity() throws Exception {
        ProductDetailActivity screen = open("10001");
        // Adapter position 0 is the header view, not a parameter row.
        android.view.View header = screen.contentList.getAdapter().getView(0, null, screen.contentList);
        assertEquals("浪琴 L2.628.4.78.3", ((TextView) header.findViewById(R.id.product_name_txt)).getText().toString());
        assertEquals("18500", ((TextView) header.findViewById(R.id.product_cost_one_txt)).getText().toString());
        // In param mode the rows open with the section heading 基本信息, followed by the brand and
        // model rows.
        assertTrue(rows(screen).startsWith("基本信息|品牌|系列|型号|适用人群|机芯|机芯类型"));

        // H3: long-press a parameter row, copy it
        screen.contentList.getOnItemLongClickListener().onItemLongClick(screen.contentList, header, 4, 4); // 型号
        // Clicking the popup's content view copies the row and shows a toast.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        assertEquals("拷贝成功", ShadowToast.getTextOfLatestToast());
        android.content.ClipboardManager clip = (android.content.ClipboardManager) screen.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copied text is the row's name and value separated by one space.
        assertEquals("型号 L2.628.4.78.3", clip.getText().toString());

        screen.findViewById(R.id.product_btn_store_info).performClick();
        // After the stores button, displayItems holds the city name followed by its two stores.
        assertEquals("北京市|浪琴专卖店（王府井店）|亨得利钟表（西单店）", rows(screen));
        ListView list = screen.contentList;
        // With 3 display items shown below header position 0, position 4 (size + 1) lies past the
        // last store.
        list.performItemClick(null, screen.displayItems.size() + 1, 0); // the spacer below the last store opens nothing
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Position 3 minus the header gives displayItems[2], 亨得利钟表（西单店）, which is the second
        // store.
        list.performItemClick(null, 3, 0); // the second store
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        // The store page URL is built from store id 802 followed by a query string.
        assertTrue(store.getStringExtra("url").startsWith("https://h5.watchmall.example/mall/store/802?"));
        StoreDetailActivity storePage = launch(store); // its menu's share tells of this store
        storePage.findViewById(R.id.sub_rightButtonLayout).performClick();
        ((ListView) storePage.menuPopup.getContentView().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        // shareCheck is filled in asynchronously after the first menu item is picked.
        waitUntil(() -> storePage.shareCheck != null);
        assertEquals("亨得利钟表（西单店）", storePage.shareCheck.getTitle());
        advance(1000);

        // the city row opens the city choice; a city picked there brings back its stores
        android.view.View cityRow = list.getAdapter().getView(1, null, list);
        // Row 1 is the city row, and only its rl_pro_perchoice_city child opens the city choice.
        cityRow.findViewById(R.id.rl_pro_perchoice_city).performClick();
        Intent choose = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The "detail" extra tells SelectCityActivity which screen opened it.
        assertEquals("detail", choose.getStringExtra("from"));
        SelectCityActivity cities = launch(choose);
        ((EditText) cities.findViewById(R.id.city_search_edit)).setText("上海");
        ((ListView) cities.findViewById(R.id.city_search_listview)).performItemClick(null, 0, 0);
        waitUntil(cities::isFinishing);
        // Picking 上海 stores city id "3" before the result even reaches the detail screen.
        assertEquals("3", UserPrefs.getCityId());
        shadowOf(screen).receiveResult(choose, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        // Stores reload asynchronously, so the test polls until the list is headed by the new
        // city.
        waitUntil(() -> rows(screen).startsWith("上海市"));
        // City 3 has a single store on the fake server.
        assertEquals("上海市|亨得利钟表（南京路店）", rows(screen));

        screen.findViewById(R.id.product_menu_layout).performClick(); // back to the params
        assertTrue(rows(screen).startsWith("基本信息"));
    }

    @Test
    public void wantNeedsALoginThenLandsInTheWishList() throws Exception {
        ProductDetailActivity screen = open("10004");
        TextView want = (TextView) screen.findViewById(R.id.product_btn_want_txt);
        screen.findViewById(R.id.product_btn_want).performClick();
        // While logged out, want must start LoginActivity for a result and mark it as coming from
        // the detail screen.
        Intent loginScreen = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), loginScreen.getComponent().getClassName());
        assertEquals("detail", loginScreen.getStringExtra("from"));

        login("13800138000", "123456");
        // The level2 result code stands for a completed login when it comes back to the detail
        // screen.
        shadowOf(screen).receiveResult(loginScreen, AppConstants.level2, loginScreen);
        waitUntil(() -> "已关注".equals(want.getText().toString()));
        assertEquals("关注表款成功", ShadowToast.getTextOfLatestToast());
        JSONArray wishes = server.state().getJSONArray("wishes");
        assertEquals("10004", ((JSONObject) wishes.get(0)).getString("product_id"));
        // uid 1001 is the user the fake server has for phone 13800138000.
        assertEquals("1001", ((JSONObject) wishes.get(0)).getString("uid"));

        WishListActivity wishList = launch(new Intent(RuntimeEnvironment.getApplication(), WishListActivity.class));
        // The wish list loads asynchronously, so the test waits for a non-empty list.
        waitUntil(() -> wishList.wishItems != null && !wishList.wishItems.isEmpty());
        assertEquals("10004", wishList.wishItems.get(0).getId());

        // a second detail shows it wanted; wanting again takes it out
        ProductDetailActivity again = open("10004");
        TextView wantAgain = (TextView) again.findViewById(R.id.product_btn_want_txt);
        // A fresh detail screen shows 已关注 as soon as it loads, because the server already holds
        // the wish.
        assertEquals("已关注", wantAgain.getText().toString());
        com.norratec.artifact.MyApplication.loggedIn = true;
        // The static login fields are set directly, and the second tap then toggles the wish
        // without going through a login screen.
        com.norratec.artifact.MyApplication.currentUser = new com.norratec.artifact.bean.UserResultBean();
        advance(1000);
        again.findViewById(R.id.product_btn_want).performClick();
        waitUntil(() -> "关注".equals(wantAgain.getText().toString()));
        // No wish may remain for uid 1001 after the second tap.
        assertEquals(0, server.state().getJSONArray("wishes").stream()
                .filter(w -> "1001".equals(((JSONObject) w).getString("uid"))).count());
    }

    @Test
    public void tryRequestsAMissingTryOnImageOrOpensTheCameraAndTheMenuLeads() throws Exception {
        ProductDetailActivity noImage = open("10003"); // canTry "0"
        noImage.findViewById(R.id.product_btn_try).performClick();
        // A watch that can't be tried gets a toast, and the request is sent to the server.
        assertEquals("我们的小编已经收到您要试戴的表款啦", ShadowToast.getTextOfLatestToast());
        // Exactly one try request must be recorded.
        waitUntil(() -> server.state().getJSONArray("try_requests").size() == 1);
        assertEquals("10003", server.state().getJSONArray("try_requests").getJSONObject(0).getString("product_id"));

        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A back-facing camera registered at id 0 lets the try button go on to the camera screen.
        ShadowCamera.addCameraInfo(0, back);
        ProductDetailActivity screen = open("10001");
        advance(1000);
        screen.findViewById(R.id.product_btn_try).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraFullActivity.class.getName(), camera.getComponent().getClassName());
        // CameraFullActivity receives the product id under "bean".
        assertEquals("10001", camera.getStringExtra("bean"));

        screen.findViewById(R.id.option_btn2).performClick();
        // option_btn2 opens menuPopup, whose first item leads to SearchActivity.
        assertTrue(screen.menuPopup.isShowing());
        ((ListView) screen.menuPopup.getContentView().findViewById(R.id.product_ringheight_list)).performItemClick(null, 0, 0);
        assertEquals(SearchActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // the menu's second item goes back to the home tab and closes the pages above it
        PreferencesUtils.putBoolean("guide", true);
        // Both first-run flags are set, so the home screen launches without its guides.
        PreferencesUtils.putBoolean("isfirstintoappgudied", true);
        com.norratec.artifact.HomeActivity home = launch(openedByLauncher(null));
        advance(1000);
        home.findViewById(R.id.main_tab_category_container).performClick();
        android.support.v4.view.ViewPager tabs = (android.support.v4.view.ViewPager) home.findViewById(R.id.view_pager);
        // The category tab moves the home pager to page 1, so the later return to page 0 can be
        // seen.
        assertEquals(1, tabs.getCurrentItem());
        ProductDetailActivity fromHome = open("10002");
        fromHome.findViewById(R.id.option_btn2).performClick();
        ((ListView) fromHome.menuPopup.getContentView().findViewById(R.id.product_ringheight_list)).performItemClick(null, 1, 1);
        // The second menu item returns the pager to the home tab, closes the detail screen and
        // leaves home open.
        assertEquals(0, tabs.getCurrentItem());
        assertTrue(fromHome.isFinishing());
        assertTrue(!home.isFinishing());

        // a watch the server doesn't know closes the screen
        ProductDetailActivity missing = launch(detailIntent("99999"));
        // For id 99999 the screen finishes itself after the server's reply.
        waitUntil(missing::isFinishing);
        assertEquals("表款不存在", ShadowToast.getTextOfLatestToast());
    }
}
