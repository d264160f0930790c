/*
 * Runs the account screens end to end against the local server: registration, password recovery,
 * password change, unregistering and logout. Each is checked on success and on the refusals shown
 * for bad input. LoginTest's helpers fill fields and pass the captcha. Afterwards the server
 * reports what it stored or received, and AppLoginUtil shows whether the session was kept or
 * cleared.
 */
package cn.qualanix.ui;

import static cn.qualanix.ui.LoginTest.M;
import static cn.qualanix.ui.LoginTest.passCaptcha;
import static cn.qualanix.ui.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.qualanix.AppTest;
import cn.qualanix.utils.AppLoginUtil;

import com.zaldalor.wldhj.R;

import java.util.ArrayList;

import org.junit.Test;

public class AccountTest extends AppTest {

    /** Opens the user centre tab of the main screen and taps the row with that text, if one is given. */
    private void userCentreRow(String... row) {
        ActivityMain main = open(ActivityMain.class);
        // With no row given, only the "账户" tab is tapped; otherwise the tab is tapped first and
        // then the row.
        for (String text : row.length == 0 ? new String[] {"账户"} : new String[] {"账户", row[0]}) {
            ArrayList<View> found = new ArrayList<>();
            await(() -> {
                // Repeated inside await because the text may appear only after the looper has run.
                main.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                return !found.isEmpty();
            });
            View v = found.get(0);
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            v.performClick();
        }
        // Lets whatever the tap started, such as a new activity or a confirm dialog, settle before
        // the caller checks.
        settle();
    }

    private void confirmHint() {
        dialog().findViewById(com.zaldalor.mylibrary.R.id.tv_ok).performClick();
    }

    @Test
    public void registerSendsACodeThenOpensMainAsANewUser() {
        ActivityRegister a = open(ActivityRegister.class);
        click(a, R.id.cb_provicy);
        type(a, R.id.et_number, M);
        click(a, R.id.tv_get_code);
        passCaptcha();
        // The code is known only once the server has recorded sending it, which happens after the
        // captcha step.
        await(() -> server.lastCode(M) != null);
        type(a, R.id.et_pwd, "secret1", R.id.et_pwd_cfm, "secret1", R.id.et_sms_code, server.lastCode(M));
        click(a, R.id.btn_ok);
        // The success dialog appears only after the server answers, so the test waits for its text
        // before confirming.
        await(() -> "注册成功！".equals(dialogText(R.id.tv_content)));
        dialog().findViewById(R.id.tv_ok).performClick();
        assertEquals(ActivityMain.class.getName(), awaitStarted());
        // Registration leaves the session marked as a new user, with the server's token stored.
        assertTrue(AppLoginUtil.isNewUser());
        assertEquals("secret1", server.user(M).password);
        assertEquals(server.user(M).token, AppLoginUtil.getToken());
    }

    @Test
    public void registerStopsAtTheAgreementAndEachBadField() {
        ActivityRegister a = open(ActivityRegister.class);
        click(a, R.id.btn_ok);
        assertEquals("请勾选同意注册协议和隐私协议！", dialogText(R.id.tv_content));
        click(a, R.id.cb_provicy);
        String pwdRule = a.getString(R.string.register_pwd_null);
        // Each row holds phone, password, confirmation, code and the expected message. Each case
        // is valid up to its one bad field, so the expected message shows which check fires at
        // that point.
        String[][] cases = {{"", "secret1", "secret1", "1", a.getString(R.string.register_number_null)},
                {"1380000000", "secret1", "secret1", "1", "请输入11位手机号码！"}, {M, "12345", "12345", "1", pwdRule},
                {M, "secret1", "secret1", "", "验证码不能为空！"}, {M, "secret1", "secret2", "1", "密码不一致！"}};
        for (String[] c : cases) {
            type(a, R.id.et_number, c[0], R.id.et_pwd, c[1], R.id.et_pwd_cfm, c[2], R.id.et_sms_code, c[3]);
            click(a, R.id.btn_ok);
            assertEquals(c[4], dialogText(R.id.tv_content));
        }
        settle();
        // settle waits out any stray request; after that, the server must have no record of a
        // registration call.
        assertNull(server.lastQuery("/api/user/reg.html"));
    }

    @Test
    public void findPasswordResetsItWithATypeTwoCodeAndTheNewOneLogsIn() {
        server.register(M, "secret1");
        ActivityFindPwd a = open(ActivityFindPwd.class);
        type(a, R.id.et_number, M);
        click(a, R.id.tv_get_code);
        passCaptcha();
        await(() -> server.lastCode(M) != null);
        // The code request for recovery carries type "2".
        assertEquals("2", server.lastQuery("/home/api/send_validate_code.html").get("type"));
        type(a, R.id.et_sms_code, server.lastCode(M), R.id.et_pwd, "newpw1", R.id.et_pwd_cfm, "newpw1");
        click(a, R.id.btn_ok);
        await(() -> "修改成功".equals(toast()));
        // The screen finishes after the success toast, and the new password then logs in on a
        // fresh login screen.
        assertTrue(a.isFinishing());

        LoginTest.passwordLogin(open(ActivityLogin.class), M, "newpw1");
        assertEquals(ActivityMain.class.getName(), awaitStarted());
    }

