/*
 * Tests the brand page: its header and sorted products, paging, narrowing by series in a popup,
 * copying a section of the intro, and the links to the watch filter and a product. Each test first
 * waits for a login token. brandIntent builds the Intent a brand row would send, and ids() turns a
 * product list into a comma-joined id string for compact checks. The second test follows a brand
 * through the login gate and unfollows it again. For that it sets the signed-in state directly on
 * the application.
 */
package com.norratec.artifact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.BrandDetailItemProductBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.HeaderGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** C4 brand page: products, follow with its login gate, C5 series popup, copying the intro, filter and product links. */
@RunWith(RobolectricTestRunner.class)
public class BrandTest extends AppTestBase {

    @Before
    public void waitForToken() throws Exception {
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
    }

    /** The Intent a brand row of the brand list builds. */
    static Intent brandIntent(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class);
        intent.putExtra("brandid", id);
        intent.putExtra("animition", false);
        return intent;
    }

    static String ids(java.util.List<BrandDetailItemProductBean> list) {
        StringBuilder ids = new StringBuilder();
        for (BrandDetailItemProductBean item : list) {
            // A comma goes before each id except the first, so [10003, 10002] gives "10003,10002"
            // and an empty list gives "".
            ids.append(ids.length() == 0 ? "" : ",").append(item.getProduct_id());
        }
        return ids.toString();
    }

    @Test
    public void brandPageShowsItsWatchesSeriesAndIntro() throws Exception {
        BrandActivity brand = launch(brandIntent("1"));
        waitUntil(() -> brand.brandDetail != null);
        assertEquals("浪琴", ((TextView) brand.findViewById(R.id.detail_brandpage_namecn_top_text)).getText().toString());
        assertEquals("10003,10002,10001", ids(brand.productList)); // by price, lowest first
        // After the first load the page counter already points at the next page to fetch.
        assertEquals(2, brand.page);
        brand.loadProductPage(brand.page); // what a pull-up asks for: past the last page, nothing more
        waitUntil(() -> !brand.requestingProducts);
        // Asking past the last page adds nothing, so the list still holds 3 products.
        assertEquals(3, brand.productList.size());
        // The "all series" row carries the total count, and each other series its own count.
        assertEquals("全部系列:3,名匠系列:2,康卡斯系列:1", brand.seriesList.stream()
                .map(s -> s.getSeries_name() + ":" + s.getSum()).reduce((a, b) -> a + "," + b).get());

        // C5: the series popup narrows the grid to one series, "全部系列" brings all back
        brand.findViewById(R.id.brand_series_filter_tab).performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView seriesRows = (ListView) popup.getContentView().findViewById(R.id.popup_list);
        seriesRows.performItemClick(null, 3, 0); // 康卡斯系列
        advance(1000);
        // Tapping the popup's title after choosing a row makes the grid reload with only that
        // series' products.
        popup.getContentView().findViewById(R.id.popup_title).performClick();
        waitUntil(() -> "10003".equals(ids(brand.productList)));
        advance(1000);
        brand.findViewById(R.id.brand_all_products_tab).performClick();
        // The all-products tab restores the full list of three.
        waitUntil(() -> brand.productList.size() == 3);

        // H3: long-press a section of the intro, copy it
        brand.introListView.getOnItemLongClickListener().onItemLongClick(brand.introListView, brand.introListView, 1, 1);
        advance(100);
        assertTrue(brand.copyPopup.isShowing());
        // Tapping the copy popup puts that section's text on the clipboard and shows a success
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        assertEquals("拷贝成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) brand.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getText().toString().startsWith("1832年创立于瑞士圣伊米耶"));

        advance(1000);
        brand.findViewById(R.id.brand_watch_filter_tab).performClick();
        Intent filter = shadowOf(brand).getNextStartedActivity();
        assertEquals(WatchFilterActivity.class.getName(), filter.getComponent().getClassName());
        // The filter screen gets the brand's id and name, so it opens already narrowed to that
        // brand.
        assertEquals("1", filter.getStringExtra("brandid"));
        assertEquals("浪琴", filter.getStringExtra("brandname"));

        HeaderGridView grid = brand.productGrid.getRefreshableView();
        int first = 0;
        while (grid.getItemAtPosition(first) != brand.productList.get(0)) first++;
        grid.performItemClick(null, first, 0); // the first watch after the header row
        Intent product = shadowOf(brand).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("10003", product.getStringExtra("id"));
    }

    @Test
    public void followNeedsALoginAndIsKeptOnTheServer() throws Exception {
        BrandActivity brand = launch(brandIntent("2"));
        waitUntil(() -> brand.brandDetail != null);
        TextView follow = (TextView) brand.findViewById(R.id.detail_brandpage_follow_bottom_text);
        assertEquals("关注", follow.getText().toString());
        brand.findViewById(R.id.detail_brandpage_follow_bottom_layout).performClick();
        // Without a login, following opens the login screen for a result and tells it where the
        // request came from.
        Intent loginScreen = shadowOf(brand).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), loginScreen.getComponent().getClassName());
        assertEquals("brand_detail", loginScreen.getStringExtra("from"));

        login("13800138000", "123456");
        shadowOf(brand).receiveResult(loginScreen, AppConstants.level28, loginScreen);
        // Once the login result arrives the follow goes ahead by itself, with no second tap.
        waitUntil(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // The server stores the follow as a pair of user id and brand id.
        assertTrue(server.state().getJSONArray("brand_follows").contains(JSONObject.parseObject("{\"uid\":\"1001\",\"brand_id\":\"2\"}")));

        // signed in, the page shows it followed; a second tap stops following
        com.norratec.artifact.MyApplication.loggedIn = true;
        com.norratec.artifact.MyApplication.currentUser = new com.norratec.artifact.bean.UserResultBean();
        BrandActivity again = launch(brandIntent("2"));
        waitUntil(() -> again.brandDetail != null);
        TextView followAgain = (TextView) again.findViewById(R.id.detail_brandpage_follow_bottom_text);
        assertEquals("已关注", followAgain.getText().toString());
        advance(1000);
        // On a followed brand, the top follow button unfollows it.
        again.findViewById(R.id.detail_brandpage_follow_top_layout).performClick();
        waitUntil(() -> "关注".equals(followAgain.getText().toString()));
        assertEquals(1, server.state().getJSONArray("brand_follows").size()); // only 1002's own follow is left
    }
}
