/*
 * Runs the recharge screen: the balance comes from userInfo on each resume, and the package list
 * comes from goodsList. Tapping a package stores it in mRechargeItem and opens OrderPlayDialog,
 * which hands the chosen pay type back to createOrder. createOrder creates an order for the stored
 * item and passes the order id and the server's channel flag to aliPay for type 1 or to wxPay
 * otherwise. A flag of "1" starts FUPaySDK with parameters built from the server's FuYouDto; any
 * other flag uses the AliPayUtil or WxPayUtil route.
 */
package cn.qualanix.ui.fragments;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.qualanix.network.ApiThrowable;
import cn.qualanix.network.DefaultError;
import cn.qualanix.network.NetWorkApi;
import cn.qualanix.ui.adapters.NewRechargeListAdapter;
import cn.qualanix.ui.base.BaseFragment;
import cn.qualanix.ui.dialogs.OrderPlayDialog;
import cn.qualanix.ui.dto.FuYouDto;
import cn.qualanix.ui.dto.UserDto;
import cn.qualanix.ui.models.RechargeItem;
import cn.qualanix.utils.AppLoginUtil;
import cn.qualanix.utils.JumpUtil;
import cn.qualanix.utils.TimeTools;
import cn.qualanix.utils.ToastUtils;

import com.external.xlistview.XGridView;
import com.fuiou.pay.sdk.EnvType;
import com.fuiou.pay.sdk.FUPayCallBack;
import com.fuiou.pay.sdk.FUPayParamModel;
import com.fuiou.pay.sdk.FUPaySDK;
import com.fuiou.pay.sdk.FUPayType;
import com.google.gson.JsonSyntaxException;
import com.zaldalor.mylibrary.base.XAppActivityManager;
import com.zaldalor.mylibrary.util.pay.AliPayUtil;
import com.zaldalor.mylibrary.util.pay.WxPayUtil;
import com.qualanix.notarize.databinding.FragmentRechargesBinding;
import com.zaldalor.mylibrary.base.RecyclerUtil;
import com.zaldalor.wldhj.R;

public class FragmentRecharges extends BaseFragment<FragmentRechargesBinding> implements XGridView.IXListViewListener {

		public FragmentRecharges() {
			super(R.layout.fragment_recharges);
		}

		private NewRechargeListAdapter mNewRechargeListAdapter = null;
		private RechargeItem mRechargeItem = null;

		@Override
		protected void onInitView() {
			// OrderPlayDialog reports the chosen pay type by calling createOrder.
			mDialog = new OrderPlayDialog(getMContext(), this::createOrder);

			binding.titleBar.setBackListener(v -> {
			});
			binding.tvRecharge.setOnClickListener(v -> {
					JumpUtil.jump(v.getContext(), "vip");
			});
			// The lambda parameter shadows the field, so this.mRechargeItem is needed to keep the
			// tapped item for createOrder.
			mNewRechargeListAdapter = new NewRechargeListAdapter(mRechargeItem->{
				this.mRechargeItem = mRechargeItem;
				mDialog.show(mRechargeItem);
			});
			RecyclerUtil.initAdapterLinear(binding.recyclerView, mNewRechargeListAdapter,10,com.tzh.ad.R.color.transparent);
			// onRefresh loads the package list once when the view is set up.
			onRefresh();
		}


		@Override
		public void onResume() {
			super.onResume();
			// The balance is reloaded each time the fragment resumes, for example after returning
			// from a payment app.
			initData();
		}

		private void initData() {
			NetWorkApi.userInfo(FragmentRecharges.this).subscribe(dto -> {
				UserDto user = dto.getDataDto();
				binding.tvPrice.setText(user.user_money);
			}, throwable -> {

			});
		}

		@Override
		public void onRefresh() {
			// Refresh and load-more both reload the whole goodsList and replace the adapter data;
			// errors are ignored.
			onLoadMore();
		}

		@Override
		public void onLoadMore() {
			// 套餐
			NetWorkApi.goodsList(FragmentRecharges.this).subscribe(dto->{
				mNewRechargeListAdapter.setDatas(dto.getDataDto().getGoods_list());
			},throwable->{
				});
		}


