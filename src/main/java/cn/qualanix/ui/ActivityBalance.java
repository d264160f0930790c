/*
 * Shows the stored phone number with its balance and validity, filled in by a balance request sent
 * when the screen is built. A row opens the recharge log list. The request result arrives as one
 * string, which is posted to the UI thread and split on a comma into the two fields.
 */
package cn.qualanix.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.qualanix.models.ReturnData;
import cn.qualanix.services.CallApiService;
import cn.qualanix.services.HttpThirdApiResponseCallback;
import cn.qualanix.ui.base.BaseActivity;
import cn.qualanix.ui.utils.PreferencesTools;
import cn.qualanix.utils.StringTools;

import com.qualanix.notarize.databinding.ActivityBalanceBinding;
import com.zaldalor.wldhj.R;

public class ActivityBalance extends BaseActivity<ActivityBalanceBinding> implements View.OnClickListener {
    private TextView tvNumber;
    private TextView tvBalance;
    private TextView tvValidate;

    private CallApiService mCallApiService = new CallApiService();

    public ActivityBalance() {
        super(R.layout.activity_balance);
    }

    @Override
    protected void initView() {
        // viewInit must run before query, because query writes to tvBalance and tvValidate, which
        // viewInit assigns.
        viewInit();
        query();
    }

    /**
     * Left empty; the balance request is started from initView instead.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void viewInit() {
        super.viewInit();
        setMyTitle("话费查询");
        tvNumber = findViewById(R.id.tv_number);
        tvNumber.setText(PreferencesTools.getInstance().getPhoneNumber());
        tvBalance = findViewById(R.id.tv_balance);
        tvValidate = findViewById(R.id.tv_validate);
        findViewById(R.id.layout_call_list).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_call_list) {
            Intent intent = new Intent(this, ActivityRechargeLogList.class);
            startActivity(intent);
        }
    }

    /**
     * 话费查询
     */
    private void query() {
        // Placeholders stay visible until the callback replaces them.
        tvBalance.setText("正在查询...");
        tvValidate.setText("正在查询...");
        // The stored phone number and the "y" flag are passed unchanged to
        // CallApiService.getBalance.
        mCallApiService.getBalance(PreferencesTools.getInstance().getPhoneNumber(),
                "y", new HttpThirdApiResponseCallback() {
                    // Only the String overload updates the screen; the ReturnData overload does
                    // nothing.
                    @Override
                    public void apiResponse(String api, ReturnData retData) {
                    }

                    @Override
                    public void apiResponse(final String api, final String result) {
                        // Android views may only be changed on the UI thread, so the result is
                        // posted there first.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (StringTools.isNull(result)) {
                                    tvBalance.setText("网络错误");
                                    tvValidate.setText("");
                                } else if (result.indexOf(",") > 0) {
                                    String szBalance = StringTools.getValue(result, "", ",");
                                    String szValid = StringTools.getValue(result, ",", "");
                                    tvBalance.setText(szBalance);
                                    tvValidate.setText(szValid);
                                } else {
                                    tvBalance.setText(result);
                                    tvValidate.setText("");
                                }
                            }
                        });
                    }
                });

    }
}
