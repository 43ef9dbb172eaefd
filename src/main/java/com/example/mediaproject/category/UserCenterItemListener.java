/*
 * Routes taps on the user-centre XItem rows. The collect, publish and my-need rows open their
 * screen when StringUtils.hasUserId finds a stored user, and otherwise open LoginActivity with an
 * "activity" extra naming the screen that was wanted. The apply-auth row opens CompleteUserInfo
 * with true and makes no login check.
 */
package com.example.mediaproject.category;

import android.content.Intent;

import com.example.mediaproject.CollectActivity;
import com.example.mediaproject.CompleteUserInfo;
import com.example.mediaproject.LoginActivity;
import com.example.mediaproject.MediaAddListActivity;
import com.example.mediaproject.R;
import com.example.mediaproject.UserXuqiuActivity;
import com.example.mediaproject.util.StringUtils;
import com.example.mediaproject.view.XItem;

class UserCenterItemListener implements XItem.OnXItemClickListener {
	final UserCenterFragment fragment;

	UserCenterItemListener(UserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(XItem itemView) {
		// Built once for the logged-in branches; the login branches replace it with a fresh
		// Intent.
		Intent intent = new Intent();
		switch (itemView.getId()) {
		case R.id.xitem_collect:
			// 收藏
			if (StringUtils.hasUserId(this.fragment
					.getActivity().getApplication())) {
				intent.setClass(this.fragment
						.getActivity(), CollectActivity.class);
				this.fragment.startActivity(intent);
			} else {
				intent = new Intent();
				intent.setClass(this.fragment.getActivity(),
						LoginActivity.class);
				intent.putExtra("activity", "CollectActivity");
				this.fragment.startActivity(intent);
			}
			break;
		case R.id.xitem_publish:
			// 发布
			if (StringUtils.hasUserId(this.fragment
					.getActivity().getApplication())) {
				intent.setClass(this.fragment.getActivity(),
						MediaAddListActivity.class);
				this.fragment.startActivity(intent);
			} else {
				intent = new Intent();
				intent.setClass(this.fragment.getActivity(),
						LoginActivity.class);
				intent.putExtra("activity", "MediaAddListActivity");
				this.fragment.startActivity(intent);
			}
			break;
		case R.id.xitem_my_need:
			// 我的需求
			if (StringUtils.hasUserId(this.fragment
					.getActivity().getApplication())) {
				intent.setClass(this.fragment.getActivity(),
						UserXuqiuActivity.class);
				this.fragment.startActivity(intent);
			} else {
				intent = new Intent();
				intent.setClass(this.fragment.getActivity(),
						LoginActivity.class);
				intent.putExtra("activity", "UserXuqiuActivity");
				this.fragment.startActivity(intent);
			}
			break;
		// No login check here; UserCenterFragment attaches this listener to the row only when
		// StringUtils.canApplyAuth allows it.
		case R.id.xitem_apply_auth:
			// 申请权限
			CompleteUserInfo.start(this.fragment.getActivity(), true);
			break;
		}
	}
}