	OrderPlayDialog mDialog;
		public void createOrder(int type){
			// Nothing is ordered until a package has been tapped, because mRechargeItem starts as
			// null.
			if (mRechargeItem != null) {
					NetWorkApi.createOrder(this, mRechargeItem.is_virtual, mRechargeItem.goods_name, mRechargeItem.goods_id).subscribe(dto -> {
						// Type 1 selects aliPay; every other value goes to wxPay.
						if (type==1){
									aliPay(dto.getOrder_id(),dto.getAlipay());

						}else {
                                wxPay(dto.getOrder_id(),dto.getWeixin());
						}

				}, throwable -> {
					// A status below 1 from the server, or a JSON parse error, counts as an expired
					// login. Any other failure, such as a network error (wrapped, so judged by its
					// cause), only shows its message.
					if (throwable instanceof ApiThrowable && throwable.getCause() != null) throwable = throwable.getCause();
					if (throwable instanceof ApiThrowable) {
						ApiThrowable apiThrowable = (ApiThrowable) throwable;
						// For example, a status of 0 or -1 logs the user out, while a status of 1
						// or more only shows the server message.
						if (apiThrowable.getStatus()<1){
                       ToastUtils.show("登录已过期，请重新登录");
                       AppLoginUtil.loginOut(getActivity());
						}else {
                            ToastUtils.show(apiThrowable.getMessage());
						}
					}else if (throwable instanceof JsonSyntaxException){
						ToastUtils.show("登录已过期，请重新登录");
						AppLoginUtil.loginOut(getActivity());
					}else {
                          ToastUtils.show(DefaultError.INSTANCE.getErrorMessage(throwable));
					}
				});
			}
		}


