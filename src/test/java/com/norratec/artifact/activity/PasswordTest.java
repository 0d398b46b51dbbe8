/*
 * Checks the change-password screen in its two modes. The login screen's forgot link opens it with
 * tag "forget"; account security under the Mine tab opens it with tag "change". newPassword drives
 * both. sendCode types the phone and reads the code from the last SMS in the server state.
 * Submitting the right code shows step two, and two equal passwords make the server store their
 * MD5, which StubMd5 recomputes for comparison. Each click on the code or submit button is
 * preceded by advance(1000) on the clock.
 */
package com.norratec.artifact.activity;

import static com.norratec.artifact.activity.LoginTest.loginScreen;
import static com.norratec.artifact.activity.LoginTest.mineTab;
import static com.norratec.artifact.activity.LoginTest.type;
import static com.norratec.artifact.activity.RegisterTest.lastOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.HomeActivity;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** B3 forgot password (from Login) and change password (B4, account security from the Mine tab). */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AppTestBase {

    @Before
    public void waitForToken() throws Exception {
        // Every request below needs the app's token; without this wait the first call could go out
        // without one.
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
    }

    @Test
    public void forgotPasswordChecksTheCodeThenSetsTheNewPassword() throws Exception {
        LoginActivity login = loginScreen("center");
        login.findViewById(R.id.forget_password_text).performClick();
        Intent forget = shadowOf(login).getNextStartedActivity();
        // The forgot link must pass tag=forget, which puts the next screen in forgot mode.
        assertEquals("forget", forget.getStringExtra("tag"));
        ChangePasswordActivity screen = launch(forget);

        newPassword(screen, "13800138000", "newpw2016");
        // In forgot mode a successful change finishes the screen by itself.
        waitUntil(screen::isFinishing);
        assertEquals(StubMd5.of("newpw2016"), user("13800138000").getString("password"));
    }

    @Test
    public void changeFromAccountSecurityLogsOutAndOpensLogin() throws Exception {
        // The account is signed in through the server API first; the Mine tab then has to pick
        // that up, which the loggedIn wait confirms.
        post("userApi/login", "username=13900139000&password=watch2016");
        HomeActivity home = mineTab();
        waitUntil(() -> MyApplication.loggedIn);
        advance(1000);
        home.findViewById(R.id.org_section_safe).performClick();
        SafeActivity safe = launch(shadowOf(home).getNextStartedActivity());
        safe.findViewById(R.id.account_safe_layout).performClick();
        Intent change = shadowOf(safe).getNextStartedActivity();
        assertEquals("change", change.getStringExtra("tag"));
        ChangePasswordActivity screen = launch(change);

        newPassword(screen, "13900139000", "watch2017");
        // In change mode success opens Login with from=change instead of only finishing.
        Intent next = nextStarted(screen);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("change", next.getStringExtra("from"));
        // Logging out is checked on the server: the entry for the current token in tokens must
        // lose its uid.
        waitUntil(() -> server.state().getJSONObject("tokens").getJSONObject(UserPrefs.getToken()).getString("uid") == null);
        assertFalse(MyApplication.loggedIn);
        // The Mine tab must fall back to the signed-out prompt after the change.
        assertEquals("请点击登录", ((TextView) home.findViewById(R.id.org_user_name_text)).getText().toString());
        assertEquals(StubMd5.of("watch2017"), user("13900139000").getString("password"));
    }

    @Test
    public void codesAndPasswordsAreChecked() throws Exception {
        // Launched directly in forgot mode, so the checks run without a sign-in.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChangePasswordActivity.class);
        intent.putExtra("tag", "forget");
        ChangePasswordActivity screen = launch(intent);
        // Kept so the end can prove that no refused step touched the stored password.
        String before = user("13800138000").getString("password");
        TextView getCode = (TextView) screen.findViewById(R.id.tv_change_password_phone_request);
        submit(screen);
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        // A number with no account: the server refuses to send a code, and the button keeps its
        // initial label rather than counting down.
        type(screen, R.id.et_change_password_phone, "13600136000"); // no such user
        advance(1000);
        getCode.performClick();
        waitUntil(() -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取验证码", getCode.getText().toString());

        String code = sendCode(screen, "13800138000");
        // Types any six-digit code other than the one sent; 222222 is used only when the real code
        // happens to be 111111.
        type(screen, R.id.et_change_password_number_o, code.equals("111111") ? "222222" : "111111");
        submit(screen);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps step two hidden.
        assertEquals(View.GONE, screen.stepTwoLayout.getVisibility());

        type(screen, R.id.et_change_password_number_o, code);
        submit(screen);
        waitUntil(() -> screen.stepTwoLayout.getVisibility() == View.VISIBLE);
        // Each row is {password, confirmation, expected toast}: empty, a non-alphanumeric
        // character, and a mismatch. The toast is read straight after submit, with no wait, so
        // these rules are enforced on the screen before any request.
        String[][] cases = {{"", "", "密码不能为空"}, {"ab#12345", "ab#12345", "密码由字母和数字组成，至少六位"},
                {"abc12345", "abc12346", "密码不一致"}};
        for (String[] c : cases) {
            type(screen, R.id.et_change_password_number_t, c[0]);
            type(screen, R.id.et_change_password_number_1, c[1]);
            submit(screen);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused submissions may change the stored password.
        assertEquals(before, user("13800138000").getString("password"));
    }

    /** Sends the code, checks it (type 1), then sets the new password (type 2). */
    private void newPassword(ChangePasswordActivity screen, String phone, String password) throws Exception {
        String code = sendCode(screen, phone);
        type(screen, R.id.et_change_password_number_o, code);
        submit(screen);
        waitUntil(() -> screen.stepTwoLayout.getVisibility() == View.VISIBLE);
        // Showing step two must also hide step one and retitle the screen.
        assertEquals(View.GONE, screen.stepOneLayout.getVisibility());
        assertEquals("设置新密码", ((TextView) screen.findViewById(R.id.titleView)).getText().toString());
        type(screen, R.id.et_change_password_number_t, password);
        type(screen, R.id.et_change_password_number_1, password);
        submit(screen);
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Both modes end with no current user in the app.
        assertNull(MyApplication.currentUser);
    }

    private String sendCode(ChangePasswordActivity screen, String phone) throws Exception {
        type(screen, R.id.et_change_password_phone, phone);
        advance(1000);
        screen.findViewById(R.id.tv_change_password_phone_request).performClick();
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sms = lastOf(server.state().getJSONArray("sms"));
        // The SMS type is "forget" in both modes, including the change flow from account security.
        assertEquals("forget", sms.getString("type"));
        // The code is read from the server's own record, so the test never guesses it.
        return sms.getString("code");
    }

    private static void submit(ChangePasswordActivity screen) {
        advance(1000);
        screen.findViewById(R.id.sub_rightButtonLayout).performClick();
    }

    private static JSONObject user(String phone) {
        // Linear search by phone over the server's users; returns null when none matches.
        for (Object item : server.state().getJSONArray("users")) {
            if (phone.equals(((JSONObject) item).getString("phone"))) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    /** MD5 as the server keeps passwords. */
    static final class StubMd5 {
        static String of(String text) throws Exception {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 makes BigInteger read the digest as non-negative. %032x pads with leading
            // zeros, so a digest starting with a byte below 0x10 still gives all 32 hex digits.
            return String.format("%032x", new java.math.BigInteger(1, d));
        }
    }
}
