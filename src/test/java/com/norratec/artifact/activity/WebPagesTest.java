/*
 * Checks the app's web screens: which URL each loads for its extras, how session parameters are
 * appended, and what the shared URL bridge does when a page follows a link. click calls the
 * WebView client's shouldOverrideUrlLoading directly, so a test can feed any link and then read
 * the last loaded URL or the next started activity. Pushed screens take their URL from JSON in the
 * JPush extra. The last test covers the WeChat share helper when WeChat is absent.
 */
package com.norratec.artifact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.MainActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ShareInfo;
import com.norratec.artifact.bean.YouZanBean;
import com.norratec.artifact.bean.YouZanUrlBean;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.utils.share.WeiXinUtils;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * F9 CenterWeb, F12 SaleWeb, F13 Statement, F14 YouZanShop and the new web bridge they share;
 * A18 the push targets as the host starts them; A19 WeChat sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void waitForToken() throws Exception {
        // Tests run only after a token is stored, since the expected URLs embed it.
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
    }

    private static WebView web(android.app.Activity screen, int id) {
        return (WebView) screen.findViewById(id);
    }

    /**
     * Returns the client's answer: true means the app handled the link itself rather than letting
     * the WebView load it.
     */
    private static boolean click(WebView web, String url) {
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    @Test
    public void centerWebLoadsItsUrlAndTheBridgeRoutesEachAction() throws Exception {
        // The center screen loads the given URL unchanged; the token and version are already in
        // it.
        String statement = "https://h5.app.example/share/article_statement.html?token=" + UserPrefs.getToken() + "&v=" + UserPrefs.getVersion();
        CenterWebActivity page = launch(new Intent(app, CenterWebActivity.class).putExtra("animition", false).putExtra("url", statement));
        WebView web = web(page, R.id.webView);
        assertEquals(statement, shadowOf(web).getLastLoadedUrl());

        // Bridge links carry a JSON action after the applocaldawan host or the dawan scheme;
        // filter opens search with the JSON's from value.
        assertTrue(click(web, "http://applocaldawan/{\"actiontype\":\"filter\",\"from\":\"tl_list\"}"));
        Intent search = shadowOf(page).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("tl_list", search.getStringExtra("from"));
        click(web, "dawan://{\"actiontype\":\"pageProduct\",\"productId\":\"10004\"}");
        Intent product = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("10004", product.getStringExtra("id"));
        // A web URL with dawanlocalactiontype=activity opens the sale screen instead of loading.
        click(web, "http://h5.app.example/sale/618?dawanlocalactiontype=activity");
        assertEquals(SaleWebActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // share: the share sheet with what share/info says of the article
        click(web, "http://applocaldawan/" + android.net.Uri.encode("{\"actiontype\":\"share\",\"id\":\"302\",\"type\":4}"));
        waitUntil(() -> page.shareCheck != null);
        assertEquals("机械表日常保养的五个要点", page.shareCheck.getTitle());
        assertTrue(page.popupWindow.isShowing());
        // Back closes the popup, and after 1000 ms it is no longer showing.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        advance(1000);
        assertFalse(page.popupWindow.isShowing());

        // other pages load in place; index closes the web screens
        click(web, "http://h5.app.example/profile?uid=1001");
        assertEquals("http://h5.app.example/profile?uid=1001", shadowOf(web).getLastLoadedUrl());
        assertEquals("1001", PreferencesUtils.getString("uid", ""));
        click(web, "dawan://{\"actiontype\":\"index\"}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void salePageAddsTheSessionHandsShopLinksToInstalledAppsAndShares() throws Exception {
        PreferencesUtils.putString("cityId", "3");
        SaleWebActivity page = launch(new Intent(app, SaleWebActivity.class).putExtra("url", "http://h5.app.example/sale/618?from=camera"));
        WebView web = web(page, R.id.webview);
        // Session parameters are joined with & because the URL already has a query, and the stored
        // city id 3 comes last.
        assertEquals("http://h5.app.example/sale/618?from=camera&token=" + UserPrefs.getToken() + "&v=" + UserPrefs.getVersion()
                + "&cityId=3", shadowOf(web).getLastLoadedUrl());

        // A tmall link is claimed even with no Tmall package installed, but nothing starts.
        assertTrue(click(web, "tmall://page.tm/itemDetail?id=520")); // no Tmall app: the link is ignored
        assertNull(shadowOf(page).getNextStartedActivity());
        PackageInfo tmall = new PackageInfo();
        tmall.packageName = "com.tmall.wireless";
        // Once the package is installed, the same link starts an activity whose data is the link
        // itself.
        shadowOf(app.getPackageManager()).installPackage(tmall);
        click(web, "tmall://page.tm/itemDetail?id=520");
        assertEquals("tmall://page.tm/itemDetail?id=520", shadowOf(page).getNextStartedActivity().getDataString());
        click(web, "openApp.jdMobile://virtual?params=1"); // one hand-off per page
        assertNull(shadowOf(page).getNextStartedActivity());

        // Share type 2 with a product id titles the sheet with that watch's name.
        click(web, "dawan://{\"actiontype\":\"share\",\"id\":\"10001\",\"type\":2}");
        waitUntil(() -> page.shareCheck != null);
        assertEquals("浪琴 L2.628.4.78.3", page.shareCheck.getTitle());
        assertTrue(page.popupWindow.isShowing());
    }

    @Test
    public void statementAndShopPagesLoadTheirUrls() throws Exception {
        // Statement loads its URL with nothing appended, and its links load in place.
        StatementActivity statement = launch(new Intent(app, StatementActivity.class).putExtra("url", "https://h5.app.example/share/article_statement.html"));
        WebView web = web(statement, R.id.webView);
        assertEquals("https://h5.app.example/share/article_statement.html", shadowOf(web).getLastLoadedUrl());
        click(web, "https://h5.app.example/share/terms.html");
        assertEquals("https://h5.app.example/share/terms.html", shadowOf(web).getLastLoadedUrl());

        YouZanBean bean = new YouZanBean();
        YouZanUrlBean link = new YouZanUrlBean();
        link.setHome("http://h5.shop.example/youzan/home");
        link.setPersonInfo("http://h5.shop.example/youzan/user");
        bean.setLink(link);
        // The shop screen picks its URL by from: center loads the personal-info link under the
        // sale title, home loads the shop home.
        Intent center = new Intent(app, YouZanShopActivity.class).putExtra("youzanbean", bean).putExtra("from", "center");
        YouZanShopActivity shop = launch(center);
        assertEquals("特卖", ((android.widget.TextView) shop.findViewById(R.id.titleView)).getText().toString());
        assertEquals("http://h5.shop.example/youzan/user", shadowOf(web(shop, R.id.webview_youzan)).getLastLoadedUrl());
        shop = launch(new Intent(app, YouZanShopActivity.class).putExtra("youzanbean", bean).putExtra("from", "home"));
        assertEquals("http://h5.shop.example/youzan/home", shadowOf(web(shop, R.id.webview_youzan)).getLastLoadedUrl());
    }

    @Test
    public void pushOpensMessageCenterAndSalePagesWithThePushedUrl() throws Exception {
        String extra = "{\"url\":\"http://h5.app.example/news/88\"}";
        // The pushed extra is JSON with a url field; the message screen appends token, flag=app,
        // from=0, version and a lower-case cityid of 0.
        MessageWebActivity message = launch(new Intent(app, MessageWebActivity.class).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        assertEquals("http://h5.app.example/news/88?token=" + UserPrefs.getToken() + "&flag=app&from=0&v=" + UserPrefs.getVersion()
                + "&cityid=0", shadowOf(web(message, R.id.view_web)).getLastLoadedUrl());
        // Back from a pushed message starts MainActivity and finishes the message screen.
        message.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(message).getNextStartedActivity().getComponent().getClassName());
        assertTrue(message.isFinishing());

        // From jpush, the center screen loads the pushed URL as given, and back finishes it.
        CenterWebActivity center = launch(new Intent(app, CenterWebActivity.class).putExtra("from", "jpush").putExtra(JPushInterface.EXTRA_EXTRA, extra));
        assertEquals("http://h5.app.example/news/88", shadowOf(web(center, R.id.webView)).getLastLoadedUrl());
        center.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(center.isFinishing());

        SaleWebActivity sale = launch(new Intent(app, SaleWebActivity.class).putExtra("from", "jpush")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"http://h5.app.example/sale/618?id=7\"}"));
        // Sale pages add the session to pushed URLs too; only the start of the URL is checked.
        assertTrue(shadowOf(web(sale, R.id.webview)).getLastLoadedUrl().startsWith("http://h5.app.example/sale/618?id=7&token=" + UserPrefs.getToken()));
    }

    @Test
    public void weChatSharingAndSignInSayWeChatIsNotInstalled() throws Exception {
        String extra = "{\"url\":\"http://h5.app.example/news/88\"}";
        MessageWebActivity message = launch(new Intent(app, MessageWebActivity.class).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        // The oauthWechat action shows the toast that WeChat is not installed.
        click(web(message, R.id.view_web), "dawan://{\"actiontype\":\"oauthWechat\"}");
        assertEquals("您未安装微信客户端，请您先安装", ShadowToast.getTextOfLatestToast());

        WeiXinUtils weixin = WeiXinUtils.getInstance(message, message.getIntent());
        ShareInfo info = new ShareInfo();
        info.setTitle("2016巴塞尔表展新品盘点");
        // Clearing toasts first makes the count below cover only the three share calls, each
        // showing the same message.
        ShadowToast.reset();
        weixin.doShareWeb(info, true);
        weixin.doShareText(info, false);
        weixin.doShareImage("/img/article_301.png", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), true);
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("您未安装微信客户端，请您先安装", ShadowToast.getTextOfLatestToast());

        // An anonymous BaseResp with the user-cancel code makes onResp show the cancelled toast.
        BaseResp cancelled = new BaseResp() { };
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL; // an answer WeChat would hand back
        weixin.onResp(cancelled);
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
    }
}
