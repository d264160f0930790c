/*
 * Runs the dialer screen. The number typed into SipUri goes from click to chooseDialer. A new user
 * who has not yet placed two counted calls sees DialogDialSystem and goes through
 * chooseSystemDialer and chooseSystemDialerBack to a system call. Everyone else confirms in a
 * HintDialog and is sent to ActivityWaiting. A broadcast receiver is registered in onStart and
 * removed in onStop, and it clears the wap call logs on phone state broadcasts. A banner loaded
 * over the network fills the top of the screen.
 */
package cn.qualanix.ui.fragments;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import cn.qualanix.models.ReturnData;
import cn.qualanix.network.NetWorkApi;
import cn.qualanix.services.CallApiService;
import cn.qualanix.services.HttpThirdApiResponseCallback;
import cn.qualanix.ui.ActivityWaiting;
import cn.qualanix.ui.DialogDialSystem;
import cn.qualanix.ui.adapters.BannerAdapter;
import cn.qualanix.ui.base.BaseFragment;
import cn.qualanix.ui.base.MyApplication;
import cn.qualanix.ui.customers.EraseButton;
import cn.qualanix.ui.models.MyCallLogInfo;
import cn.qualanix.ui.utils.CallLogManager;
import cn.qualanix.ui.utils.PreferencesTools;
import cn.qualanix.utils.AppLoginUtil;
import cn.qualanix.utils.ConstValues;
import cn.qualanix.utils.StringTools;

