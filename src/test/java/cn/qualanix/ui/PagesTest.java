/*
 * Robolectric tests that open the app's about, web page, customer-service, privacy, balance,
 * recharge-log and call-chooser screens and check what each one shows or starts. Small helpers
 * read a screen's state back: a TextView's text, the title bar's second child, the last URL a
 * WebView was given, and the next started intent reduced to its class, url extra and title extra.
 * The balance and chooser tests log a user in on the test server first, and the balance test then
 * changes that user's server state.
 */
package cn.qualanix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import cn.qualanix.AppTest;
import cn.qualanix.backend.BackendServer;
import cn.qualanix.network.NetWorkApi;
import cn.qualanix.ui.utils.PreferencesTools;
import cn.qualanix.utils.ConstValues;
import cn.qualanix.utils.JumpUtil;

import com.zaldalor.mylibrary.tool.WebLibActivity;
import com.zaldalor.wldhj.R;

import java.io.InputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PagesTest extends AppTest {
    /**
     * ARTICLE is the article path prefix that the expected URLs are built from, and the number
     * after it picks the article. BackendServer.article serves ids 2, 6, 7, 8 and 9 under the same
     * prefix.
     */
    private static final String PHONE = "13800000017", ARTICLE = "/index.php/Mobile/Article/detail/article_id/";

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String title(Activity a) {
        // The title bar's child at index 1 is taken as the title. If the bar's children are
        // reordered, every title assertion reads the wrong view or fails the cast.
        return ((TextView) ((ViewGroup) a.findViewById(R.id.title_bar)).getChildAt(1)).getText().toString();
    }

    private static String loaded(Activity a, int id) {
        // Robolectric's shadow records the last URL handed to the WebView, so this checks which
        // page was requested, not whether it finished loading.
        return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
    }

    /**
     * The result has the form "SimpleName url title". The regex drops everything up to the last
     * dot, so com.zaldalor.mylibrary.tool.WebLibActivity becomes WebLibActivity. An absent extra
     * prints as null, while an empty one leaves only the separating space, which is what the about
     * test expects for WebActivity.
     */
    private String started() {
        Intent i = nextStarted();
        return i.getComponent().getClassName().replaceAll(".*\\.", "") + " " + i.getStringExtra("url") + " " + i.getStringExtra("title");
    }

    /** The bundled asset page that a WebView was pointed at, read back as text. */
    private static String asset(String url) throws Exception {
        try (InputStream in = app().getAssets().open(url.replace("file:///android_asset/", ""))) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /**
     * The about page loads article 9. A page start for that same URL must start nothing. A start
     * for another article is passed to WebActivity with an empty title, and the about view stays
     * on article 9.
     */
    @Test
    public void aboutShowsVersionAndArticleAndSendsRowsAndLinksOn() {
        ActivityAbout about = open(ActivityAbout.class);
        assertEquals("v1.0.0", text(about, R.id.tv_app_version));
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) about.findViewById(R.id.web_browser)).getView();
        String article = shadowOf(page).getLastLoadedUrl();
        assertTrue(article.endsWith(ARTICLE + "9"));
        WebViewClient engine = shadowOf(page).getWebViewClient();
        engine.onPageStarted(page, article, null);
        assertNull(nextStarted());

        String link = server.baseUrl() + ARTICLE + "2";
        engine.onPageStarted(page, link, null);
        assertEquals("WebActivity " + link + " ", started());
        assertEquals(article, shadowOf(page).getLastLoadedUrl());

        click(about, R.id.layout_provicy);
        assertEquals("WebLibActivity " + server.baseUrl() + ARTICLE + "7 隐私协议", started());
        click(about, R.id.layout_protocol);
        assertEquals("WebLibActivity " + server.baseUrl() + ARTICLE + "6 用户协议", started());
    }

    @Test
    public void webPagesOpenTheirArticleUnderTheirTitle() {
        String base = server.baseUrl() + ARTICLE;
        String[][] pages = {{"service", base + "6", "用户协议"}, {"privacy", base + "7", "隐私协议"},
                {"vip", "https://docs.example" + ARTICLE + "8", "会员协议"}, {"help", base + "2", "帮助"}};
        Activity host = open(ActivityProvicy.class);
        for (String[] p : pages) {
            JumpUtil.jump(host, p[0]);
            WebLibActivity web = open(WebLibActivity.class, nextStarted());
            // WebLibActivity's view is found through the library's R id, while WebActivity below
            // uses the app's R.id.webview.
            assertEquals(p[1], loaded(web, com.zaldalor.mylibrary.R.id.web_browser));
            assertEquals(p[2], title(web));
        }
        JumpUtil.jump(host, "shop");
        assertNull(nextStarted());

        WebActivity.start(host, base + "9", "关于我们");
        WebActivity web = open(WebActivity.class, nextStarted());
        assertEquals(base + "9", loaded(web, R.id.webview));
        assertEquals("关于我们", title(web));
    }

    /**
     * The toast expected when ActivityNewKeFu opens is the one that
     * V5ClientAgent.startV5ChatActivity shows. ActivityKefu2's loaded URL is read back through
     * asset(), so the check fails unless it names an existing bundled file.
     */
    @Test
    public void customerServiceReachesTheChatServiceAndTheKefuPageWaits() throws Exception {
        open(ActivityNewKeFu.class);
        assertEquals("在线客服暂不可用", toast());

        ActivityKefu2 kefu = open(ActivityKefu2.class);
        assertEquals("联系客服", title(kefu));
        assertTrue(asset(loaded(kefu, R.id.webview)).contains("<html"));
        click(kefu, R.id.btn_wait);
        assertEquals(ActivityNewKeFu.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void privacyStatementShowsTheBundledPage() throws Exception {
        ActivityProvicy privacy = open(ActivityProvicy.class);
        assertEquals("隐私声明", title(privacy));
        assertTrue(asset(loaded(privacy, R.id.webview)).contains("<html"));
    }

    /**
     * A moneyFen of 1250 reaches the screen as 12.50, because yuan() gives 1250/100 = 12 and
     * 1250%100 = 50 padded to two digits. The first log screen opens before any paid order, so it
     * must show its empty view.
     */
    @Test
    public void balanceQueryShowsServerBalanceAndTheRechargeLogListsPaidOrders() {
        BackendServer.User user = loggedIn(PHONE, "secret1");
        user.moneyFen = 1250;
        ActivityRechargeLogList none = open(ActivityRechargeLogList.class);
        await(() -> none.findViewById(R.id.tv_listview_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.recycler_view).getVisibility());

        // The await only passes if markPaid took the recharge_day > 0 path. That path sets vipDate
        // to a date that many days on; the seeded 月卡VIP has 30. A goods item without days would
        // raise moneyFen instead and leave vipDate empty.
        NetWorkApi.createOrder(none, "1", "月卡VIP", "1").subscribe(o -> server.markPaid(o.getOrder_id()), e -> { });
        await(() -> !user.vipDate.isEmpty());

        ActivityBalance balance = open(ActivityBalance.class);
        await(() -> text(balance, R.id.tv_balance).equals("12.50"));
        assertEquals(user.vipDate, text(balance, R.id.tv_validate));
        assertEquals(PHONE, text(balance, R.id.tv_number));
        click(balance, R.id.layout_call_list);
        ActivityRechargeLogList log = open(ActivityRechargeLogList.class, nextStarted());
        ViewGroup list = log.findViewById(R.id.recycler_view);
        await(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        // rechargeLog sends the order's paySn as order_sn, so the row shows paySn and not the
        // order_id passed to markPaid.
        assertEquals("订单号：" + server.orders().get(0).paySn, ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, log.findViewById(R.id.tv_listview_empty).getVisibility());
    }

    private ActivityChooser chooser(String number) {
        return open(ActivityChooser.class, new Intent(app(), ActivityChooser.class).putExtra(ConstValues.ACTION_JCSIP_CALL_DATA, number));
    }

    /**
     * Item 0 starts ActivityWaiting with the number and stores first_intercept_key as true. Item 1
     * starts nothing and stores it as false. Both close the chooser, and an empty number shows
     * 号码为空 and closes it.
     */
    @Test
    public void chooserCallsBackOrLeavesItToTheSystemAndClosesWithoutNumber() {
        loggedIn(PHONE, "secret1");
        PreferencesTools prefs = PreferencesTools.getInstance();
        ActivityChooser callBack = chooser("13900000022");
        shadowOf((ListView) callBack.findViewById(R.id.customItemList)).performItemClick(0);
        Intent wait = nextStarted();
        assertEquals(ActivityWaiting.class.getName(), wait.getComponent().getClassName());
        assertEquals("13900000022", wait.getStringExtra(ConstValues.DATA_CONTACT_NUMBER));
        assertTrue(callBack.isFinishing() && prefs.getPreferenceBooleanValue("first_intercept_key"));

        ActivityChooser system = chooser("13900000022");
        shadowOf((ListView) system.findViewById(R.id.customItemList)).performItemClick(1);
        assertNull(nextStarted());
        assertTrue(system.isFinishing());
        assertFalse(prefs.getPreferenceBooleanValue("first_intercept_key"));

        ActivityChooser empty = chooser("");
        assertEquals("号码为空", toast());
        assertTrue(empty.isFinishing());
    }

    /**
     * Both chooser instances click the same two rows. The first leaves pre_is_enable true and
     * pref_choose_tc_key "0", and the second leaves false and "1", so each click turns the stored
     * value over.
     */
    @Test
    public void chooserSettingsAreSavedAndRestored() {
        PreferencesTools prefs = PreferencesTools.getInstance();
        ActivityChooser first = chooser("13900000022");
        click(first, R.id.layout_settings_intercept);
        click(first, R.id.layout_settings_tc);
        assertTrue(prefs.getPreferenceBooleanValue("pre_is_enable"));
        assertEquals("0", prefs.getPreferenceStringValue("pref_choose_tc_key"));

        ActivityChooser again = chooser("13900000022");
        click(again, R.id.layout_settings_intercept);
        click(again, R.id.layout_settings_tc);
        assertFalse(prefs.getPreferenceBooleanValue("pre_is_enable"));
        assertEquals("1", prefs.getPreferenceStringValue("pref_choose_tc_key"));
    }
}
