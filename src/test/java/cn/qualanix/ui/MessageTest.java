/*
 * Drives the SMS tab of the main screen and the activities it leads to, against the test backend's
 * inboxes and SMS allowance. The send page takes typed and picked recipients, counts message parts
 * and sends. When the allowance runs out it opens the recharge screen, and it logs in again when
 * the tool token has expired. The inbox pages its list, unlocks rows and returns a reply address
 * to the send page. WXEntryActivity is fed pay and auth responses, and the resulting toasts and
 * DataChangeEvents are checked on EventBus.
 */
package cn.qualanix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.qualanix.AppTest;
import cn.qualanix.ui.events.DataChangeEvent;
import cn.qualanix.ui.message.ConsigneeListActivity;
import cn.qualanix.ui.message.SendMessageRechargeActivity;
import cn.qualanix.ui.message.fragment.FragmentPassMessage;
import cn.qualanix.ui.message.fragment.FragmentSendMessage;
import cn.qualanix.ui.utils.PreferencesTools;

import com.qualanix.notarize.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zaldalor.mylibrary.dto.ConfigDto;
import com.zaldalor.mylibrary.util.ad.AdConfigUtil;
import com.zaldalor.mylibrary.util.user.LoginUtil;
import com.zaldalor.mylibrary.view.XSmartRefreshLayout;
import com.zaldalor.wldhj.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

public class MessageTest extends AppTest {
    private static final String ME = "13800000001", FRIEND = "13900000002";
    /**
     * Types of the DataChangeEvents received while this test instance is registered on EventBus.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Waits for a holder at position 2 to exist before clicking, because tab holders appear only
     * after layout.
     */
    private ActivityMain openSmsTab() {
        ActivityMain main = open(ActivityMain.class);
        RecyclerView tabs = main.findViewById(R.id.recycle_view);
        await(() -> tabs.findViewHolderForAdapterPosition(2) != null);
        tabs.findViewHolderForAdapterPosition(2).itemView.performClick();
        return main;
    }

