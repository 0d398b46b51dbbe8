/*
 * Opens the register screen from the login screen in @Before, so each test shares the login
 * activity, the Intent it started for a result and the RegisterActivity. Registration has two
 * steps: phone and SMS code, then nickname and password. sendCode reads the code the fake server
 * logged for the phone, and submit presses the title bar's right button after a one-second tick.
 * The tests go through a successful registration, every local and server-side rejection, and the
 * terms link.
 */
package com.norratec.artifact.activity;

import static com.norratec.artifact.activity.LoginTest.loginScreen;
import static com.norratec.artifact.activity.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norratec.artifact.AppTestBase;
import com.norratec.artifact.R;
import com.norratec.artifact.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** B2 register from the login screen (code, countdown, code check, register), its terms (G2). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTestBase {
    /**
     * This login screen is the one that receives the register screen's result at the end of the
     * first test.
     */
    LoginActivity login;
    /**
     * This is kept so the register result can be replayed against the exact Intent the login
     * screen started.
     */
    ShadowActivity.IntentForResult opened;
    RegisterActivity register;

    @Before
    public void openFromLogin() throws Exception {
        waitUntil(() -> !"".equals(UserPrefs.getToken()));
        // The login screen is opened as coming from "center".
        login = loginScreen("center");
        login.findViewById(R.id.register_text).performClick();
        // The register screen is started for a result and then launched from that same Intent.
        opened = shadowOf(login).getNextStartedActivityForResult();
        register = launch(opened.intent);
    }

    @Test
    public void registerWithTheSentCodeSignsInAndClosesLogin() throws Exception {
        TextView send = (TextView) register.findViewById(R.id.send_code_text);
        String code = sendCode("13600136000");
        // The countdown starts at 60 seconds and drops by one for each advanced second.
        assertEquals("剩余60秒", send.getText().toString());
        advance(1000);
        assertEquals("剩余59秒", send.getText().toString());

        type(register, R.id.password_text, code); // step one's code field
        submit();
        // Step two appears only after the server has accepted the code.
        waitUntil(() -> register.stepTwoLayout.getVisibility() == View.VISIBLE);
        type(register, R.id.nickname_text, "新来的表友");
        type(register, R.id.code_text, "abc123"); // step two's password field
        submit();
        waitUntil(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The newest entry in users is the account just created.
        JSONObject user = lastOf(server.state().getJSONArray("users"));
        assertEquals("13600136000", user.getString("phone"));
        assertEquals("新来的表友", user.getString("username"));
        // The token in UserPrefs must map to the new uid in the server's tokens table, which shows
        // the app is signed in as the new user.
        assertEquals(user.getString("uid"), server.state().getJSONObject("tokens").getJSONObject(UserPrefs.getToken()).getString("uid"));

        // back on the login screen, which closes with the result its opener waits for
        shadowOf(login).receiveResult(opened.intent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertTrue(login.isFinishing());
        // With the register result replayed, the login screen finishes with result code 9.
        assertEquals(9, shadowOf(login).getResultCode());
    }

    @Test
    public void fieldsAndCodesAreChecked() throws Exception {
        submit();
        // Submitting before any code was requested is refused locally.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        // A seven-digit number is rejected before any request is made.
        type(register, R.id.phone_text, "1380013");
        advance(1000);
        register.findViewById(R.id.send_code_text).performClick();
        assertEquals("请输入合法的手机号", ShadowToast.getTextOfLatestToast());

        String code = sendCode("13800138000"); // a registered phone gets a code, but can't register again
        // A five-digit code is rejected at once, with no server round trip.
        type(register, R.id.password_text, "12345");
        submit();
        assertEquals("请输入合法的验证码", ShadowToast.getTextOfLatestToast());
        // This picks a six-digit code that always differs from the real one: a sent 111111 gives
        // 222222, anything else gives 111111.
        type(register, R.id.password_text, code.equals("111111") ? "222222" : "111111");
        submit();
        // A well-formed but wrong code is refused by the server, so the test polls for the toast.
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, register.stepTwoLayout.getVisibility());

        type(register, R.id.password_text, code);
        submit();
        waitUntil(() -> register.stepTwoLayout.getVisibility() == View.VISIBLE);
        type(register, R.id.nickname_text, "表友#1");
        submit();
        // '#' in the nickname is refused locally.
        assertEquals("昵称不能包含特殊字符", ShadowToast.getTextOfLatestToast());
        type(register, R.id.nickname_text, "表友一号");
        type(register, R.id.code_text, "abc");
        submit();
        // A three-character password is refused for being shorter than six.
        assertEquals("密码由字母和数字组成，至少六位", ShadowToast.getTextOfLatestToast());
        type(register, R.id.code_text, "abc123");
        submit();
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // Registration of an already registered phone is refused by the server, and the screen
        // stays open.
        assertFalse(register.isFinishing());

        // the countdown ends and the button can send again
        advance(60000);
        // After 60 more seconds the button shows its original label again.
        assertEquals("获取验证码", ((TextView) register.findViewById(R.id.send_code_text)).getText().toString());
    }

    @Test
    public void termsLinkShowsTheServersTerms() throws Exception {
        advance(1000);
        register.findViewById(R.id.about_layout).performClick();
        Intent terms = shadowOf(register).getNextStartedActivity();
        // The "service" extra makes AboutusActivity show the terms.
        assertEquals("service", terms.getStringExtra("from"));
        AboutusActivity about = launch(terms);
        WebView web = (WebView) about.findViewById(R.id.webView);
        // The terms arrive from the server and are loaded with loadDataWithBaseURL, so the test
        // polls until that call happens.
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("服务条款"));
        assertEquals("示例商城服务条款", ((TextView) about.findViewById(R.id.titleView)).getText().toString());
    }

    /** Sends a code to the phone and returns the one the server "sent". */
    private String sendCode(String phone) throws Exception {
        type(register, R.id.phone_text, phone);
        advance(1000);
        register.findViewById(R.id.send_code_text).performClick();
        // Success is known only from the toast, so the test polls for it before reading the
        // server's sms log.
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sms = lastOf(server.state().getJSONArray("sms"));
        assertEquals(phone, sms.getString("phone"));
        // The sms entry must be for this phone and of type "regist".
        assertEquals("regist", sms.getString("type"));
        return sms.getString("code");
    }

    private void submit() {
        // One second passes before every submit.
        advance(1000);
        register.findViewById(R.id.sub_rightButtonLayout).performClick();
    }

    static JSONObject lastOf(JSONArray items) {
        // This returns the last element; an empty array fails with an index error.
        return items.getJSONObject(items.size() - 1);
    }
}