		public void aliPay(String orderId,String payType){
			// Only the exact string "1" selects the FUPaySDK route.
			if (payType.equals("1")){
				// The "fuiou" channel answer supplies the merchant code, amount, order number,
				// notify URL and token that fill the payment model.
				NetWorkApi.rechargeAlipayFu(this, orderId,"fuiou").subscribe(dto -> {
					FuYouDto fo = dto.getData();

					FUPayParamModel paramModel = new FUPayParamModel();
						paramModel.mchntCd = fo.getMchnt_cd();
						// The order date is the first eight characters of getTimeNum. The end time
						// adds 2 * 60 * 60 * 1000 = 7,200,000 ms, two hours after the start.
						paramModel.orderDate = TimeTools.getTimeNum(System.currentTimeMillis()).substring(0, 8);
						// order_amount must be a whole-number string; a value such as "9.90" makes
						// parseLong throw a NumberFormatException.
						paramModel.orderAmt = Long.parseLong(fo.getOrder_amount());
						paramModel.orderId = fo.getOrder_sn();
					paramModel.backNotifyUrl=fo.getNotify_url();
						paramModel.goodsName = "拨通Vip服务"+fo.getOrder_sn();
						paramModel.goodsDetail = paramModel.goodsName;
						paramModel.orderTmStart = TimeTools.getTimeNum(System.currentTimeMillis());
						paramModel.orderTmEnd = TimeTools.getTimeNum(System.currentTimeMillis()+2 * 60 * 60 * 1000);
						paramModel.userId = AppLoginUtil.getUserId();
						paramModel.topTitleName = "订单支付";
						// The same merchant code is also passed as the sub-merchant.
						paramModel.subMchntCd = fo.getMchnt_cd();
						paramModel.supportBankCardType = 0;                //限制使用银行卡类型：0:不限制
						paramModel.isBankH5PayEnable = true;				//是否需要h5支付页面模式
						paramModel.isHideQueryDialog = true;
						paramModel.miniprogramType = "2"; // 正式环境传值为2
						FUPaySDK.setPayEnvType(EnvType.PRO);               //设置环境类型: 正式环境
						FUPayCallBack fuPayCallBack = new FUPayCallBack() {
							@Override
							public void payResultCallBack(boolean isSuc, String msg, String code) {
								String showTip =isSuc ? "支付成功" : "支付失败，code:" + code + ", msg:" + msg;
								Toast.makeText(getMContext(),showTip,Toast.LENGTH_LONG).show();
							}
						};

						FUPaySDK.setShowFUResultView(true); //设置是否显示FUPaySDK 结果view
						paramModel.order_token = fo.getOrder_token();
						// The SDK starts 100 ms later on the main looper, so it runs on the UI
						// thread and reads getActivity() at that moment.
						Handler handler = new Handler(Looper.getMainLooper());//在MainLooper的handler中执行
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								FUPaySDK.startPayType(getActivity(), FUPayType.ALIPAYJL, paramModel, fuPayCallBack);
							}
						}, 100);
				}, throwable -> {
					ToastUtils.show(throwable.getMessage());
				});

				return;
			}
			// On the other route, the response data is turned into a string and handed to
			// AliPayUtil with the current activity from XAppActivityManager, cast to
			// AppCompatActivity.
			NetWorkApi.rechargeAlipay(this, orderId).subscribe(dto -> {
				AliPayUtil.INSTANCE.startAliPay((AppCompatActivity) XAppActivityManager.getInstance().currentActivity(), dto.getData().toString());
			}, throwable -> {
				ToastUtils.show(throwable.getMessage());
			});
		}
	/**
	 * Works like aliPay, but the FUPaySDK route asks for the "fuiou_weixin" channel, sets up the
	 * WeChat API first and launches WX_MINI_PROGRAM. Any other flag sends the rechargeWx data to
	 * WxPayUtil.
	 */
	public void wxPay(String orderId,String payType){
			if(payType.equals("1")){//1：富友微信
				NetWorkApi.rechargeAlipayFu(this, orderId,"fuiou_weixin").subscribe(dto -> {
					FuYouDto fo = dto.getData();

					FUPayParamModel paramModel = new FUPayParamModel();
						paramModel.mchntCd = fo.getMchnt_cd();
						paramModel.orderDate = TimeTools.getTimeNum(System.currentTimeMillis()).substring(0, 8);
						paramModel.orderAmt = Long.parseLong(fo.getOrder_amount());
						paramModel.orderId = fo.getOrder_sn();
					paramModel.backNotifyUrl=fo.getNotify_url();
						paramModel.goodsName = "拨通Vip服务"+fo.getOrder_sn();
						paramModel.goodsDetail = paramModel.goodsName;
						paramModel.orderTmStart = TimeTools.getTimeNum(System.currentTimeMillis());
						paramModel.orderTmEnd = TimeTools.getTimeNum(System.currentTimeMillis()+2 * 60 * 60 * 1000);
						paramModel.userId = AppLoginUtil.getUserId();
						paramModel.topTitleName = "订单支付";
						paramModel.subMchntCd = fo.getMchnt_cd();
						paramModel.supportBankCardType = 0;                //限制使用银行卡类型：0:不限制
						paramModel.isBankH5PayEnable = true;				//是否需要h5支付页面模式
						paramModel.isHideQueryDialog = true;
						paramModel.miniprogramType = "2"; // 正式环境传值为2
						FUPaySDK.setPayEnvType(EnvType.PRO);               //设置环境类型: 正式环境
						FUPaySDK.initWXApi("YOUR_WECHAT_APP_ID");//初始化微信APPID
						FUPayCallBack fuPayCallBack = new FUPayCallBack() {
							@Override
							public void payResultCallBack(boolean isSuc, String msg, String code) {
								String showTip =isSuc ? "支付成功" : "支付失败，code:" + code + ", msg:" + msg;
								Toast.makeText(getMContext(),showTip,Toast.LENGTH_LONG).show();
							}
						};

						FUPaySDK.setShowFUResultView(true); //设置是否显示FUPaySDK 结果view

						paramModel.order_token = fo.getOrder_token();
						Handler handler = new Handler(Looper.getMainLooper());//在MainLooper的handler中执行
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								FUPaySDK.startPayType(getActivity(), FUPayType.WX_MINI_PROGRAM, paramModel, fuPayCallBack);
							}
						}, 100);
				}, throwable -> {
					ToastUtils.show(throwable.getMessage());
				});
				return;
			}
			NetWorkApi.rechargeWx(this, orderId).subscribe(dto -> {
				WxPayUtil.startWechatPay(getMContext(), dto.getData());
			}, throwable -> {
				ToastUtils.show(throwable.getMessage());
			});
		}

		@Override
		protected void onLoadData() {

		}
	}
