/*
 * Shows the app's dialogs on a bare AppCompatActivity and drives them through their own views,
 * with no screen around them. The tests type on dial-pad keys, press buttons and the back key,
 * then check the text each dialog shows and which views are hidden. Every listener reports into
 * the shared answers list, so order and count are checked as well. HintDialog's ids come from the
 * library's R through the static import, while the other dialogs use the app's R.
 */
package cn.qualanix.ui;

import static com.zaldalor.mylibrary.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.qualanix.AppTest;
import cn.qualanix.ui.dialogs.DialDialog;
import cn.qualanix.ui.dialogs.DialogCommon;

import com.zaldalor.mylibrary.dialog.HintDialog;
import com.zaldalor.wldhj.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DialogsTest extends AppTest {
    /**
     * Collects, in order, every answer the dialog listeners report. The final assertion of the
     * confirm test checks the whole sequence, so a callback that fires twice or for the wrong
     * button shows up there.
     */
    private final List<String> answers = new ArrayList<>();

    /**
     * Clicks every key in the layout_keys rows whose text equals label. Each row must be a
     * ViewGroup of TextViews, or the casts throw ClassCastException.
     */
    private void key(Dialog dialog, String label) {
        ViewGroup rows = dialog.findViewById(R.id.layout_keys);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int k = 0; k < row.getChildCount(); k++)
                if (label.equals(((TextView) row.getChildAt(k)).getText().toString())) row.getChildAt(k).performClick();
        }
    }

    @Test
    public void dialDialogHandsBackTheTypedNumberAndAsksForOneWhenEmpty() {
        AppCompatActivity host = open(AppCompatActivity.class);
        DialDialog dial = new DialDialog(host, answers::add);
        dial.show();

        dial.findViewById(R.id.layout_wap_call).performClick();
        assertEquals("请输入电话号码", toast());
        assertTrue(dial.isShowing());

        // split("") yields 13 one-digit keys. Erase then drops the final 9, so the number handed
        // back is the 12 digits 138001380009.
        for (String k : "1380013800099".split("")) key(dial, k);
        dial.findViewById(R.id.Erase).performClick();
        dial.findViewById(R.id.layout_wap_call).performClick();
        assertEquals(List.of("138001380009"), answers);
        assertFalse(dial.isShowing());
        // Showing the dialog again after the number was handed back proves the typed field was
        // emptied at that point.
        dial.show();
        assertEquals("", dialogText(R.id.SipUri));
    }

    @Test
    public void confirmDialogsShowTheirTextAndReportTheButtonPressed() {
        AppCompatActivity host = open(AppCompatActivity.class);
        DialogDialNet net = new DialogDialNet(host, "02088886666", new DialogDialNet.LibitDialogListener() {
            public void onOkClick() { answers.add("net ok"); }
            public void onCancelClick() { answers.add("net cancel"); }
        });
        net.show();
        assertEquals("02088886666", dialogText(R.id.tv_number));
        // Back must leave this dialog open. Only its cancel button closes it, and that is what
        // adds "net cancel".
        net.onBackPressed();
        assertTrue(net.isShowing());
        net.findViewById(R.id.dialog_btn_cancel).performClick();
        assertFalse(net.isShowing());

        HintDialog hint = new HintDialog(host, new HintDialog.HintListener() {
            public void onOkClick() { answers.add("hint ok"); }
            public void onCancelClick() { answers.add("hint cancel"); }
        });
        hint.show("确定拨打？", "拨打", "不了");
        assertEquals("确定拨打？拨打不了", dialogText(tv_content)
                + dialogText(tv_ok) + dialogText(tv_cancel));
        hint.findViewById(tv_ok).performClick();
        assertFalse(hint.isShowing());

        DialogCommon common = new DialogCommon(host, new DialogCommon.LibitDialogListener() {
            public void onOkClick() { answers.add("common ok"); }
            public void onCancelClick() { answers.add("common cancel"); }
        }, "提示", "请先同意协议", true, false);
        common.show();
        assertEquals("提示请先同意协议", dialogText(R.id.tv_title) + dialogText(R.id.tv_content));
        assertEquals(View.GONE, common.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals(View.GONE, common.findViewById(R.id.progress_bar).getVisibility());
        common.findViewById(R.id.tv_ok).performClick();
        assertFalse(common.isShowing());

        // A null listener is passed, so this waiting variant adds nothing to answers, and the
        // final list check relies on that.
        DialogCommon waiting = new DialogCommon(host, null, "提示", "正在提交...", false, true);
        waiting.show();
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.tv_ok).getVisibility());
        assertEquals(List.of("net cancel", "hint ok", "common ok"), answers);
    }
}
