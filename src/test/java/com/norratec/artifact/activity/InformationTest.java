/*
 * Robolectric checks of the article screen and the contribute screen against the test server's
 * state. open builds the intent that the home lists send and waits until the article's data has
 * loaded. signIn drives a real login screen and returns its result intent, which each test hands
 * back to the article screen itself, either through receiveResult or through onActivityResult.
 * follows reads the server's article_follows records, so the follow state can be checked on the
 * server as well as on screen. The WebViewClient tests call shouldOverrideUrlLoading directly to
 * see which screen each link, bridge URL or malformed bridge JSON starts.
 */
package com.norratec.artifact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.YouZanBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** F10 article detail (follow, share, products, statement, shop links) and F15 contribute. */
@RunWith(RobolectricTestRunner.class)
public class InformationTest extends AppTestBase {

    @Before
    public void waitForToken() throws Exception {
        // Waits for a non-empty token, because open puts the current token into the article URL
        // and the article test compares against it.
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
    }

    /** The article screen as the home tab's lists open it (InformationItemClickListener's extras). */
    static InformationActivity open(String id) throws Exception {
        // The URL holds the current token, version and id; the article test checks only its path
        // and query against the loaded URL, not its host.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationActivity.class)
                .putExtra("animition", false).putExtra("isbigimage", false).putExtra("informationid", id)
                .putExtra("referrer", "003").putExtra("url", "http://h5.appserver.example/share/article.php?token="
                        + UserPrefs.getToken() + "&v=" + UserPrefs.getVersion() + "&id=" + id + "&flag=app");
        InformationActivity info = launch(intent);
        // informationItem is set once the article's details arrive, and the tests read the cover,
        // follow state and product list from it.
        waitUntil(() -> info.informationItem != null);
        return info;
    }

