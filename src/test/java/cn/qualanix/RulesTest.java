/*
 * Checks rules shared across screens without going through those screens: text counting and
 * formatting helpers, contact and call permission prompts, agreement links and the image viewer,
 * the fields every request carries, and how failed answers become errors. Each test builds a bare
 * AppCompatActivity as host and creates views on it directly. Request tests wait with await until
 * the local server's answers arrive.
 */
package cn.qualanix;

import static com.zaldalor.mylibrary.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.qualanix.backend.BackendServer;
import cn.qualanix.network.ApiThrowable;
import cn.qualanix.network.BaseResDto;
import cn.qualanix.network.DefaultFailure;
import cn.qualanix.network.ErrorLiveData;
import cn.qualanix.network.NetWorkApi;
import cn.qualanix.network.dto.LoginDto;
import cn.qualanix.ui.message.CircleImageAdapter;
import cn.qualanix.utils.AgreementUtilKt;
import cn.qualanix.utils.AppLoginUtil;
import cn.qualanix.utils.DeviceUuidUtils;
import cn.qualanix.utils.StringTools;

import com.zaldalor.mylibrary.activity.PhotoViewActivity;
import com.zaldalor.mylibrary.dialog.HintDialog;
import com.zaldalor.mylibrary.util.AppKtxKt;
import com.zaldalor.mylibrary.util.PermissionDetectionUtil;
import com.zaldalor.mylibrary.util.user.SPUtil;
import com.zaldalor.wldhj.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RulesTest extends AppTest {
    /**
     * Robolectric starts with these denied, which the first permission checks rely on.
     */
    private static final String READ = Manifest.permission.READ_CONTACTS, WRITE = Manifest.permission.WRITE_CONTACTS;

    private AppCompatActivity host() {
        return open(AppCompatActivity.class);
    }

    @Test
    public void textRulesCountCheckAndFormat() {
        AppCompatActivity host = host();
        AppCompatEditText content = new AppCompatEditText(host);
        AppCompatTextView count = new AppCompatTextView(host);
        AppKtxKt.setMsmText(content, count, 0, 300);
        assertEquals("已输入 0 字，将作为 1 条信息发送。", count.getText().toString());
        // Pairs of character count and expected message count: 70 fit one message, 71 already need
        // two, 137 still fit two, 138 need three and 205 need four.
        int[][] pieces = {{70, 1}, {71, 2}, {137, 2}, {138, 3}, {205, 4}};
        for (int[] p : pieces) {
            content.setText("字".repeat(p[0]));
            assertEquals("已输入 " + p[0] + " 字，将作为 " + p[1] + " 条信息发送。", count.getText().toString());
        }

        assertTrue(AppKtxKt.isEmailValid("li.ming+a@mail.example.cn"));
        assertFalse(AppKtxKt.isEmailValid("li@mail"));
        assertFalse(AppKtxKt.isEmailValid("li@mail.c"));
        assertEquals("男女未知", AppKtxKt.getSexText("1") + AppKtxKt.getSexText("2") + AppKtxKt.getSexText(""));
        // The reverse mapping yields "1", "2" and "0", which concatenate to "120".
        assertEquals("120", AppKtxKt.getSexStatus("男") + AppKtxKt.getSexStatus("女") + AppKtxKt.getSexStatus("未知"));
        // The expected "张名" is "张" taken from "张三", followed by the value returned for an empty
        // name.
        assertEquals("张名", AppKtxKt.getSurname("张三") + AppKtxKt.getSurname(""));
        assertTrue(AppKtxKt.isUrl("https://a.example"));
        assertFalse(AppKtxKt.isUrl("www.a.example"));
        // divNum keeps the given number of decimals: 3.14159 with 2 gives "3.14", and with 0 gives
        // "3".
        assertEquals("3.14|3", AppKtxKt.divNum(3.14159f, 2) + "|" + AppKtxKt.divNum(3.14159f, 0));

        assertTrue(StringTools.isNull(" ") && !StringTools.isNull("0"));
        assertTrue(StringTools.isChinaMobilePhoneNumber("13800000001"));
        assertFalse(StringTools.isChinaMobilePhoneNumber("1380000000") || StringTools.isChinaMobilePhoneNumber("23800000001"));
        // getValue returns the text between the start marker and the end marker, where an empty
        // marker stands for the string's start or end. A missing marker, as in the third call,
        // yields an empty string.
        assertEquals("12.50|2027-01-31|", StringTools.getValue("12.50,2027-01-31", "", ",") + "|"
                + StringTools.getValue("12.50,2027-01-31", ",", "") + "|" + StringTools.getValue("余额不足", "", ","));
    }

    @Test
    public void permissionChecksGoOnAskOrSendToSettings() {
        AppCompatActivity host = host();
        List<String> oks = new ArrayList<>();
        // Return codes: 0 when every listed permission is granted, including for an empty list; -1
        // when one is denied without the rationale flag; -2 once that flag is set.
        assertEquals(0, AppKtxKt.checkPhonePermissionType(List.of(), host));
        assertEquals(-1, AppKtxKt.checkPhonePermissionType(List.of(READ), host));

        // With the permission missing, a hint dialog explains the request first, and cancelling it
        // must not run the callback.
        PermissionDetectionUtil.INSTANCE.getContactPermission(host, () -> oks.add("ok"));
        assertTrue(dialog() instanceof HintDialog);
        assertTrue(dialogText(tv_content).startsWith("将获取您的手机通讯录"));
        dialog().findViewById(tv_cancel).performClick();
        assertTrue(oks.isEmpty());

        // Flagging a rationale for WRITE moves the result to -2 and makes the hint offer the app's
        // settings page, reached by a package: URI.
        shadowOf(host.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        assertEquals(-2, AppKtxKt.checkPhonePermissionType(List.of(WRITE, READ), host));
        PermissionDetectionUtil.INSTANCE.getContactPermission(host, () -> oks.add("ok"));
        assertEquals("去授权", dialogText(tv_ok));
        dialog().findViewById(tv_ok).performClick();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + host.getPackageName(), settings.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ, WRITE);
        assertEquals(0, AppKtxKt.checkPhonePermissionType(List.of(WRITE, READ), host));
        // With both granted, the callback runs at once without a dialog, so "ok" is added only
        // this one time overall.
        PermissionDetectionUtil.INSTANCE.getContactPermission(host, () -> oks.add("ok"));
        // The call permission is still missing, so its callback stays unrun and its own hint
        // becomes the latest dialog.
        PermissionDetectionUtil.INSTANCE.getCallPermission(() -> oks.add("call"));
        assertEquals(List.of("ok"), oks);
        assertTrue(dialogText(tv_content).startsWith("即将申请拨打电话权限"));
    }

    @Test
    public void agreementLinksOpenTheirPagesAndImagesOpenTheViewer() {
        AppCompatActivity host = host();
        AppCompatTextView text = new AppCompatTextView(host);
        AgreementUtilKt.setSpanPrivacyVerify(text);
        assertEquals("如需继续，请先同意《用户协议》以及《隐私协议》", text.getText().toString());
        // The links come back as ClickableSpans in text order; links[1] covers exactly the second
        // bracketed title.
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals("《隐私协议》", spanned.subSequence(spanned.getSpanStart(links[1]), spanned.getSpanEnd(links[1])).toString());
        TextPaint paint = new TextPaint();
        // Checked on a fresh TextPaint: the link is coloured color_FF6060 and its underline is
        // removed.
        links[0].updateDrawState(paint);
        assertEquals(host.getColor(R.color.color_FF6060), paint.getColor());
        assertFalse(paint.isUnderlineText());
        links[0].onClick(text);
        // Each link starts a page whose url extra ends in its article id: 6 for the first link and
        // 7 for the second.
        assertTrue(nextStarted().getStringExtra("url").endsWith("/article_id/6"));
        links[1].onClick(text);
        assertTrue(nextStarted().getStringExtra("url").endsWith("/article_id/7"));

        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        CircleImageAdapter images = new CircleImageAdapter();
        list.setAdapter(images);
        host.setContentView(list);
        images.setDatas(List.of(server.baseUrl() + "/public/banner/1.png", server.baseUrl() + "/public/banner/2.png"));
        // Items are bound during layout passes, so await runs the looper until position 1 has a
        // holder.
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_image).performClick();
        Intent viewer = nextStarted();
        // The viewer receives the adapter's whole list. Tapping position 1 opens it on the second
        // image, shown as "2/2" by the counter beside the ViewPager2.
        assertEquals(images.getListData(), viewer.getStringArrayListExtra("list"));
        ViewGroup frame = (ViewGroup) ((ViewGroup) open(PhotoViewActivity.class, viewer).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, ((ViewPager2) frame.getChildAt(0)).getCurrentItem());
        assertEquals("2/2", ((TextView) frame.getChildAt(1)).getText().toString());
    }

    @Test
    public void appRequestsCarrySessionDeviceAndTrimmedValues() {
        BackendServer.User user = loggedIn("13800000001", "secret1");
        String token = user.token;
        // Set before the login request is built, since that request already carries unique_id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a9be1d04477");
        List<LoginDto> logins = new ArrayList<>();
        // The mobile number is passed with a leading space and a trailing newline, and the server
        // must receive it trimmed.
        NetWorkApi.login(host(), " 13800000001\n", "secret1").subscribe(r -> logins.add(r.getResult()));
        await(() -> logins.size() == 1);
        assertTrue(logins.get(0).getToken().length() > 0);

        Map<String, String> q = server.lastQuery("/api/user/login.html");
        assertEquals("13800000001", q.get("mobile"));
        assertEquals(token, q.get("token"));
        assertEquals(user.userId + "|13800000001|31|31|huawei|1.0.0|1", q.get("user_id") + "|" + q.get("uname") + "|"
                + q.get("app_channel_id") + "|" + q.get("s_id") + "|" + q.get("channel") + "|" + q.get("version") + "|" + q.get("ver"));
        // s_time is in seconds; the 60-second window absorbs the delay between sending and
        // checking.
        assertTrue(Math.abs(Long.parseLong(q.get("s_time")) - System.currentTimeMillis() / 1000) < 60);
        String device = DeviceUuidUtils.INSTANCE.getDeviceId();
        assertEquals(device, q.get("unique_id"));
        // After the stored device_id is cleared, reading again must give back the same id, so it
        // does not rest on that stored copy alone.
        SPUtil.getInstance().putString("device_id", "");
        assertEquals(device, DeviceUuidUtils.INSTANCE.getDeviceId());
        Map<String, String> h = server.lastHeaders("/api/user/login.html");
        assertEquals("application/json|zh|app|token=" + token + "; user_id=" + user.userId + "; uname=13800000001",
                h.get("accept") + "|" + h.get("accept-language") + "|" + h.get("form-type") + "|" + h.get("cookie"));
    }

    @Test
    public void failedAnswersBecomeMessagesAndAnExpiredTokenAsksForLogin() throws Exception {
        AppCompatActivity host = host();
        List<ApiThrowable> errors = new ArrayList<>();
        server.register("13800000001", "secret1");
        // Both requests go out before any waiting, so their errors may arrive in either order;
        // hence the sort by status.
        NetWorkApi.login(host, "13800000001", "wrong").subscribe(r -> { }, e -> errors.add((ApiThrowable) e));
        // An unknown token makes the server answer with status 8001, which is also posted to
        // ErrorLiveData's shared instance.
        AppLoginUtil.setToken("expired");
        NetWorkApi.userInfo(host).subscribe(r -> { }, e -> errors.add((ApiThrowable) e));
        await(() -> errors.size() == 2);
        errors.sort((a, b) -> a.getStatus() - b.getStatus());
        assertEquals("-1 账号或密码错误|8001 请重新登录", errors.get(0).getStatus() + " " + errors.get(0).getMessage()
                + "|" + errors.get(1).getStatus() + " " + errors.get(1).getMessage());
        assertEquals(Integer.valueOf(8001), ErrorLiveData.Companion.getInstance().getValue());

        BaseResDto<String> answer = new BaseResDto<>();
        answer.setCode(200);
        answer.setStatus(5);
        new DefaultFailure().accept(answer);
        answer.setCode(0);
        answer.setStatus(1);
        new DefaultFailure().accept(answer);
    }
}
