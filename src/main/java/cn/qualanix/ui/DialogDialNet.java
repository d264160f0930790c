/*
 * Confirmation dialog that shows a given number and reports the user's choice. The OK button or
 * the cancel image calls the matching listener method, if one was given, and then dismisses the
 * dialog. It cannot be cancelled by back or an outside touch, so those two controls are the only
 * way to close it.
 */
package cn.qualanix.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.wldhj.R;

public class DialogDialNet extends Dialog implements View.OnClickListener {
    private LibitDialogListener listener;
    private TextView tv_number;
    private Button btnOk;
    private ImageView btnCancel;
    private String number;

    public DialogDialNet(Context context, String number, LibitDialogListener listener) {
        super(context, R.style.MyDialog);
        // A window feature must be requested before content is set, so this runs in the
        // constructor, ahead of setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        this.number = number;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dial_net);
        initView();

    }

    private void initView() {
        tv_number = findViewById(R.id.tv_number);
        btnOk = findViewById(R.id.dialog_btn_ok);
        btnOk.setOnClickListener(this);
        btnCancel = findViewById(R.id.dialog_btn_cancel);
        btnCancel.setOnClickListener(this);

        // The number is fixed at construction and shown once the view is created; a null number
        // shows as empty text.
        tv_number.setText(number);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_btn_ok:
                // The listener is optional. dismiss runs after the callback either way, so the
                // listener sees the dialog still showing.
                if (listener != null) {
                    listener.onOkClick();
                }
                dismiss();
                break;
            case R.id.dialog_btn_cancel:
                if (listener != null) {
                    listener.onCancelClick();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface LibitDialogListener {
        void onOkClick();

        void onCancelClick();
    }
}
