/*
 * Robolectric checks of sign-in, plus helpers that the other screen tests share. mineTab opens
 * home from the launcher on its Mine tab, loginScreen opens the login screen with a given from
 * extra, and type fills an input field. The from extra decides the result code the login screen
 * finishes with: 9 for center, 2 for detail and 4 for square, as the tests assert. A successful
 * sign-in shows up in MyApplication.currentUser, in UserPrefs and in the server's tokens map, and
 * the tests check all three.
 */
package com.norratec.artifact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.HomeActivity;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.fragment.UserCenterFragment;
import com.norratec.artifact.util.UserPrefs;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** B1 login: by phone and password from the Mine tab's gate, the fields' checks, third-party sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    @Before
    public void waitForToken() throws Exception {
        // Waits for a non-empty token, because the first test looks up the server's tokens map by
        // this value.
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
    }

    @Test
    public void loginFromTheMineTabGateShowsTheUserInTheHeader() throws Exception {
        HomeActivity home = mineTab();
        TextView name = (TextView) home.findViewById(R.id.org_user_name_text);
        // The header shows the signed-out text until someone signs in.
        waitUntil(() -> "请点击登录".equals(name.getText().toString()));
        advance(1000);
        home.findViewById(R.id.org_section_setting).performClick(); // a row that needs a login
        // A row gated on login starts the login screen for a result, with from set to center.
        ShadowActivity.IntentForResult gate = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), gate.intent.getComponent().getClassName());
        assertEquals("center", gate.intent.getStringExtra("from"));

        LoginActivity login = launch(gate.intent);
        type(login, R.id.username_edit, "13800138000");
        type(login, R.id.password_edit, "123456");
        advance(1000);
        login.findViewById(R.id.login_button).performClick();
        waitUntil(login::isFinishing);
        // 9 is the result code for a login started from center.
        assertEquals(9, shadowOf(login).getResultCode());
        assertEquals("1001", MyApplication.currentUser.getUid());
        assertEquals("1001", UserPrefs.getUid());
        // The server has bound this device's token to user 1001.
        assertEquals("1001", server.state().getJSONObject("tokens").getJSONObject(UserPrefs.getToken()).getString("uid"));
        assertEquals("表友小王", name.getText().toString());

        // Handing the result back to home is what lets the same row open its screen on the next
        // tap.
        shadowOf(home).receiveResult(gate.intent, 9, shadowOf(login).getResultIntent());
        advance(1000);
        home.findViewById(R.id.org_section_setting).performClick(); // now the row opens
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fieldsAreCheckedAndTheServerRefusesAWrongPassword() throws Exception {
        LoginActivity login = loginScreen("detail");
        // Each case gives a username, a password and the toast expected. The first four break a
        // field rule (an empty name, an invalid phone, an empty password, a short password); the
        // last two are well-formed but rejected.
        String[][] cases = {
                {"", "123456", "用户名不能为空"},
                {"12345", "123456", "请输入合法的手机号"},
                {"13800138000", "", "密码不能为空"},
                {"13800138000", "123", "密码为6~16位"},
                {"13800138000", "654321", "密码错误"},
                {"13600136000", "123456", "该手机号尚未注册"}};
        for (String[] c : cases) {
            type(login, R.id.username_edit, c[0]);
            type(login, R.id.password_edit, c[1]);
            advance(1000);
            login.findViewById(R.id.login_button).performClick();
            // Each expected toast differs from the previous case's toast, so the wait cannot be
            // satisfied by the toast left over from the case before.
            waitUntil(() -> c[2].equals(ShadowToast.getTextOfLatestToast()));
            // The same login screen stays open through every case.
            assertFalse(login.isFinishing());
        }
        // None of the six attempts signed anyone in.
        assertFalse(MyApplication.loggedIn);

        // the right password: the result code that the opening screen ("detail") waits for
        type(login, R.id.username_edit, "13900139000");
        type(login, R.id.password_edit, "watch2016");
        advance(1000);
        login.findViewById(R.id.login_button).performClick();
        waitUntil(login::isFinishing);
        // 2 is the result code for a login started from detail.
        assertEquals(2, shadowOf(login).getResultCode());
        assertEquals("1002", UserPrefs.getUid());
    }

    @Test
    public void thirdPartySignInEndsInTheErrorPathUnlessThePlatformAnswers() throws Exception {
        LoginActivity login = loginScreen("square");
        login.findViewById(R.id.wechat_layout).performClick();
        // The first third-party option gives its toast at once, with no platform call.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        advance(1000);
        login.findViewById(R.id.wei_bo_layout).performClick();
        // The platform never answers in this environment, so the tap ends in the error toast.
        waitUntil(() -> "授权出错，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The error path hides the loading layout and leaves the screen open.
        assertEquals(View.GONE, login.loadingLayout.getVisibility());
        assertFalse(login.isFinishing());

        // the platform's answer, handed to the app's own listener: the server makes the user
        int users = server.state().getJSONArray("users").size();
        HashMap<String, Object> answer = new HashMap<String, Object>();
        answer.put("idstr", "wb778899");
        answer.put("name", "微博表友");
        answer.put("profile_image_url", "/img/wb778899.png");
        answer.put("gender", "m");
        // Reads the private authListener field by reflection so that the platform's answer can be
        // fed to the app's own listener.
        Field listener = LoginActivity.class.getDeclaredField("authListener");
        listener.setAccessible(true);
        ((PlatformActionListener) listener.get(login)).onComplete(ShareSDK.getPlatform(login, SinaWeibo.NAME), 8, answer);
        waitUntil(login::isFinishing);
        // 4 is the result code for a login started from square, and the result intent also reports
        // success.
        assertEquals(4, shadowOf(login).getResultCode());
        assertEquals("success", shadowOf(login).getResultIntent().getStringExtra("login_result"));
        assertEquals("微博表友", MyApplication.currentUser.getUsername());
        // The server made exactly one new user from the answer.
        assertEquals(users + 1, server.state().getJSONArray("users").size());
        String uid = MyApplication.currentUser.getUid();

        // the same openid again finds the same user
        LoginActivity again = loginScreen("square");
        advance(1000);
        again.findViewById(R.id.wei_bo_layout).performClick();
        // The error path runs first here too; the wait lets it hide the loading layout before the
        // answer is fed in.
        waitUntil(() -> again.loadingLayout.getVisibility() == View.GONE);
        ((PlatformActionListener) listener.get(again)).onComplete(ShareSDK.getPlatform(again, SinaWeibo.NAME), 8, answer);
        waitUntil(again::isFinishing);
        // The same idstr signs in the same uid, and no user is added.
        assertEquals(uid, MyApplication.currentUser.getUid());
        assertEquals(users + 1, server.state().getJSONArray("users").size());
    }

    /** Home from the launcher, on its Mine tab. */
    static HomeActivity mineTab() throws Exception {
        // Both preference flags are set before the launcher start that follows.
        PreferencesUtils.putBoolean("guide", true);
        PreferencesUtils.putBoolean("isfirstintoappgudied", true);
        // Opens home as a start from the launcher would.
        HomeActivity home = launch(openedByLauncher(null));
        advance(1000);
        // Taps the Mine tab, which the assertion below expects to be page 3 of the pager.
        home.findViewById(R.id.main_tab_mine_container).performClick();
        ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
        assertTrue(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(3) instanceof UserCenterFragment);
        return home;
    }

    static LoginActivity loginScreen(String from) throws Exception {
        // The from extra picks the result code the login screen finishes with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("from", from);
        return launch(intent);
    }

    /** The test's process ends with it: the next test starts with an empty screen stack. */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
