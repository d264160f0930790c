/*
 * Lists the logged-in user's recharge records. viewInit looks up the list and its empty-state
 * view, initData attaches the shared adapter, and getData asks the API service for records under
 * the stored username. The response body is parsed as a JSON array, and the result decides whether
 * the list or the empty view is shown.
 */
package cn.qualanix.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.qualanix.models.ReturnData;
import cn.qualanix.services.CallApiService;
import cn.qualanix.services.HttpThirdApiResponseCallback;
import cn.qualanix.ui.adapters.NewRechargeLogListAdapter;
import cn.qualanix.ui.base.BaseActivity;
import cn.qualanix.ui.models.RechargeLogItem;
import cn.qualanix.ui.utils.PreferencesTools;
import cn.qualanix.utils.GsonTools;

import com.google.gson.reflect.TypeToken;
import com.qualanix.notarize.databinding.ActivityRechargeLogListBinding;
import com.zaldalor.mylibrary.base.RecyclerUtil;
import com.zaldalor.wldhj.R;

import java.lang.reflect.Type;
import java.util.List;

public class ActivityRechargeLogList extends BaseActivity<ActivityRechargeLogListBinding> {

    private RecyclerView mRecyclerView;
    private View mEmptyView;

    private CallApiService mCallApiService = new CallApiService();

    public ActivityRechargeLogList() {
        super(R.layout.activity_recharge_log_list);
    }

    @Override
    protected void initView() {
        viewInit();
        getData();
    }

    /**
     * One adapter instance serves the activity for its whole lifetime, and each response hands its
     * list to this same adapter.
     */
    private final NewRechargeLogListAdapter adapter = new NewRechargeLogListAdapter();

    @Override
    protected void initData() {
        // Relies on mRecyclerView having already been assigned by viewInit.
        RecyclerUtil.initAdapterLinear(mRecyclerView, adapter, 1, R.color.color_app_e8e8e8);
    }

    @Override
    protected void viewInit() {
        super.viewInit();
        setMyTitle("我的话单");

        mRecyclerView = findViewById(R.id.recycler_view);
        mEmptyView = findViewById(R.id.tv_listview_empty);
    }

    public void getData() {

        mCallApiService.getRechargeLogList(PreferencesTools.getInstance().getUsername(),
                new HttpThirdApiResponseCallback() {
                    @Override
                    public void apiResponse(String code, ReturnData data) {

                    }

                    @Override
                    public void apiResponse(String code, final String body) {
                        // Parsing and the visibility changes are posted to the UI thread, because
                        // this block touches views.
                        runOnUiThread(() -> {

                            Type ts = new TypeToken<List<RechargeLogItem>>() {
                            }.getType();
                            List<RechargeLogItem> list = GsonTools.fromJson(body, ts);
                            if (list != null) adapter.setDatas(list);
                            // When parsing yields null, the adapter keeps whatever it held before,
                            // but the list is still hidden. A body of [] gives an empty list, so
                            // again only the empty view shows.
                            mRecyclerView.setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
                            mEmptyView.setVisibility(list == null || list.size() == 0 ? View.VISIBLE : View.GONE);


                        });

                    }
                });
    }
}