    /** What the login screen does: the user types phone and password and taps login; returns its result. */
    static Intent signIn(Intent loginIntent, String phone, String password) throws Exception {
        // Launches whatever intent the caller was given, so the login screen sees that intent's
        // extras (such as from).
        LoginActivity login = launch(loginIntent);
        ((EditText) login.findViewById(R.id.username_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        advance(1000);
        login.findViewById(R.id.login_button).performClick();
        // The login screen finishes only after a successful sign-in; LoginTest's failure cases
        // show it staying open, so a wrong password here would leave this wait unmet.
        waitUntil(login::isFinishing);
        // The caller passes this intent back to the screen that opened the login.
        return shadowOf(login).getResultIntent();
    }

    private static boolean follows(String uid, String id) {
        // Scans every follow record for one whose uid and activity both match, and returns true at
        // the first match.
        for (Object f : server.state().getJSONArray("article_follows")) {
            if (uid.equals(((com.alibaba.fastjson.JSONObject) f).getString("uid"))
                    && id.equals(((com.alibaba.fastjson.JSONObject) f).getString("activity"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void articleShowsItsPageAuthorAndProductsAndFollowsAfterLogin() throws Exception {
        InformationActivity info = open("301");
        WebView web = (WebView) info.findViewById(R.id.information_web_header);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("share/article.php?token=" + UserPrefs.getToken() + "&v="
                + UserPrefs.getVersion() + "&id=301&flag=app"));
        assertEquals("腕表编辑部", ((TextView) info.findViewById(R.id.author_name)).getText().toString());
        assertTrue(info.informationItem.getCover_image().endsWith("/img/article_301.png")); // the cover shown above the page
        RecyclerView products = (RecyclerView) info.findViewById(R.id.product_list);
        // The first and last rows are spacers, so positions 1 to 3 hold the products.
        assertEquals(5, products.getAdapter().getItemCount()); // three products between two spacers

        // a product opens its detail
        RecyclerView.Adapter adapter = products.getAdapter();
        // Asks for position 2's own view type so that the holder is built as a product row and not
        // as a spacer.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(products, adapter.getItemViewType(2));
        adapter.onBindViewHolder(row, 2);
        assertEquals("欧米茄 210.30.42.20.01.001", ((TextView) row.itemView.findViewById(R.id.product_item_title)).getText());
        row.itemView.performClick();
        Intent product = shadowOf(info).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // The bound row opens the product detail screen for product 10004.
        assertEquals("10004", product.getStringExtra("id"));

        // follow: logged out, the tap goes to login first, and back here it follows
        advance(1000);
        info.findViewById(R.id.favority_btn).performClick();
        // Nobody is signed in, so the tap starts the login screen.
        Intent loginIntent = shadowOf(info).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        Intent back = signIn(loginIntent, "13800138000", "123456");
        // Hands the login's result back under the request code level43, and the screen then sends
        // the follow it held back.
        shadowOf(info).receiveResult(loginIntent, AppConstants.level43, back);
        // Waits for the server record first and then for the screen's flag, because the two are
        // updated at different times.
        waitUntil(() -> follows("1001", "301"));
        waitUntil(() -> info.isConcerned);
        assertEquals("关注资讯成功", ShadowToast.getTextOfLatestToast());

        advance(1000);
        info.findViewById(R.id.favority_btn).performClick();
        // A second tap unfollows, and the server's record for user 1001 and article 301 is gone.
        waitUntil(() -> !info.isConcerned);
        assertFalse(follows("1001", "301"));
        assertEquals("取消关注资讯", ShadowToast.getTextOfLatestToast());

        // share: the share sheet with the article's share text
        advance(1000);
        info.findViewById(R.id.share_btn).performClick();
        // shareCheck holds the article's share data, which arrives after the share tap.
        waitUntil(() -> info.shareCheck != null);
        assertEquals("2016巴塞尔表展新品盘点", info.shareCheck.getTitle());
        assertTrue(info.popupWindow.isShowing());

        // statement → CenterWeb; "more" (logged in) → Contribute
        info.popupWindow.dismiss();
        advance(1000);
        info.findViewById(R.id.hint_tv).performClick();
        Intent statement = shadowOf(info).getNextStartedActivity();
        assertEquals(CenterWebActivity.class.getName(), statement.getComponent().getClassName());
        assertTrue(statement.getStringExtra("url").startsWith("https://h5.app.example/share/article_statement.html?token="));
        advance(1000);
        info.findViewById(R.id.more_tv).performClick();
        assertEquals(ContributeActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aProductWithoutPhotosShowsInTheArticleList() throws Exception {
        InformationActivity info = open("301");
        // Empties one product's photo list in place before a row is bound.
        info.productList.get(2).setGallary(new java.util.ArrayList<String>());
        RecyclerView products = (RecyclerView) info.findViewById(R.id.product_list);
        RecyclerView.ViewHolder row = products.getAdapter().onCreateViewHolder(products, 1);
        // Binding position 2 still fills in the title when the product has no photos.
        products.getAdapter().onBindViewHolder(row, 2);
        assertEquals("欧米茄 210.30.42.20.01.001", ((TextView) row.itemView.findViewById(R.id.product_item_title)).getText());
    }

    @Test
    public void followStateIsPerUserAndAFollowIsNotMadeTwice() throws Exception {
        InformationActivity article = open("302"); // user 1002 follows it already, but nobody is signed in here
        assertFalse(article.isConcerned);
        article.findViewById(R.id.favority_btn).performClick();
        Intent loginIntent = shadowOf(article).getNextStartedActivity();
        // Signs in user 1002 through the same login route and hands the result back.
        shadowOf(article).receiveResult(loginIntent, AppConstants.level43, signIn(loginIntent, "13900139000", "watch2016"));
        waitUntil(() -> article.isConcerned);
        // The server answers that the follow already exists, and the screen still marks the
        // article as followed.
        assertEquals("您已关注过该资讯", ShadowToast.getTextOfLatestToast());
        // The only record is the one already held for user 1002, so no second follow was stored.
        assertEquals(1, server.state().getJSONArray("article_follows").size());

        // signed in, the article shows as followed; another article does not (and shows no author)
        assertTrue(open("302").isConcerned);
        InformationActivity other = open("303");
        assertFalse(other.isConcerned);
        // Article 303 has no author, so the author name is hidden.
        assertEquals(View.GONE, other.findViewById(R.id.author_name).getVisibility());
    }

    @Test
    public void shopLinksNeedLoginAndABoundPhoneOtherLinksOpenTheSalePage() throws Exception {
        InformationActivity info = open("321");
        WebView web = (WebView) info.findViewById(R.id.information_web_header);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The code treats a link with this host as a shop link.
        String shopLink = "https://wap.koudaitong.com/v2/goods/3nx8yy";

        // Returns true, so the WebView does not load the link itself, and the login screen is
        // started first.
        assertTrue(client.shouldOverrideUrlLoading(web, shopLink));
        Intent login = shadowOf(info).getNextStartedActivity();
        assertEquals("info_youzan", login.getStringExtra("from"));
        Intent back = signIn(login, "13800138000", "123456"); // no bound phone (checktel 0)
        // Calls onActivityResult directly with the request and result codes the screen checks
        // after a login.
        info.onActivityResult(AppConstants.level23, AppConstants.level20, back);
        assertEquals(ConfirmPhoneActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        client.shouldOverrideUrlLoading(web, shopLink); // now signed in: phone confirmation first
        assertEquals(ConfirmPhoneActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        // No result goes back to the article screen here; the next link tap finds user 1002 signed
        // in.
        signIn(new Intent(info, LoginActivity.class), "13900139000", "watch2016"); // a bound phone: the shop opens at the link
        client.shouldOverrideUrlLoading(web, shopLink);
        // The shop intent carries a YouZanBean whose user is the signed-in 1002.
        Intent shop = nextStarted(info);
        assertEquals(YouZanShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(shopLink, shop.getStringExtra("url"));
        assertEquals("1002", ((YouZanBean) shop.getSerializableExtra("youzanbean")).getUser().getUser_id());
        YouZanShopActivity page = launch(shop);
        // The shop page loads exactly the link that was tapped.
        assertEquals(shopLink, shadowOf((WebView) page.findViewById(R.id.webview_youzan)).getLastLoadedUrl());

        // This link holds the dawanlocalactiontype marker after a second '?'.
        client.shouldOverrideUrlLoading(web, "https://detail.tmall.com/item.htm?id=520?dawanlocalactiontype=shoping&x=1");
        Intent sale = shadowOf(info).getNextStartedActivity();
        assertEquals(SaleWebActivity.class.getName(), sale.getComponent().getClassName());
        // Everything from that second '?' onward is cut off, leaving the link up to id=520.
        assertEquals("https://detail.tmall.com/item.htm?id=520", sale.getStringExtra("url"));
        // A link without the marker is routed as well; only its from extra is checked.
        client.shouldOverrideUrlLoading(web, "https://item.jd.com/1234.html");
        assertEquals("shopping", shadowOf(info).getNextStartedActivity().getStringExtra("from"));
    }

    @Test
    public void bridgeActionsRouteAndBadJsonIsNotTakenForAnAction() throws Exception {
        InformationActivity info = open("304");
        WebView web = (WebView) info.findViewById(R.id.information_web_header);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "http://applocaldawan/{\"actiontype\":\"pageProduct\",\"productId\":\"10009\"}");
        assertEquals("10009", shadowOf(info).getNextStartedActivity().getStringExtra("id"));
        // filter opens SearchActivity and passes from on unchanged.
        client.shouldOverrideUrlLoading(web, "dawan://{\"actiontype\":\"filter\",\"from\":\"brand\"}");
        Intent search = shadowOf(info).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("brand", search.getStringExtra("from"));

        // an unknown action is swallowed; broken JSON is taken for no action and opens nothing (the
        // code lets the parse error out of the WebViewClient)
        assertTrue(client.shouldOverrideUrlLoading(web, "dawan://{\"actiontype\":\"teleport\"}"));
        // The JSON here is cut off before its closing brace, so parsing it fails.
        assertThrows(JSONException.class, () -> client.shouldOverrideUrlLoading(web, "dawan://{\"actiontype\":\"filter\""));
        // Neither the unknown action nor the broken JSON started a screen.
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void contributeSendsTheAddressTheServerKeepsIt() throws Exception {
        // Signs in user 1001, so the server records the contribution under that uid.
        login("13800138000", "123456");
        ContributeActivity screen = launch(new Intent(RuntimeEnvironment.getApplication(), ContributeActivity.class)
                .putExtra("animition", false));
        EditText address = (EditText) screen.findViewById(R.id.et_fb_content);
        TextView submit = (TextView) screen.findViewById(R.id.tv_navigation_left);

        submit.performClick(); // nothing typed: not sent
        assertEquals("请输入您要投稿的地址", ShadowToast.getTextOfLatestToast());
        address.setText("网址");
        submit.performClick(); // the server takes only web addresses; the text stays for a fix
        waitUntil(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        // The address stays in the field after a failed submit.
        assertEquals("网址", address.getText().toString());

        address.setText("http://watch.example/blog/diver-bezel");
        submit.performClick();
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful submit clears the field.
        assertEquals("", address.getText().toString());
        // The server holds exactly one contribution: the failed attempt stored nothing, and the
        // stored one has the sent address and the uid 1001.
        JSONArray kept = server.state().getJSONArray("contributions");
        assertEquals(1, kept.size());
        assertEquals("http://watch.example/blog/diver-bezel", kept.getJSONObject(0).getString("url"));
        assertEquals("1001", kept.getJSONObject(0).getString("uid"));
    }
}
