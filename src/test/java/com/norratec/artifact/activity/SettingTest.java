/*
 * Robolectric tests of the settings screen reached from the Mine tab, run signed in as user 1001
 * against the test server. Setup waits for a token, posts a login, opens the Mine tab through
 * LoginTest.mineTab and waits for MyApplication.loggedIn. Each test then opens SettingActivity
 * with openSetting. Server effects are read back from server.state(), and session() gives the
 * entry for the current token. The helpers click, open and text wrap a spaced-out click, capturing
 * the intent a click starts, and reading a TextView.
 */
package com.norratec.artifact.activity;

import static com.norratec.artifact.activity.LoginTest.mineTab;
import static com.norratec.artifact.activity.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.HomeActivity;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.UserPrefs;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** G1 settings from the Mine tab: notices, cache, city, hotline, about (G2), nickname (B6), feedback (G3), logout (B12). */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends AppTestBase {
    /**
     * The home screen opened in setup: openSetting starts from it, and tests read its header after
     * a rename or logout.
     */
    HomeActivity home;

    @Before
    public void openMineTabSignedIn() throws Exception {
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
        // The login is posted for the current token before the Mine tab opens, so the tab can show
        // the signed-in user.
        post("userApi/login", "username=13800138000&password=123456");
        home = mineTab();
        waitUntil(() -> MyApplication.loggedIn);
    }

    @Test
    public void noticeTogglesAreKeptByTheServer() throws Exception {
        SettingActivity setting = openSetting();
        // Both switches start on; turning notices off also hides noticeLayout and stores
        // turn_notice as the string 0 in the session.
        waitUntil(() -> setting.noticeEnabled && setting.bellEnabled);
        click(setting, R.id.bell_switch_layout);
        waitUntil(() -> !setting.bellEnabled);
        click(setting, R.id.notice_switch_layout);
        waitUntil(() -> !setting.noticeEnabled);
        assertEquals(View.GONE, setting.noticeLayout.getVisibility());
        assertEquals("0", session().getString("turn_notice"));

        SettingActivity again = openSetting(); // the server's state decides what the next screen shows
        // The new screen is read only once its request has finished, so the hidden layout reflects
        // the server's saved state.
        waitUntil(() -> !again.requesting && again.noticeLayout.getVisibility() == View.GONE);
        click(again, R.id.notice_switch_layout);
        waitUntil(() -> again.noticeEnabled);
        SettingActivity third = openSetting();
        waitUntil(() -> third.noticeEnabled);
        // The bell stays off on a third screen after notices were turned back on, so the two
        // switches are kept separately.
        assertFalse(third.bellEnabled);
    }

    @Test
    public void cacheCityHotlineAndAbout() throws Exception {
        SettingActivity setting = openSetting();
        // A file is placed under AppConstants.rootDir so clearing has something to delete;
        // accepting exists as well as createNewFile lets a file already present still pass.
        File cached = new File(AppConstants.rootDir, "temp");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile() || cached.exists());
        click(setting, R.id.clear_cache_layout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clearing needs confirmation: the positive button of the latest AlertDialog triggers it,
        // and the deletion is awaited as the file disappearing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !cached.exists());

        click(setting, R.id.city_layout);
        // The picker is started for a result. Its intent is launched by hand, and once it
        // finishes, its result code and intent are fed back to the settings screen with
        // receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(setting).getNextStartedActivityForResult();
        SelectCityActivity cities = launch(pick.intent);
        ((EditText) cities.findViewById(R.id.city_search_edit)).setText("杭");
        advance(1000);
        ((ListView) cities.findViewById(R.id.city_search_listview)).performItemClick(null, 0, 0);
        waitUntil(cities::isFinishing);
        shadowOf(setting).receiveResult(pick.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("杭州市", text(setting, R.id.city_text));

        Intent dial = open(setting, R.id.hotline_layout);
        // The hotline opens the dialer with ACTION_DIAL and a tel: URI, so nothing is called
        // directly.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        AboutusActivity about = launch(open(setting, R.id.about_layout));
        WebView web = (WebView) about.findViewById(R.id.webView);
        // The About page's content arrives asynchronously, so the check waits for a
        // loadDataWithBaseURL call and then looks for 关于我们 in its data.
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("关于我们"));
    }

    @Test
    public void nicknameChangeIsCheckedAndKeptByTheServer() throws Exception {
        SettingActivity setting = openSetting();
        click(setting, R.id.name_layout);
        ShadowActivity.IntentForResult rename = shadowOf(setting).getNextStartedActivityForResult();
        // The rename screen receives the current name, 表友小王, in its name extra.
        assertEquals("表友小王", rename.intent.getStringExtra("name"));
        ChangeNameActivity screen = launch(rename.intent);
        // Each pair is an input and the toast it must produce: empty, unchanged, containing a
        // special character, and a name another user already holds on the server.
        String[][] cases = {{"", "昵称不能为空"}, {"表友小王", "昵称与之前相同"}, {"表友!", "昵称中包含特殊字符"},
                {"阿杰爱腕表", "该昵称已被使用"}};
        for (String[] c : cases) {
            type(screen, R.id.changeNameEdit, c[0]);
            click(screen, R.id.changeNameBtn);
            waitUntil(() -> c[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        type(screen, R.id.changeNameEdit, "表友老王");
        click(screen, R.id.changeNameBtn);
        waitUntil(screen::isFinishing);
        // The new name is saved as the first server user's username. The home header changes
        // without any result being delivered, but the settings row changes only once the rename
        // result is handed back.
        assertEquals("表友老王", server.state().getJSONArray("users").getJSONObject(0).getString("username"));
        assertEquals("表友老王", text(home, R.id.org_user_name_text));
        shadowOf(setting).receiveResult(rename.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("表友老王", text(setting, R.id.name_text));
    }

    @Test
    public void feedbackIsKeptByTheServer() throws Exception {
        SettingActivity setting = openSetting();
        FeedbackActivity feedback = launch(open(setting, R.id.feedback_layout));
        click(feedback, R.id.button_empty);
        // The empty-text toast is checked right after the click without waiting, so that check
        // happens before any request.
        assertEquals("反馈不能为空", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.edit_connent, "希望增加更多品牌的试戴");
        click(feedback, R.id.button_empty);
        waitUntil(() -> "提交反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first stored feedback entry must carry the signed-in uid 1001 and the typed text.
        JSONObject kept = server.state().getJSONArray("feedback").getJSONObject(0);
        assertEquals("1001", kept.getString("uid"));
        assertEquals("希望增加更多品牌的试戴", kept.getString("content"));
    }

    @Test
    public void logoutKeepsAMinimalCachedUserAndClearsTheHeader() throws Exception {
        // The name is read before logout so the cached user can be compared with it afterwards.
        String name = MyApplication.currentUser.getUsername();
        SettingActivity setting = openSetting();
        click(setting, R.id.logout_text);
        waitUntil(setting::isFinishing);
        assertNull(MyApplication.currentUser);
        assertFalse(MyApplication.loggedIn);
        // After logout, cachedUser keeps only uid and username, with checktel null, and the server
        // session for the token loses its uid.
        assertEquals("1001", MyApplication.cachedUser.getUid());
        assertEquals(name, MyApplication.cachedUser.getUsername());
        assertNull(MyApplication.cachedUser.getChecktel());
        assertNull(session().getString("uid"));
        assertEquals("请点击登录", text(home, R.id.org_user_name_text));
    }

    private SettingActivity openSetting() throws Exception {
        return launch(open(home, R.id.org_section_setting));
    }

    /** Clicks the view and returns the intent of the screen this starts. */
    private static Intent open(Activity screen, int id) {
        // Without emptying the queue first, getNextStartedActivity would return the oldest pending
        // intent rather than the one this click starts.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // drops what earlier clicks started
        }
        click(screen, id);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void click(Activity screen, int id) {
        // Every click is preceded by advance(1000), so successive clicks in a test are spaced
        // apart on the test clock.
        advance(1000);
        screen.findViewById(id).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static JSONObject session() {
        // Looks up the entry for the current token under tokens in the server state; the notice,
        // city and logout checks read it.
        return server.state().getJSONObject("tokens").getJSONObject(UserPrefs.getToken());
    }
}
