/*
 * Same confirm-or-cancel dialog as DialogDialNet but inflated from dialog_dial_system. It shows
 * the number given at construction and calls the optional listener's OK or cancel method before
 * dismissing. Back presses and outside touches do not close it, so only the two buttons do.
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

public class DialogDialSystem extends Dialog implements View.OnClickListener {
    private LibitDialogListener listener;
    private Button btnOk;
    private ImageView btnCancel;
    private TextView tv_number;
    private String number;

    public DialogDialSystem(Context context, String number, LibitDialogListener listener) {
        super(context, R.style.MyDialog);
        // Requested here because window features must be set before onCreate calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        this.number = number;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dial_system);
        initView();

    }

    private void initView() {
        tv_number = findViewById(R.id.tv_number);
        btnOk = findViewById(R.id.dialog_btn_ok);
        btnOk.setOnClickListener(this);
        btnCancel = findViewById(R.id.dialog_btn_cancel);
        btnCancel.setOnClickListener(this);

        // Set once the layout is inflated, from the number passed to the constructor. Null shows
        // as empty text.
        tv_number.setText(number);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_btn_ok:
                // A null listener is allowed. Both buttons still dismiss, and always after the
                // callback has returned.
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