    @Test
    public void findPasswordStopsAtEachBadField() {
        ActivityFindPwd a = open(ActivityFindPwd.class);
        String[][] cases = {{"1380000000", "1", "newpw1", "newpw1", "请输入正确的手机号码"}, {M, "", "newpw1", "newpw1", "请输入验证码"},
                {M, "1", "", "", "请输入新密码"}, {M, "1", "newpw1", "newpw2", "两次输入的密码不同"}};
        for (String[] c : cases) {
            type(a, R.id.et_number, c[0], R.id.et_sms_code, c[1], R.id.et_pwd, c[2], R.id.et_pwd_cfm, c[3]);
            click(a, R.id.btn_ok);
            assertEquals(c[4], toast());
        }
        settle();
        assertNull(server.lastQuery("/api/user/forgetPassword.html"));
    }

    @Test
    public void changePasswordFromTheUserCentreRow() {
        loggedIn(M, "secret1");
        userCentreRow("修改密码");
        // The user centre row starts the change screen, and that started intent is built into the
        // activity here.
        ActivityChangePwd a = open(ActivityChangePwd.class, nextStarted());
        type(a, R.id.et_old_pwd, "secret1", R.id.et_new_pwd, "newpw1", R.id.et_new_pwd_cfm, "newpw1");
        click(a, R.id.btn_ok);
        await(() -> "修改成功".equals(toast()));
        assertEquals("newpw1", server.user(M).password);
        assertTrue(a.isFinishing());
    }

    @Test
    public void changePasswordStopsAtEachBadFieldAndShowsTheServersRefusal() {
        loggedIn(M, "secret1");
        ActivityChangePwd a = open(ActivityChangePwd.class);
        String[][] cases = {{"", "newpw1", "newpw1", "请输入当前密码"}, {"secret1", "12345", "12345", "新密码不能为空且必须是6位及以上！"},
                {"secret1", "newpw1", "newpw2", "两次输入的新密码不一致！"}};
        for (String[] c : cases) {
            type(a, R.id.et_old_pwd, c[0], R.id.et_new_pwd, c[1], R.id.et_new_pwd_cfm, c[2]);
            click(a, R.id.btn_ok);
            assertEquals(c[3], toast());
        }
        // The new-password field still holds "newpw1" from the last case. With old "wrong1" and a
        // matching confirmation, every local check passes and only the server can refuse.
        type(a, R.id.et_old_pwd, "wrong1", R.id.et_new_pwd_cfm, "newpw1");
        click(a, R.id.btn_ok);
        await(() -> "原密码错误".equals(toast()));
        assertEquals("secret1", server.user(M).password);
        assertFalse(a.isFinishing());
    }

    @Test
    public void unregisterAfterConfirmDeletesTheAccountAndLogsOut() {
        loggedIn(M, "secret1");
        userCentreRow("注销账号");
        ActivityUnregister a = open(ActivityUnregister.class, nextStarted());
        type(a, R.id.et_pwd, "secret1");
        click(a, R.id.btn_ok);
        // The account is deleted only after the confirmation hint is accepted.
        confirmHint();
        assertEquals(ActivityLauncher.class.getName(), awaitStarted());
        assertEquals("", AppLoginUtil.getToken());
        assertNull(server.user(M));
    }

    @Test
    public void unregisterKeepsTheAccountWhenCancelledOrThePasswordIsEmptyOrWrong() {
        loggedIn(M, "secret1");
        ActivityUnregister a = open(ActivityUnregister.class);
        type(a, R.id.et_pwd, "secret1");
        click(a, R.id.btn_ok);
        // Cancelling sends nothing. The empty password is refused locally and the wrong one by the
        // server, both only after the confirm step.
        dialog().findViewById(com.zaldalor.mylibrary.R.id.tv_cancel).performClick();
        type(a, R.id.et_pwd, "");
        click(a, R.id.btn_ok);
        confirmHint();
        assertEquals("请输入账号密码", toast());
        type(a, R.id.et_pwd, "wrong1");
        click(a, R.id.btn_ok);
        confirmHint();
        await(() -> "密码错误".equals(toast()));
        assertTrue(AppLoginUtil.isLogin());
        // A null nextStarted shows that no screen was launched, so the user stayed on this screen.
        assertTrue(server.user(M) != null && nextStarted() == null);
    }

    @Test
    public void logoutAfterConfirmClearsTheTokenAndOpensTheLauncher() {
        loggedIn(M, "secret1");
        userCentreRow("退出登录");
        confirmHint();
        assertEquals(ActivityLauncher.class.getName(), awaitStarted());
        assertFalse(AppLoginUtil.isLogin());
        assertEquals("", AppLoginUtil.getPhone());
    }

    @Test
    public void aRequestAnsweredWithReLoginLogsOutAndOpensTheLauncher() {
        loggedIn(M, "secret1");
        // A token the server does not know makes the account tab's requests answer with the
        // re-login status, which logs out.
        AppLoginUtil.setToken("dropped");
        userCentreRow();
        assertEquals(ActivityLauncher.class.getName(), awaitStarted());
        assertFalse(AppLoginUtil.isLogin());
    }
}
