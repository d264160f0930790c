/*
 * Logs a user in with a chosen balance, opens the main screen and checks each of its pages.
 * Covered are tab switching and highlighting, the double back press, the dial pad with its banner,
 * system and call-back calls, recharge orders through each pay way, and the user centre rows. The
 * helpers find the resumed adapter page, read the tab labels with the green one bracketed, and
 * press keys by their text. Each flow is checked in the backend's records and in stored
 * preferences. Waits poll, because pages, network answers and started activities arrive
 * asynchronously.
 */
package cn.qualanix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.qualanix.AppTest;
import cn.qualanix.backend.BackendServer;
import cn.qualanix.ui.fragments.FragmentDialer;
import cn.qualanix.ui.fragments.FragmentRecharges;
import cn.qualanix.ui.fragments.FragmentUser;
import cn.qualanix.ui.message.MessageFragment;
import cn.qualanix.ui.utils.PreferencesTools;
import cn.qualanix.utils.AppLoginUtil;
import cn.qualanix.utils.ConstValues;
import cn.qualanix.utils.verify.VerifyAgreementDialog;

import com.zaldalor.mylibrary.dialog.HintDialog;
import com.zaldalor.mylibrary.livedata.HomeChangeLiveData;
import com.zaldalor.wldhj.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainTest extends AppTest {
    /**
     * ARTICLE is the path prefix that web pages are expected to open, followed by an article id.
     */
    private static final String PHONE = "13800000012", ARTICLE = "/index.php/Mobile/Article/detail/article_id/";

    /**
     * Sets the balance in fen before opening main. For example, 1234 fen shows as 12.34.
     */
    private ActivityMain main(long moneyFen) {
        loggedIn(PHONE, "secret1").moneyFen = moneyFen;
        return open(ActivityMain.class);
    }

    /**
     * Returns the resumed page of the adapter, or null while the adapter or the page is not ready.
     * tab() polls on this.
     */
    private static Fragment shown(ActivityMain m) {
        if (m.getMPageAdapter() == null) return null;
        for (Fragment f : m.getMPageAdapter().getList()) if (f.isResumed()) return f;
        return null;
    }

    private static ViewGroup tabBar(ActivityMain m) {
        return m.findViewById(R.id.recycle_view);
    }

    /** Tab labels, the highlighted (green) one in brackets. */
    private static String tabs(ActivityMain m) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabBar(m).getChildCount(); i++) {
            TextView t = tabBar(m).getChildAt(i).findViewById(R.id.tv_title);
            // A tab counts as selected only when its title colour is exactly the green highlight.
            out.add(t.getCurrentTextColor() == Color.parseColor("#51AF6A") ? "[" + t.getText() + "]" : t.getText().toString());
        }
        return String.join(" ", out);
    }

    private void tab(ActivityMain m, int i) {
        tabBar(m).getChildAt(i).performClick();
        await(() -> shown(m) != null);
    }

    /**
     * For each character, clicks every touchable in layout_keys whose text is that character.
     * Every touchable there must be a TextView.
     */
    private static void press(ActivityMain m, String keys) {
        for (char c : keys.toCharArray())
            for (View k : m.findViewById(R.id.layout_keys).getTouchables())
                if (((TextView) k).getText().toString().equals(c + "")) k.performClick();
    }

    private void call(ActivityMain m, String number) {
        press(m, number);
        click(m, R.id.layout_wap_call);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String count() {
        return PreferencesTools.getInstance().getPreferenceStringValue("PREF_NEW_CALLED_COUNT");
    }

    /**
     * Requires the next started activity to be a direct call to tel: followed by the number.
     */
    private Intent awaitCall(String number) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_CALL, next[0].getAction());
        assertEquals("tel:" + number, next[0].getDataString());
        return next[0];
    }

    @Test
    public void mainTabsSwitchPagesAndBackTwiceLeaves() {
        ActivityMain m = main(0);
        assertEquals("[拨号] 充值 短信 账户", tabs(m));
        assertTrue(shown(m) instanceof FragmentDialer);
        // Index 3 is the account tab while the SMS tab is present.
        tab(m, 3);
        assertTrue(shown(m) instanceof FragmentUser);
        tab(m, 2);
        assertTrue(shown(m) instanceof MessageFragment);
        // Posting "recharge" to the live data switches pages without any tab tap.
        HomeChangeLiveData.getInstance().setValue("recharge");
        await(() -> shown(m) instanceof FragmentRecharges);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the exit hint. The second moves the task to the back.
        m.dispatchKeyEvent(back);
        assertEquals("再按一次退出", toast());
        assertFalse(shadowOf(m).isTaskMovedToBack());
        m.dispatchKeyEvent(back);
        assertTrue(shadowOf(m).isTaskMovedToBack());

        // With config set to 1, a fresh launch drops the SMS tab, so index 2 becomes the account
        // tab.
        server.appConfig.put("config", 1);
        PreferencesTools.getInstance().setPreferenceBooleanValue("pre_is_frist_run", false);
        open(ActivityLauncher.class);
        assertEquals(ActivityMain.class.getName(), awaitStarted());
        ActivityMain noSms = open(ActivityMain.class);
        assertEquals("[拨号] 充值 账户", tabs(noSms));
        tab(noSms, 2);
        assertTrue(shown(noSms) instanceof FragmentUser);
    }

    @Test
    public void dialPadTypesErasesShowsBannerAndPlacesANewUsersSystemCall() {
        AppLoginUtil.setIsNewUser(true);
        // With the second banner removed, the visible banner item leads to article 8.
        server.banners.remove(1);
        ActivityMain m = main(0);
        press(m, "1390000001399");
        // Thirteen digits followed by one erase leave 139000000139.
        click(m, R.id.Erase);
        assertEquals("139000000139", text(m.getWindow().getDecorView(), R.id.SipUri));

        View banner = m.findViewById(R.id.banner_view);
        await(() -> banner.getVisibility() == View.VISIBLE && banner.findViewById(R.id.item) != null);
        for (View item : banner.getTouchables()) if (item.getGlobalVisibleRect(new Rect())) item.performClick();
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + ARTICLE + "8", web.getStringExtra("url"));

        click(m, R.id.layout_wap_call);
        // The call button clears the pad at once and shows the system-dial confirm with the
        // number.
        assertEquals("", text(m.getWindow().getDecorView(), R.id.SipUri));
        assertTrue(dialog() instanceof DialogDialSystem);
        assertEquals("139000000139", dialogText(R.id.tv_number));
        dialog().findViewById(R.id.dialog_btn_ok).performClick();
        // Without CALL_PHONE, confirming leads to a permission explanation. Granting the
        // permission and confirming places the call.
        assertTrue(dialogText(R.id.tv_content).contains("拨打电话权限"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        dialog().findViewById(R.id.tv_ok).performClick();

        awaitCall("139000000139");
        BackendServer.Call cdr = server.calls().get(0);
        assertEquals("cdr " + PHONE + " 139000000139", cdr.kind() + " " + cdr.caller() + " " + cdr.callee());
        // A new user's first system call sets the stored count to 1, and PREF_IS_NEW_CALLED stays
        // false.
        await(() -> count().equals("1"));
        assertFalse(PreferencesTools.getInstance().getPreferenceBooleanValue("PREF_IS_NEW_CALLED"));
    }

    @Test
    public void callBackScreenShowsTheServersOutcome() {
        BackendServer.User user = loggedIn(PHONE, "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWaiting.class)
                .putExtra(ConstValues.DATA_CONTACT_NUMBER, "13900000014");
        ActivityWaiting refused = open(ActivityWaiting.class, intent);
        // At the starting balance the server refuses the call-back, and its reason is shown as the
        // status.
        await(() -> text(refused.getWindow().getDecorView(), R.id.tv_status).equals("余额不足，请先充值"));

        // With 100 fen the same intent places the call-back. The entry checked is index 1, after
        // the refused attempt's entry.
        user.moneyFen = 100;
        ActivityWaiting placed = open(ActivityWaiting.class, intent);
        View screen = placed.getWindow().getDecorView();
        await(() -> text(screen, R.id.tv_status).equals("回拨已发起，请注意接听来电"));
        assertEquals("13900000014", text(screen, R.id.tv_number));
        assertEquals("callback 13900000014 ok", server.calls().get(1).kind() + " " + server.calls().get(1).callee() + " " + server.calls().get(1).msg());
    }

    @Test
    public void rechargeShowsBalanceAndGoodsAndPaysThroughEachStandInUnpaid() {
        ActivityMain m = main(1234);
        tab(m, 1);
        View page = shown(m).requireView();
        RecyclerView goods = page.findViewById(R.id.recycler_view);
        await(() -> text(page, R.id.tv_price).equals("12.34") && goods.getChildCount() == 4);

        goods.getChildAt(0).performClick();
        Dialog order = dialog();
        assertEquals("商品名称：月卡VIP", dialogText(R.id.tv_name));
        order.findViewById(R.id.tv_play).performClick();
        assertTrue(dialog() instanceof VerifyAgreementDialog);
        dialog().findViewById(R.id.tv_ok).performClick();
        await(() -> "支付未完成：未找到支付宝".equals(toast()));
        // Goods row 0 is goods_id 1, and the default way is alipay. With no payment app found, the
        // order stays unpaid.
        assertEquals("1 alipay", server.orders().get(0).goods.get("goods_id") + " " + server.orders().get(0).payCode);

        pay(goods, order, 3, R.id.item_wechat);
        await(() -> "支付未完成：未找到微信".equals(toast()));
        // With alipayFlag set to 1, picking the Alipay item for row 1 creates an order with
        // payCode fuiou, as checked below.
        server.alipayFlag = "1";
        pay(goods, order, 1, R.id.item_ali_play);
        await(() -> String.valueOf(toast()).startsWith("支付失败"));

        assertEquals("4 weixin", server.orders().get(1).goods.get("goods_id") + " " + server.orders().get(1).payCode);
        assertEquals("2 fuiou", server.orders().get(2).goods.get("goods_id") + " " + server.orders().get(2).payCode);
        // None of the three orders was marked as paid.
        assertTrue(server.orders().stream().allMatch(o -> o.paidAt == 0));

        // Points the API base at a local port with no listener. The next order fails with the
        // network toast, and the login survives.
        System.setProperty("api.base.url", "http://127.0.0.1:1");
        pay(goods, order, 0, R.id.item_ali_play);
        await(() -> "网络不可用，请检查网络连接".equals(toast()));
        assertTrue(AppLoginUtil.isLogin());
    }

    /**
     * Lets one second of main-looper time pass, then picks the goods row, the pay way and the pay
     * button. The same order dialog is reused each time.
     */
    private void pay(RecyclerView goods, Dialog order, int item, int way) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        goods.getChildAt(item).performClick();
        order.findViewById(way).performClick();
        order.findViewById(R.id.tv_play).performClick();
    }

    @Test
    public void userCentreShowsTheAccountAndItsSevenRowsLeadOn() {
        ActivityMain m = main(550);
        tab(m, 3);
        View page = shown(m).requireView();
        await(() -> text(page, R.id.tv_price).equals("5.50"));
        assertEquals(PHONE, text(page, R.id.tv_name));
        assertEquals(server.user(PHONE).userId, text(page, R.id.tv_user_id));

        // The rows are the siblings of layout_head. Indexes 1 to 6 open pages, and 7 asks to log
        // out.
        ViewGroup rows = (ViewGroup) page.findViewById(R.id.layout_head).getParent();
        List<String> started = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            rows.getChildAt(i).performClick();
            Intent next = nextStarted();
            // Records the simple class name plus any url extra, for example WebLibActivity
            // followed by the article url.
            started.add(next.getComponent().getClassName().replaceAll(".*\\.", "") + (next.hasExtra("url") ? " " + next.getStringExtra("url") : ""));
        }
        String lib = "WebLibActivity " + server.baseUrl() + ARTICLE;
        assertEquals(List.of(lib + "2", "ActivityNewKeFu", "ActivityAbout", "ActivityChangePwd", lib + "7", "ActivityUnregister"), started);
        rows.getChildAt(7).performClick();
        assertEquals("确定退出登录吗?", dialogText(R.id.tv_content));
    }

    @Test
    public void tabHighlightFollowsTapsAndPageChanges() {
        ActivityMain m = main(0);
        tab(m, 3);
        await(() -> tabs(m).equals("拨号 充值 短信 [账户]"));
        // Moving the pager directly must move the highlight too.
        m.getBinding().viewPage.setCurrentItem(1, false);
        await(() -> tabs(m).equals("拨号 [充值] 短信 账户") && shown(m) instanceof FragmentRecharges);
    }

    @Test
    public void newUserCountReachesTwoThenCallsGoThroughTheCallBackScreen() {
        AppLoginUtil.setIsNewUser(true);
        // Starting the count at 1 makes this call the second. Afterwards the count is 2 and
        // PREF_IS_NEW_CALLED is set.
        PreferencesTools.getInstance().setPreferenceStringValue("PREF_NEW_CALLED_COUNT", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ActivityMain m = main(0);
        call(m, "13900000021");
        dialog().findViewById(R.id.dialog_btn_ok).performClick();
        awaitCall("13900000021");
        await(() -> count().equals("2") && PreferencesTools.getInstance().getPreferenceBooleanValue("PREF_IS_NEW_CALLED"));

        call(m, "13900000022");
        // Once the count is 2, a call shows a HintDialog with the number. Confirming opens the
        // call-back screen with the number instead of dialling.
        assertTrue(dialog() instanceof HintDialog);
        assertEquals("13900000022", dialogText(R.id.tv_content));
        dialog().findViewById(R.id.tv_ok).performClick();
        Intent wait = nextStarted();
        assertEquals(ActivityWaiting.class.getName(), wait.getComponent().getClassName());
        assertEquals("13900000022", wait.getStringExtra(ConstValues.DATA_CONTACT_NUMBER));
    }
}
