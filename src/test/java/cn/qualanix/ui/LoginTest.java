/*
 * Exercises every way into the app against the test backend. These are password login, SMS-code
 * login, carrier one-key login and WeChat sign-in with phone binding. Each path is followed to the
 * activity it starts and to the token or phone that AppLoginUtil stores. Helpers type into fields,
 * pass the captcha through its JavaScript interface and answer the WeChat SDK listener. Validation
 * tests check that each missing agreement or bad field stops the flow with its own dialog message
 * before any request is sent.
 */
package cn.qualanix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.qualanix.AppTest;
import cn.qualanix.utils.AppLoginUtil;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umverify.UMVerifyHelper;
import com.zaldalor.wldhj.R;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTest {
    static final String M = "13800000001";

    /**
     * Takes pairs of view id then text. An odd-length array reads past the end, and a wrong type
     * at either position throws ClassCastException.
     */
    static void type(Activity a, Object... idThenText) {
        for (int i = 0; i < idThenText.length; i += 2)
            ((TextView) a.findViewById((Integer) idThenText[i])).setText((String) idThenText[i + 1]);
    }

    /** Passes the captcha of the shown DialogImCode2 the way its page script does. */
    static void passCaptcha() {
        // Reads the most recent dialog, so it must run right after the tap that opened the captcha
        // dialog.
        WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.webview);
        ((DialogImCode2.Captcha) shadowOf(web).getJavascriptInterface("captcha")).onSuccess("nc", "session", "sig");
    }

    static void passwordLogin(ActivityLogin a, String phone, String pwd) {
        // Ticks the agreement box by clicking it, so calling this twice on one screen unticks it
        // again.
        a.findViewById(R.id.cb_provicy).performClick();
        type(a, R.id.et_number, phone, R.id.et_pwd, pwd);
        a.findViewById(R.id.btn_login).performClick();
    }

    /** WeChat sign-in from the login screen, answered for the openid through the listener the app gave the SDK. */
    private Intent weChatLogin(String openid) {
        ActivityLogin a = open(ActivityLogin.class);
        click(a, R.id.layout_wx_login);
        dialog().findViewById(R.id.tv_ok).performClick();
        // Completes the auth listener the app handed to the SDK, passing an openid, a name and an
        // avatar, as a successful sign-in would.
        UMShareAPI.get(a).getLastAuthListener().onComplete(SHARE_MEDIA.WEIXIN, 0, Map.of("openid", openid, "name", "Ann", "iconurl", "http://img/a.png"));
        // A one-slot array lets the polling lambda keep the intent it saw.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    @Test
    public void passwordLoginShowsTheServersRefusalThenOpensMain() {
        server.register(M, "secret1");
        ActivityLogin a = open(ActivityLogin.class);
        passwordLogin(a, M, "wrong1");
        await(() -> "账号或密码错误".equals(toast()));
        assertFalse(AppLoginUtil.isLogin());

        // Only the password is retyped. The agreement box and the number stay as they were, so
        // this tap reaches main and stores the server's token.
        type(a, R.id.et_pwd, "secret1");
        click(a, R.id.btn_login);
        assertEquals(ActivityMain.class.getName(), awaitStarted());
        assertEquals(server.user(M).token, AppLoginUtil.getToken());
    }

    @Test
    public void passwordLoginStopsAtTheAgreementAndEachBadField() {
        ActivityLogin a = open(ActivityLogin.class);
        click(a, R.id.btn_login);
        assertEquals("请勾选同意注册协议和隐私协议！", dialogText(R.id.tv_content));
        click(a, R.id.cb_provicy);
        // Each row holds a number, a password and the expected dialog text. The rows are an empty
        // number, a 10-digit number, and a valid number with an empty password.
        String[][] cases = {{"", "x", "请输入手机号码号码！"}, {"2380000000", "x", "号码输入不正确，请输入11位的手机号码！"},
                {M, "", "请输入登录密码！"}};
        for (String[] c : cases) {
            type(a, R.id.et_number, c[0], R.id.et_pwd, c[1]);
            click(a, R.id.btn_login);
            assertEquals(c[2], dialogText(R.id.tv_content));
        }
        settle();
        // No login query after settling means all three refusals were caught on the device, before
        // any request.
        assertNull(server.lastQuery("/api/user/login.html"));
    }

    @Test
    public void smsCodeLoginSendsACodeCountsDownAndOpensMain() {
        ActivityCodeLogin a = open(ActivityCodeLogin.class);
        click(a, R.id.cb_provicy);
        type(a, R.id.et_number, M);
        click(a, R.id.tv_get_code);
        passCaptcha();
        await(() -> "验证码已发送到您的手机，请注意查收！".equals(dialogText(R.id.tv_content)));
        // The code request carries type 1 in this SMS-login flow.
        assertEquals("1", server.lastQuery("/home/api/send_validate_code.html").get("type"));
        TextView getCode = a.findViewById(R.id.tv_get_code);
        // The button shows the countdown, 119 here, and stays disabled while it runs.
        await(() -> "119".equals(getCode.getText().toString()));
        assertFalse(getCode.isEnabled());

        // The leading x makes the code wrong. The error dialog must appear and the progress view
        // must be gone before the right code is tried.
        type(a, R.id.et_sms_code, "x" + server.lastCode(M));
        click(a, R.id.btn_ok);
        await(() -> "验证码错误".equals(dialogText(R.id.tv_content)));
        assertFalse(progressShown());

        type(a, R.id.et_sms_code, server.lastCode(M));
        click(a, R.id.btn_ok);
        assertEquals(ActivityMain.class.getName(), awaitStarted());
        assertEquals(M, AppLoginUtil.getPhone());
        assertFalse(progressShown());
    }

    @Test
    public void oneKeyLoginPageButtonsWorkAndACarrierTokenLogsIn() {
        // The helper is fetched before the screen opens so that its auth listener can be driven
        // later in the test.
        UMVerifyHelper helper = UMVerifyHelper.getInstance(null, null);
        ActivityLogin a = open(ActivityLogin.class);
        Dialog page = dialog();
        page.findViewById(R.id.layout_menu).performClick();
        assertEquals(ActivityKefu2.class.getName(), nextStarted().getComponent().getClassName());
        page.findViewById(R.id.layout_login_by_phone).performClick();
        assertEquals(ActivityRegister.class.getName(), nextStarted().getComponent().getClassName());
        // Choosing the phone route also closes the one-key page.
        assertFalse(page.isShowing());

        // Reopens the one-key page. Its WeChat button then reports that the client is not
        // installed.
        a.getLoginToken(5000);
        dialog().findViewById(R.id.layout_login_by_wx).performClick();
        dialog().findViewById(R.id.tv_ok).performClick();
        await(() -> "失败：未安装微信客户端".equals(toast()));

        // A payload with code 600000 and a token the server issued for M logs in as M.
        helper.getAuthListener().onTokenSuccess("{\"code\":\"600000\",\"token\":\"" + server.issueCarrierToken(M) + "\"}");
        assertEquals(ActivityMain.class.getName(), awaitStarted());
        assertEquals(M, AppLoginUtil.getPhone());
        assertEquals(server.user(M).token, AppLoginUtil.getToken());
    }

    @Test
    public void oneKeyLoginWithoutACarrierClosesThePageAndPointsToOtherWays() {
        open(ActivityLogin.class);
        Dialog page = dialog();
        ArrayList<View> button = new ArrayList<>();
        // Finds the one-key button by its label within the page's window.
        page.getWindow().getDecorView().findViewsWithText(button, "本机号码一键登录", View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
        assertFalse(page.isShowing());
        assertEquals("一键登录失败切换到其他登录方式", toast());
    }

    @Test
    public void weChatLoginOfAnUnboundAccountAsksForAPhoneAndOfABoundOneOpensMain() {
        assertEquals(ActivityWxBindPhone.class.getName(), weChatLogin("wx-1").getComponent().getClassName());
        // Binding the same openid to a registered user turns this sign-in into a direct login.
        server.register(M, "secret1").openid = "wx-1";
        assertEquals(ActivityMain.class.getName(), weChatLogin("wx-1").getComponent().getClassName());
        assertEquals(server.user(M).token, AppLoginUtil.getToken());
    }

    @Test
    public void weChatBindPhoneSendsACodeAndBindsTheNumber() {
        // Opens the bind screen with the intent from an unbound sign-in. The last check shows the
        // sign-in's avatar ends up on the bound user.
        ActivityWxBindPhone a = open(ActivityWxBindPhone.class, weChatLogin("wx-2"));
        click(a, R.id.cb_protocol);
        click(a, R.id.cb_provicy);
        type(a, R.id.et_number, M);
        click(a, R.id.tv_get_code);
        passCaptcha();
        await(() -> server.lastCode(M) != null);
        type(a, R.id.et_sms_code, "x" + server.lastCode(M));
        click(a, R.id.btn_ok);
        await(() -> "验证码错误".equals(toast()));
        assertFalse(progressShown());

        type(a, R.id.et_sms_code, server.lastCode(M));
        click(a, R.id.btn_ok);
        assertEquals(ActivityMain.class.getName(), awaitStarted());
        assertFalse(progressShown());
        assertEquals("wx-2", server.user(M).openid);
        assertEquals("http://img/a.png", server.user(M).headPic);
    }

    @Test
    public void bindPhoneStopsAtEachAgreementAndEachBadField() {
        ActivityWxBindPhone a = open(ActivityWxBindPhone.class);
        click(a, R.id.btn_ok);
        assertEquals("请先同意注册协议！", dialogText(R.id.tv_content));
        click(a, R.id.cb_protocol);
        click(a, R.id.btn_ok);
        assertEquals("请先同意隐私协议！", dialogText(R.id.tv_content));
        click(a, R.id.cb_provicy);
        // Same pattern as the login checks. The empty-number message is read from the app's string
        // resource.
        String[][] cases = {{"", "1", a.getString(R.string.register_number_null)}, {"1380000000", "1", "请输入11位手机号码！"},
                {M, "", "验证码不能为空！"}};
        for (String[] c : cases) {
            type(a, R.id.et_number, c[0], R.id.et_sms_code, c[1]);
            click(a, R.id.btn_ok);
            assertEquals(c[2], dialogText(R.id.tv_content));
        }
    }
}