import com.qualanix.notarize.databinding.FragmentDialerBinding;
import com.youth.banner.indicator.RectangleIndicator;
import com.zaldalor.mylibrary.dialog.HintDialog;
import com.zaldalor.mylibrary.network.ToolNetWorkApi;
import com.zaldalor.mylibrary.util.PermissionDetectionUtil;
import com.zaldalor.mylibrary.util.user.LoginUtil;
import com.zaldalor.wldhj.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentDialer extends BaseFragment<FragmentDialerBinding> {
	private CallApiService mCallApiService = new CallApiService();
	
	// 电话状态变化时清理网络通话记录
	private BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {
			@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast that carries no EXTRA_STATE takes the null branch, so the logs are still
			// cleared.
			String bstate = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
			
			// Any exception from the clean-up is swallowed, so the receiver never throws.
			try {if(StringTools.isNull(bstate)){
					CallLogManager.deleteWapCallLogs(context);
					return ; 
				}
				if(bstate.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING))
				{
						String phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
						// The ringing number is saved under pref_incoming_key before the logs are
						// cleared; the extra can be null when the system withholds the number.
						PreferencesTools.getInstance().setPreferenceStringValue("pref_incoming_key", phoneNumber);
						CallLogManager.deleteWapCallLogs(context);
				}
					else if(bstate.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK))
					{
						CallLogManager.deleteWapCallLogs(context);
					}
				else if(bstate.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE))
				{
						CallLogManager.deleteWapCallLogs(context);
				}
			} catch (Exception e) { }
			}
		};


		public FragmentDialer() {
			super(R.layout.fragment_dialer);
		}

		@Override
		protected void onInitView() {
				// The erase button and the dialer pad both act on the SipUri field, so typed and
				// erased digits meet in the same text.
				EraseButton eb = binding.Dialer.findViewById(R.id.Erase);
				eb.setAddressWidget(binding.SipUri);

				binding.Dialer.setAddressWidget(binding.SipUri);
				binding.Dialer.findViewById(R.id.layout_wap_call).setOnClickListener(v -> click());

				// The login call uses the stored phone and runs only when LoginUtil reports no
				// session.
				if (!LoginUtil.INSTANCE.isLogin()) {
					ToolNetWorkApi.login(this, AppLoginUtil.getPhone());
				}
			initBanner();
		}
		private void click() {
				String sipUri = binding.SipUri.getText().toString();
				// An empty field shows a toast. Otherwise the field is cleared before
				// chooseDialer, which gets the local copy of the text.
				if (sipUri.isEmpty()) {
						Toast.makeText(getMContext(), "请输入电话号码", Toast.LENGTH_LONG).show();
				} else {
						binding.SipUri.setText("");
						chooseDialer(sipUri);
				}
		}
		BannerAdapter adapter;
	/**
	 * Starts with an empty adapter and fills it when getBanner answers. An empty list makes the
	 * banner INVISIBLE, which keeps its space, and a failed request leaves the banner as laid out.
	 */
	public void initBanner(){
		adapter = new BannerAdapter(new ArrayList<>());
		binding.bannerView.addBannerLifecycleObserver(this)
				.setAdapter(adapter)
				.setIndicator(new RectangleIndicator(getMContext()));
		NetWorkApi.getBanner(this).subscribe(dto->{
			if(dto.getDataDto().size()>0){
				adapter.setDatas(dto.getDataDto());
				binding.bannerView.setVisibility(View.VISIBLE);
			}else {
				binding.bannerView.setVisibility(View.INVISIBLE);
			}
		},throwable -> {

		});
	}

		/**
		 * The number is passed to ActivityWaiting under ConstValues.DATA_CONTACT_NUMBER; a number
		 * that StringTools.isNull rejects opens nothing.
		 */
		public void startWapWait(String number){
			if(StringTools.isNull(number))return;
			
			Intent intent = new Intent(getMContext(), ActivityWaiting.class);
			Bundle bundle = new Bundle();
			bundle.putString(ConstValues.DATA_CONTACT_NUMBER, number);
			intent.putExtras(bundle);		
			startActivity(intent);
		}

		@Override
    public void onStart() {
			IntentFilter callHistoryFilter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
			callHistoryFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
			callHistoryFilter.setPriority(1000);
			// Registering here and unregistering in onStop ties the receiver to the started
			// lifetime of the fragment, so it only reacts while the screen is started.
			getMContext().registerReceiver(phoneStateReceiver, callHistoryFilter);
			super.onStart();
		}
		
		@Override
		public void onStop() {
			getMContext().unregisterReceiver(phoneStateReceiver);
			super.onStop();
		}

		public void chooseDialer(String number) {
			// The system-dial path is taken only while AppLoginUtil marks the user as new and
			// PREF_IS_NEW_CALLED is still false. chooseSystemDialerBack sets that flag once its
			// count reaches 2, so from the third dial on a new user also gets the HintDialog.
			if(AppLoginUtil.isNewUser() && !PreferencesTools.getInstance().getPreferenceBooleanValue("PREF_IS_NEW_CALLED")) {
				new DialogDialSystem(getContext(), number, new DialogDialSystem.LibitDialogListener() {
					@Override
					public void onOkClick() {
						// Dials only after PermissionDetectionUtil reports call permission; cancel
						// does nothing.
						PermissionDetectionUtil.INSTANCE.getCallPermission(() -> chooseSystemDialer(number));
					}
					@Override
					public void onCancelClick() { }
				}).show();
			}
			else {
				new HintDialog(getContext(), new HintDialog.HintListener() {
					@Override
					public void onOkClick() {
						startWapWait(number);
					}
					@Override
					public void onCancelClick() {}
				}).show(number , "呼叫", "取消");
			}
		}

	public void chooseSystemDialer(String number) {
		// While PREF_REQUEST_PERMIDDION_DIAL is false the call goes ahead; when it is true only
		// checkPhonePermission runs.
		if(!PreferencesTools.getInstance().getPreferenceBooleanValue("PREF_REQUEST_PERMIDDION_DIAL"))//判断是否需要请求拨号权限
			chooseSystemDialerBack(number);
		else {
			checkPhonePermission();//请求用户授权
		}
	}
	public void chooseSystemDialerBack(String number) {
		if(StringTools.isNull(number)) return;
		// The call is placed inside the String overload of the mycallCdr callback, after the
		// record request with the number and current time answers. The ReturnData overload does
		// nothing.
		mCallApiService.mycallCdr(number, System.currentTimeMillis(), new HttpThirdApiResponseCallback() {
			@Override
			public void apiResponse(String result, String responseValue)
			{
				Intent intent;
				PendingIntent pendingIntent;
				try {
					intent = new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.fromParts("tel", number, null));
					// The ACTION_CALL intent is fired through an immutable PendingIntent. Any
					// exception here is swallowed, and the count below still rises.
					pendingIntent = PendingIntent.getActivity(getMContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
					pendingIntent.send();
				} catch (Exception e) { }
				//统计新用户拨号次数
				String strNewCount = PreferencesTools.getInstance().getPreferenceStringValue("PREF_NEW_CALLED_COUNT");
				// A missing or non-numeric stored count parses as 0. So the first call stores 1
				// and leaves the flag false, and the second stores 2 and sets PREF_IS_NEW_CALLED.
				int iNewCount = 0;
				try {
					iNewCount = Integer.parseInt(strNewCount);
				} catch (Exception e) { }
				iNewCount += 1;
				PreferencesTools.getInstance().setPreferenceStringValue("PREF_NEW_CALLED_COUNT", iNewCount + "");
				if(iNewCount >= 2) {
					PreferencesTools.getInstance().setPreferenceBooleanValue("PREF_IS_NEW_CALLED", true);
				}
				else {
					PreferencesTools.getInstance().setPreferenceBooleanValue("PREF_IS_NEW_CALLED", false);
				}
			}

			@Override
			public void apiResponse(String result, ReturnData data) { }
		});
		// This block sits outside the callback, so when integrate_with_native_calllogs is set the
		// outgoing entry is written at once, without waiting for the server answer.
		if(PreferencesTools.getInstance().getPreferenceBooleanValue("integrate_with_native_calllogs")){
			MyCallLogInfo info = new MyCallLogInfo(MyApplication.getContext());
			info.setNumber(number);
			info.setType(CallLog.Calls.OUTGOING_TYPE);
			info.insertCallLog(true);
		}
	}

	private final int REQUEST_CODE_PHONE = 1002;
	/**
	 * The list gets CALL_PHONE only while PREF_REQUEST_PERMIDDION_DIAL is set, and the flag is
	 * cleared at once, so the request runs at most once per setting of the flag. If the permission
	 * is not granted, it is requested under REQUEST_CODE_PHONE and false is returned; otherwise
	 * the method returns true.
	 */
	public boolean checkPhonePermission(){
		List<String> permissionList = new ArrayList<>();
		if(PreferencesTools.getInstance().getPreferenceBooleanValue("PREF_REQUEST_PERMIDDION_DIAL")) {//判断是否需要请求权限
			permissionList.add(Manifest.permission.CALL_PHONE);
			PreferencesTools.getInstance().setPreferenceBooleanValue("PREF_REQUEST_PERMIDDION_DIAL", false);
		}
		for (String permission : permissionList) {
			int result=binding.getRoot().getContext().checkSelfPermission(permission);
			if(result!= PackageManager.PERMISSION_GRANTED){
				requestPermissions(new String[]{permission},REQUEST_CODE_PHONE);
				return false;
			}
		}
		return true;
	}
		@Override
		protected void onLoadData() { }
	}
