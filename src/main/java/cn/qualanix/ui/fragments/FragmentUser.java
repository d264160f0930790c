/*
 * Runs the account screen: it shows the stored phone and user id with the launcher icon as avatar,
 * and reloads the balance from userInfo on each resume. The fragment is handed to the layout
 * binding, from which the public methods can be reached. They open the help and privacy pages,
 * customer service, password change and about screens, log out after confirmation, and start
 * account cancellation.
 */
package cn.qualanix.ui.fragments;

import android.content.Intent;
import android.widget.Toast;

import cn.qualanix.network.NetWorkApi;
import cn.qualanix.ui.ActivityAbout;
import cn.qualanix.ui.ActivityChangePwd;
import cn.qualanix.ui.ActivityNewKeFu;
import cn.qualanix.ui.ActivityUnregister;
import cn.qualanix.ui.base.BaseFragment;
import cn.qualanix.ui.dto.UserDto;
import cn.qualanix.utils.AppLoginUtil;
import cn.qualanix.utils.JumpUtil;

import com.qualanix.notarize.databinding.FragmentUserBinding;
import com.zaldalor.mylibrary.dialog.HintDialog;
import com.zaldalor.mylibrary.util.LoadImageUtil;
import com.zaldalor.wldhj.R;

public class FragmentUser extends BaseFragment<FragmentUserBinding> {

		public FragmentUser() {
			super(R.layout.fragment_user);
		}

		@Override
		protected void onInitView() {
			binding.setFragment(this);
			binding.titleBar.setBackListener(view -> {

			});
			binding.tvName.setText(AppLoginUtil.getPhone());
			binding.tvUserId.setText(AppLoginUtil.getUserId());
			LoadImageUtil.loadImageUrl(binding.ivHead, R.mipmap.ic_launcher_phone,99);
		}

		@Override
		public void onResume() {
			super.onResume();
			initData();
		}

		private void initData() {
			// A failed request is ignored and leaves the previous balance text in place.
			NetWorkApi.userInfo(FragmentUser.this).subscribe(dto -> {
				UserDto user = dto.getDataDto();
				binding.tvPrice.setText(user.user_money);
			}, throwable -> {

			});
		}

		public void help() {
			JumpUtil.jump(getMContext(), "help");
		}

		public void privacy() {
			JumpUtil.jump(getMContext(), "privacy");
		}
		public void keFu(){
			ActivityNewKeFu.start(getMContext());
		}

		public void changePwd() {
			startActivity(new Intent(getMContext(), ActivityChangePwd.class));
		}
		public void about() {
			startActivity(new Intent(getMContext(), ActivityAbout.class));
		}

		public void loginOut() {
			new HintDialog(getMContext(), new HintDialog.HintListener() {
				@Override
				public void onOkClick() {
					// The logout runs only on OK; cancel keeps the session.
					AppLoginUtil.loginOut(getMContext());
				}

				@Override
				public void onCancelClick() {
				}
			}).show("确定退出登录吗?");

		}

		public void unregister() {
			// Cancellation needs a login; without one a short toast is shown and
			// ActivityUnregister is not opened.
			if (!AppLoginUtil.isLogin()) {
				Toast.makeText(getMContext(), "请先登录后再操作！", Toast.LENGTH_SHORT).show();
				return;
			}
			ActivityUnregister.start(getMContext());
		}

		@Override
		protected void onLoadData() {

		}
	}
