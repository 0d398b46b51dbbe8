/*
 * Robolectric checks for the web-view screens. screens() builds one opening Intent per screen, and
 * each test launches them through launch. The first check compares the URL each WebView loads. The
 * others drive the page-to-app bridge by handing URLs to the installed WebViewClient through
 * follow. They then read what the screen started, toasted or finished, plus what reached the
 * shared server.state() JSON, as countLogged does. Every test first waits for an app token.
 * cityAndToken also fixes the city id to 2, which every composed URL ends with as cityid=2.
 */
package com.norratec.artifact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.MainActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.lib.MyWebChromeClient;
import com.norratec.artifact.util.UserPrefs;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/** F1-F8 the old web screens and the dawan:// bridge they share. */
@RunWith(RobolectricTestRunner.class)
public class OldWebTest extends AppTestBase {

    @Before
    public void cityAndToken() throws Exception {
        // The expected URLs embed UserPrefs.getToken(). Without this wait they could be built with
        // an empty token while the app later sends a real one.
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
        // City 2 is what the "&cityid=2" tail of every composed URL below expects.
        PreferencesUtils.putString("cityId", "2");
    }

    /** The Intents the openers of each screen build. */
    static Intent[] screens() {
        ArrayList<String> goods = new ArrayList<String>();
        goods.add("p1");
        // Order matters. The URL check pairs this array with its own urls array by index. Other
        // tests take index 0, the WebActivity with a fixed URL, and index 7, the message screen,
        // whose page URL comes from the JSON inside the push extra.
        return new Intent[] {
            new Intent().setClassName(app(), WebActivity.class.getName()).putExtra("url", "http://h5.watchapp.example/activity/summer?token=t"),
            new Intent().setClassName(app(), HomeCarouselActivity.class.getName()).putExtra("url", "http://h5.watchapp.example/article/301").putExtra("from", "h_img4"),
            new Intent().setClassName(app(), ArticlesWebActivity.class.getName()),
            new Intent().setClassName(app(), ChooseProductWebActivity.class.getName()).putExtra("id", "10001"),
            new Intent().setClassName(app(), ChooseWatchWebActivity.class.getName()).putExtra("from", "tl_list").putExtra("keyword", "浪琴 名匠")
                .putExtra("brandId", "1").putExtra("seriesId", "101").putExtra("goodsList", goods).putExtra("p1", "1002"),
            new Intent().setClassName(app(), TryOnlineWebActivity.class.getName()),
            new Intent().setClassName(app(), ProfileWebActivity.class.getName()).putExtra("tag", 1),
            new Intent().setClassName(app(), MessageWebActivity.class.getName()).putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"http://h5.watchapp.example/message/9\"}"),
        };
    }

    static String app() {
        // The package name makes each setClassName Intent name an activity of the app under test.
        return RuntimeEnvironment.getApplication().getPackageName();
    }

    static WebView web(Activity screen) {
        // Every screen shows its page in the view with id view_web; web, follow and the URL checks
        // all rely on that id.
        return (WebView) screen.findViewById(R.id.view_web);
    }

    static boolean follow(Activity screen, String url) {
        // The WebView would call shouldOverrideUrlLoading when the page navigates. A true result
        // means the app handled the URL and the WebView must not load it itself.
        WebViewClient client = shadowOf(web(screen)).getWebViewClient();
        return client.shouldOverrideUrlLoading(web(screen), url);
    }

    @Test
    public void eachScreenLoadsThePageItsExtrasName() throws Exception {
        // q and tail split the query the app appends: the token first, then screen-specific
        // parameters, then version and city. For the carousel screen: "…/article/301?" + q +
        // "&flag=app&from=h_img4" + tail.
        String q = "token=" + UserPrefs.getToken();
        String tail = "&v=" + UserPrefs.getVersion() + "&cityid=2";
        // Entry i belongs to screens()[i]. The first URL already has a query and must come back
        // unchanged. The others get q plus a from value, taken from the extra or a screen default
        // (h_bgspeak, h_try, h_profile, 0). The watch chooser maps brandId to brand and seriesId
        // to series. It also sends keyword as scontent, URL-encoded as UTF-8 with the space as
        // '+'.
        String[] urls = {
            "http://h5.watchapp.example/activity/summer?token=t",
            "http://h5.watchapp.example/article/301?" + q + "&flag=app&from=h_img4" + tail,
            "http://h5.app.example/articles?" + q + "&flag=app&from=h_bgspeak" + tail,
            "http://h5.shop.example/mall/product/10001?" + q + "&uid=0&flag=app&from=0" + tail,
            "http://h5.watchmall.example/mall/found?" + q + "&uid=0&flag=app&from=tl_list" + tail
                + "&brand=1&series=101&scontent=%E6%B5%AA%E7%90%B4+%E5%90%8D%E5%8C%A0&p1=1002",
            "http://h5.watchtry.example/try?" + q + "&uid=0&flag=app&from=h_try" + tail,
            "http://h5.service.example/profile?" + q + "&flag=app&from=h_profile" + tail,
            "http://h5.watchapp.example/message/9?" + q + "&flag=app&from=0" + tail,
        };
        Intent[] screens = screens();
        for (int i = 0; i < screens.length; i++) {
            // Each iteration launches a fresh activity, so a load from one screen can't be
            // mistaken for another's.
            Activity screen = launch(screens[i]);
            assertEquals(urls[i], shadowOf(web(screen)).getLastLoadedUrl());
        }
        // My page without tag=1: the try-on part of it
        Activity tries = launch(new Intent().setClassName(app(), ProfileWebActivity.class.getName()));
        // Without the tag extra the profile screen loads /profile/try with from=info_me, instead
        // of /profile with from=h_profile.
        assertEquals("http://h5.service.example/profile/try?" + q + "&flag=app&from=info_me" + tail, shadowOf(web(tries)).getLastLoadedUrl());
        // the push message page goes back to the old home
        Activity message = launch(screens[7]);
        // Only the ACTION_DOWN of Back is sent; that alone must make the message screen start
        // MainActivity and finish.
        message.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(message).getNextStartedActivity().getComponent().getClassName());
        assertTrue(message.isFinishing());
    }

    @Test
    public void eachScreensBridgeOpensWhatEachActionNames() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        // Camera id 0 is registered once, before any screen starts, because the try action below
        // is expected to start the camera screen.
        ShadowCamera.addCameraInfo(0, back);
        for (Intent intent : screens()) {
            // name identifies the screen in each assertion message, so a failure inside the loop
            // shows whose bridge broke.
            String name = intent.getComponent().getShortClassName();
            Activity screen = launch(intent);
            follow(screen, "dawan://{\"actiontype\":\"try\",\"id\":\"10001\"}");
            Intent camera = shadowOf(screen).getNextStartedActivity();
            assertEquals(name, CameraFullActivity.class.getName(), camera.getComponent().getClassName());
            assertEquals("10001", camera.getStringExtra("bean"));

            // type is a JSON number and must arrive as an int extra. It is read with default 0, so
            // a missing extra would fail against 6.
            follow(screen, "dawan://{\"actiontype\":\"share\",\"type\":6,\"id\":\"55\"}");
            Intent share = shadowOf(screen).getNextStartedActivity();
            assertEquals(name, CameraShareActivity.class.getName(), share.getComponent().getClassName());
            assertEquals("55", share.getStringExtra("id"));
            assertEquals(6, share.getIntExtra("type", 0));

            follow(screen, "dawan://{\"actiontype\":\"filter\",\"from\":\"h_list\"}");
            Intent filter = shadowOf(screen).getNextStartedActivity();
            assertEquals(name, ChooseWatchActivity.class.getName(), filter.getComponent().getClassName());
            assertEquals("h_list", filter.getStringExtra("from"));

            follow(screen, "dawan://{\"actiontype\":\"citySelector\"}");
            Intent city = shadowOf(screen).getNextStartedActivity();
            assertEquals(name, SelectCityActivity.class.getName(), city.getComponent().getClassName());
            assertTrue(city.getBooleanExtra("fromCenter", false));

            // the page may escape the slashes of its JSON (http:\/\/...) or not
            follow(screen, "dawan://{\"actiontype\":\"blank\",\"url\":\"http:\\/\\/www.example.com\\/\"}");
            Intent browser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("http://www.example.com/", browser.getDataString());
            follow(screen, "dawan://{\"actiontype\":\"blank\",\"url\":\"http://www.example.com/\"}");
            assertEquals(name, "http://www.example.com/", shadowOf(screen).getNextStartedActivity().getDataString());

            // tel: links are not bridge JSON; the screen answers with ACTION_DIAL carrying the
            // same URI.
            follow(screen, "tel:400-555-0100");
            Intent dial = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:400-555-0100", dial.getDataString());

            // another page of the site: loaded in place; a uid in it is kept
            assertTrue(follow(screen, "http://h5.watchapp.example/mine?uid=1002"));
            // The client returns true yet the page still appears as the last loaded URL, so the
            // screen loads site pages itself. As a side effect, the uid query parameter is stored
            // in preferences.
            assertEquals("http://h5.watchapp.example/mine?uid=1002", shadowOf(web(screen)).getLastLoadedUrl());
            assertEquals("1002", PreferencesUtils.getString("uid", ""));
            // uid is reset so each later screen in the loop starts from the same stored value.
            PreferencesUtils.putString("uid", "0");

            // WeChat sign-in: the stand-in reports WeChat missing; once a code is kept, resuming loads the sign-in
            follow(screen, "dawan://{\"actiontype\":\"oauthWechat\"}");
            // The oauthWechat action shows this toast when the sign-in client is reported missing;
            // no Intent is started for it.
            assertEquals("您未安装微信客户端，请您先安装", ShadowToast.getTextOfLatestToast());
            PreferencesUtils.putString("weixintoken", "wxcode1");
            // getMethod finds only public methods, so each screen class must declare onResume as
            // public. Resuming with a kept weixintoken is what loads getWechatAuth with that code
            // and the current token.
            screen.getClass().getMethod("onResume").invoke(screen);
            assertTrue(name, shadowOf(web(screen)).getLastLoadedUrl().contains("/oauth/getWechatAuth?code=wxcode1&token=" + UserPrefs.getToken()));
            // Clearing the code stops later screens from loading the sign-in on their own resume.
            PreferencesUtils.putString("weixintoken", "");

            // the closing actions
            follow(screen, "dawan://{\"actiontype\":\"webclose\",\"act\":\"success\"}");
            assertTrue(name, screen.isFinishing());
            // webclose both finishes the screen and copies act into the screen's own Intent as
            // login_result.
            assertEquals("success", screen.getIntent().getStringExtra("login_result"));
            // A finishing screen is not reused for the next action. back and index each get a
            // freshly launched copy of the same Intent, and each must finish it.
            Activity again = launch(intent);
            follow(again, "dawan://{\"actiontype\":\"back\"}");
            assertTrue(name, again.isFinishing());
            Activity third = launch(intent);
            follow(third, "dawan://{\"actiontype\":\"index\"}");
            assertTrue(name, third.isFinishing());
        }
    }

    @Test
    public void theFileChooserHandsThePickedFileToThePage() throws Exception {
        Activity screen = launch(screens()[0]);
        final Uri[] picked = new Uri[1];
        // The app's chrome client is called directly, as a WebView would call it for a file input,
        // with a single-Uri callback that records what arrives.
        MyWebChromeClient chrome = (MyWebChromeClient) shadowOf(web(screen)).getWebChromeClient();
        chrome.openFileChooser(new ValueCallback<Uri>() {
            public void onReceiveValue(Uri value) {
                picked[0] = value;
            }
        }, "image/*", "");
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The screen wraps a GET_CONTENT Intent for the accepted MIME type in a chooser; the inner
        // Intent is the EXTRA_INTENT.
        Intent wanted = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, wanted.getAction());
        assertEquals("image/*", wanted.getType());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Delivering a result for the chooser Intent goes through the screen's onActivityResult.
        // The callback must then receive the result's data Uri unchanged.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, picked[0]);
    }

    @Test
    public void theShareActionShowsTheOldShareSheetWhoseTargetsEndInTheStandIns() throws Exception {
        Activity screen = launch(screens()[0]);
        android.widget.PopupWindow sheet = openSheet(screen);
        android.view.View v = sheet.getContentView();
        // For clients reported missing, a click only toasts, and the sheet stays open, as the
        // isShowing check after them confirms.
        v.findViewById(R.id.wechat_circle).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        v.findViewById(R.id.instagram).performClick();
        assertEquals("请先安装Instagram", ShadowToast.getTextOfLatestToast());
        v.findViewById(R.id.evernote).performClick();
        assertEquals("请先安装印象笔记", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        // The sina target starts WbShareActivity with a ShareInfo whose title comes from the
        // share/info reply for post 802, and closes the sheet.
        v.findViewById(R.id.sina).performClick();
        Intent weibo = shadowOf(screen).getNextStartedActivity();
        assertEquals(WbShareActivity.class.getName(), weibo.getComponent().getClassName());
        assertEquals("正装首选正装首选 - 来自腕表App#腕表#",
                ((com.norratec.artifact.bean.ShareInfo) weibo.getSerializableExtra("shareInfo")).getTitle());
        assertFalse(sheet.isShowing());
        // targets and logged are paired by index: a click on R.id.qzone must log from=info_qqkj,
        // and cancle_share logs h_sail_share_no.
        int[] targets = {R.id.qq, R.id.qzone, R.id.douban, R.id.cancle_share};
        String[] logged = {"info_qq", "info_qqkj", "h_sail_douban", "h_sail_share_no"};
        for (int i = 0; i < targets.length; i++) {
            // Each click closes the sheet, so every target needs a freshly opened one.
            sheet = openSheet(screen);
            sheet.getContentView().findViewById(targets[i]).performClick();
            assertFalse(sheet.isShowing());
            final String from = logged[i];
            // The log reaches the server asynchronously. Waiting for exactly 1 also means a click
            // that logged twice would never satisfy the wait.
            waitUntil(() -> countLogged(from) == 1);
        }
    }

    /** An old square post's share from the page: share/info, then the sheet. */
    private android.widget.PopupWindow openSheet(Activity screen) throws Exception {
        // type 5 is the share kind this sheet is opened for; the screen then requests share/info
        // for id 802 before showing it.
        follow(screen, "dawan://{\"actiontype\":\"share\",\"type\":5,\"id\":\"802\"}");
        // shareCheck is a private field of the screen read by reflection. The wait lasts until the
        // screen has stored something in it, after which the latest popup must be showing.
        final java.lang.reflect.Field check = screen.getClass().getDeclaredField("shareCheck");
        check.setAccessible(true);
        waitUntil(() -> check.get(screen) != null);
        // The sheet is found as the application's latest PopupWindow, so an older popup left open
        // by an earlier call would not be returned here.
        android.widget.PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    @Test
    public void linksThatNameNoActionOpenNothing() throws Exception {
        Activity screen = launch(screens()[0]);
        // Unknown and "none" actions still return true, so the WebView loads nothing. No Intent is
        // started and the screen does not finish.
        assertTrue(follow(screen, "dawan://{\"actiontype\":\"dance\"}"));
        assertTrue(follow(screen, "dawan://{\"actiontype\":\"none\",\"url\":\"http://x\"}"));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        try {
            follow(screen, "dawan://{actiontype:try");
            org.junit.Assert.fail("bad JSON was taken as an action");
        } catch (com.alibaba.fastjson.JSONException expected) {
            // the bridge parses without a guard: the link is refused by fastjson
        }
        // The failed parse must also have started nothing.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Counts the countlog entries on the server whose from equals the argument; 0 when none match.
     */
    static int countLogged(String from) {
        int n = 0;
        for (Object o : server.state().getJSONArray("countlog")) {
            if (from.equals(((com.alibaba.fastjson.JSONObject) o).getString("from"))) {
                n++;
            }
        }
        return n;
    }
}