    /**
     * Polls the fragment manager until a fragment of the given type has created its view.
     */
    private View page(ActivityMain main, Class<? extends Fragment> type) {
        View[] view = new View[1];
        await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null) view[0] = f.getView();
            return view[0] != null;
        });
        return view[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void clickRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void sendTabSendsToTypedAndPickedRecipientsAndLeadsToRechargeWhenSmsRunOut() {
        loggedIn(ME, "secret1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        ActivityMain main = openSmsTab();
        View send = page(main, FragmentSendMessage.class);
        // The send page's tool login must finish before a send can work.
        await(LoginUtil.INSTANCE::isLogin);

        ((TextView) send.findViewById(R.id.et_mobiles)).setText(FRIEND);
        send.findViewById(R.id.btn_contacts).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked contact returns a formatted number. The page strips the space and the dash
        // and appends the result after a comma, which gives FRIEND,13900000003.
        Uri contact = Uri.withAppendedPath(Phone.CONTENT_URI, "7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(List.of(Phone.NUMBER));
        cursor.setResults(new Object[][] {{"139 0000-0003"}});
        shadowOf(main.getContentResolver()).setCursor(contact, cursor);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
        assertEquals(FRIEND + ",13900000003", text(send, R.id.et_mobiles));

        // 71 characters are counted as two messages.
        String longText = "x".repeat(71);
        ((TextView) send.findViewById(R.id.et_content)).setText(longText);
        assertEquals("已输入 71 字，将作为 2 条信息发送。", text(send, R.id.tv_count));
        send.findViewById(R.id.btn_ok).performClick();
        await(() -> "发送成功".equals(toast()));
        assertEquals(longText, server.inbox("13900000003").get(0).get("content"));
        // After the two-part message reached both recipients, 6 messages are left.
        assertEquals(6, server.user(ME).smsLeft);
        assertEquals("", text(send, R.id.et_content));

        Intent[] next = new Intent[1];
        // With 3 or 0 messages left the send is refused, and the recharge screen opens with type 2
        // or 1 respectively. FRIEND's inbox stays at one message.
        for (int left : new int[] {3, 0}) {
            server.user(ME).smsLeft = left;
            ((TextView) send.findViewById(R.id.et_content)).setText(longText);
            send.findViewById(R.id.btn_ok).performClick();
            await(() -> (next[0] = nextStarted()) != null);
            assertEquals(left == 0 ? 1 : 2, next[0].getIntExtra("type", 0));
        }
        assertEquals(1, server.inbox(FRIEND).size());

        // The recharge screen's button turns main's pager to page 1.
        open(SendMessageRechargeActivity.class, next[0]).findViewById(R.id.btn_ok).performClick();
        ViewPager2 pages = main.findViewById(R.id.view_page);
        await(() -> pages.getCurrentItem() == 1);
    }

    @Test
    public void expiredToolSessionLogsInAgainSoTheNextSendGoesThrough() {
        loggedIn(ME, "secret1");
        // An expired tool token makes the first send log in again instead of sending anything.
        LoginUtil.INSTANCE.setToken("expired");
        View send = page(openSmsTab(), FragmentSendMessage.class);
        ((TextView) send.findViewById(R.id.et_mobiles)).setText(FRIEND);
        ((TextView) send.findViewById(R.id.et_content)).setText("hello");

        send.findViewById(R.id.btn_ok).performClick();
        await(() -> !LoginUtil.INSTANCE.getToken().equals("expired") && LoginUtil.INSTANCE.isLogin());
        // The re-login uses the stored mobile, and the first message is not delivered, so a second
        // tap is needed.
        assertEquals(ME, server.lastQuery("/tool/user/login").get("mobile"));
        assertTrue(server.inbox(FRIEND).isEmpty());

        send.findViewById(R.id.btn_ok).performClick();
        await(() -> server.inbox(FRIEND).size() == 1);
    }

    @Test
    public void inboxPagesUnlocksThroughTheAdAndReplyFillsTheSendTab() {
        loggedIn(ME, "secret1");
        AdConfigUtil.setConfigDto(new ConfigDto(1, 1, 0, "", "", ""));
        // 21 messages fill one page of 20, and load-more brings the 21st.
        for (int i = 0; i < 21; i++) server.deliver(FRIEND, ME, "msg" + i);
        ActivityMain main = openSmsTab();
        View send = page(main, FragmentSendMessage.class);
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        page(main, FragmentPassMessage.class).findViewById(R.id.btn_ok).performClick();
        assertEquals(ConsigneeListActivity.class.getName(), awaitStarted());

        ConsigneeListActivity inbox = open(ConsigneeListActivity.class);
        RecyclerView list = inbox.findViewById(R.id.recycle_view);
        await(() -> list.getAdapter().getItemCount() == 20 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("待解锁", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_status));
        ((XSmartRefreshLayout) inbox.findViewById(R.id.smart_layout)).autoLoadMore();
        await(() -> list.getAdapter().getItemCount() == 21);

        // Tapping a locked row unlocks it, and the list then holds 20 items again.
        clickRow(list, 0);
        await(() -> list.findViewHolderForAdapterPosition(0) != null
                && "已解锁".equals(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_status)));
        assertEquals(20, list.getAdapter().getItemCount());

        // Tapping the unlocked row finishes the inbox, fills the send tab's recipients with the
        // sender and shows view_pager item 0.
        clickRow(list, 0);
        assertTrue(inbox.isFinishing());
        await(() -> FRIEND.equals(text(send, R.id.et_mobiles)));
        assertEquals(0, ((ViewPager2) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Subscribe
    public void onEvent(DataChangeEvent event) {
        events.add(event.getType());
    }

    /**
     * Copies the response into a bundle, adds the message extras WXEntryActivity reads, and opens
     * it.
     */
    private WXEntryActivity wechatAnswers(BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent intent = new Intent().putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm").putExtra("_mmessage_content", "weixin://")
                .putExtra("_mmessage_sdkVersion", 1).putExtra("_mmessage_checksum", b.a("weixin://", 1, "com.tencent.mm"));
        return open(WXEntryActivity.class, intent);
    }

    @Test
    public void wechatPayResultIsToldAndAnnouncedWhileAuthGoesToTheBaseClass() {
        // The finally block unregisters this instance, so it stops receiving events once the test
        // ends, even if it fails.
        EventBus.getDefault().register(this);
        try {
            PreferencesTools.getInstance().setPreferenceBooleanValue("PREF_IS_NEW", true);
            PayResp paid = new PayResp();
            // A fresh PayResp has errCode 0. That reports success, posts wx_pay_success and clears
            // PREF_IS_NEW.
            assertTrue(wechatAnswers(paid).isFinishing());
            assertEquals("微信支付结果：支付成功", toast());
            assertEquals(List.of("wx_pay_success"), events);
            assertFalse(PreferencesTools.getInstance().getPreferenceBooleanValue("PREF_IS_NEW"));

            // Cancel (-2) and error (-1 with errStr) only show a toast. No further event is
            // posted, so the list keeps one entry.
            paid.errCode = -2;
            wechatAnswers(paid);
            assertEquals("微信支付结果：用户取消支付", toast());
            paid.errCode = -1;
            paid.errStr = "签名错误";
            wechatAnswers(paid);
            assertEquals("微信支付结果：错误代码：-1，错误描述：签名错误", toast());
            assertEquals(1, events.size());

            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = "abc";
            // An auth response finishes the activity without a new toast, so the last pay toast is
            // still the latest.
            assertTrue(wechatAnswers(auth).isFinishing());
            assertEquals("微信支付结果：错误代码：-1，错误描述：签名错误", toast());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
