/*
 * Builds the user-centre screen. initViews wires the four XItem rows to a shared
 * UserCenterItemListener and every other clickable view to this fragment's onClick, and onResume
 * rebuilds the profile header from UserPreferences each time the fragment resumes. Actions that
 * need an account check StringUtils.hasUserId and otherwise open LoginActivity with an "activity"
 * extra naming the caller. The settings screen is opened with request code 402, and an OK result
 * for it finishes the host activity.
 */
package com.example.mediaproject.category;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mediaproject.CompleteUserInfo;
import com.example.mediaproject.LoginActivity;
import com.example.mediaproject.R;
import com.example.mediaproject.UserSettingActvity;
import com.example.mediaproject.WebviewActivity;
import com.example.mediaproject.XuanchuanpianActivity;
import com.example.mediaproject.activity.OrderItemActivity;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.config.UserPreferences;
import com.example.mediaproject.util.RoundedBitmapDisplayer2;
import com.example.mediaproject.util.StringUtils;
import com.example.mediaproject.view.XItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserCenterFragment extends Fragment implements View.OnClickListener {

	/**
	 * Built with this fragment so XItem taps can start activities from it; one instance serves all
	 * four rows.
	 */
	private UserCenterItemListener itemClickListener = new UserCenterItemListener(this);
	TextView joinMeView;
	TextView feedBackView;
	TextView agentJoinView;
	TextView mediaInputView;
	TextView successCaseView;
	TextView aboutMeView;
	private ImageView avatarView;
	/**
	 * Set in initUserInfoHelper after the views are found. onResume runs after onCreateView, so
	 * refreshUserInfo finds it set.
	 */
	private UserPreferences userInfoHelper;
	private TextView aliasView;
	private TextView idView;
	private TextView accountManageView;
	private ImageView settingButton;
	private XItem collectItem;
	private XItem publishItem;
	private XItem myNeedItem;
	private XItem applyAuthItem;
	private TextView obligationView;
	private TextView notPublicView;
	private TextView publicView;
	private TextView orderView;

	/**
	 * Sets an empty argument bundle; nothing in this class reads the arguments.
	 */
	public static UserCenterFragment newInstance() {
		UserCenterFragment f = new UserCenterFragment();
		Bundle args = new Bundle();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.usermain, container, false);
		initViews(view);
		initUserInfoHelper();

		return view;
	}

	/**
	 * Fills the profile header only when StringUtils.hasUserId holds and the stored user name is
	 * non-empty; otherwise the views keep whatever they showed before.
	 */
	private void refreshUserInfo() {
		if (StringUtils.hasUserId(getActivity().getApplication())) {
			if (null == userInfoHelper.getUserName()
					|| userInfoHelper.getUserName().equals("")) {
				// 没有登录
			} else {
				// Fills the txt_pot_txt format with "ID" and the stored user name.
				idView.setText(String.format(
						getActivity().getResources().getString(
								R.string.txt_pot_txt), "ID",
						userInfoHelper.getUserName()));
				// An empty real name hides the alias line; otherwise the name shows with a sex
				// icon on its right.
				if (TextUtils.isEmpty(userInfoHelper.getRealName())) {
					aliasView.setVisibility(View.GONE);
				} else {
					aliasView.setVisibility(View.VISIBLE);
					aliasView.setText(userInfoHelper.getRealName());
					// An empty sex value removes all icons; "0" shows the nan icon, and any other
					// value shows the nv icon.
					if (TextUtils.isEmpty(userInfoHelper.getUserSex())) {
						aliasView.setCompoundDrawables(null, null, null, null);
					} else {
						Drawable nan = getResources().getDrawable(
								R.drawable.nan);
						if (userInfoHelper.getUserSex().equals("0")) {
							nan = getResources().getDrawable(R.drawable.nan);
						} else {
							nan = getResources().getDrawable(R.drawable.nv);
						}
						aliasView.setCompoundDrawablesWithIntrinsicBounds(null,
								null, nan, null);
					}
				}

				// The avatar loads only when a head path is stored; the path is appended to a
				// fixed image base URL.
				if (!TextUtils.isEmpty(userInfoHelper.getUserInfoHead())) {
					String url = "http://static.mediaapp.example/erp/img"
							+ userInfoHelper.getUserInfoHead();

					// new_icon shows while the image loads, for an empty URI and on failure;
					// images are cached in memory and on disc.
					DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
							.showStubImage(R.drawable.new_icon)
							.showImageForEmptyUri(R.drawable.new_icon)
							.showImageOnFail(R.drawable.new_icon)
							.cacheInMemory(true).cacheOnDisc(true)
							.bitmapConfig(Bitmap.Config.ARGB_8888)
							.displayer(new RoundedBitmapDisplayer2(0)).build();

					ImageLoader.getInstance().displayImage(url,
							avatarView, defaultOptions);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshUserInfo();
	}

	private void initViews(View view) {
		settingButton = (ImageView) view.findViewById(R.id.top_bar_right_img);
		settingButton.setOnClickListener(this);
		aliasView = (TextView) view.findViewById(R.id.tv_user_alias);
		idView = (TextView) view.findViewById(R.id.tv_user_id);
		accountManageView = (TextView) view
				.findViewById(R.id.tv_user_account_manage);
		collectItem = (XItem) view.findViewById(R.id.xitem_collect);
		publishItem = (XItem) view.findViewById(R.id.xitem_publish);
		myNeedItem = (XItem) view.findViewById(R.id.xitem_my_need);
		applyAuthItem = (XItem) view.findViewById(R.id.xitem_apply_auth);
		collectItem.setData(
				R.drawable.user_info_collection, 
				"我的关注", 
				R.id.xitem_collect, true);
		publishItem.setData(
				R.drawable.user_info_fabu, 
				"我的发布", 
				R.id.xitem_publish, 
				true);
		myNeedItem.setData(
				R.drawable.usermain_xuqiu,
				"我的需求", 
				R.id.xitem_my_need, 
				true);
		// The apply-auth row is shown and given a listener only when StringUtils.canApplyAuth
		// allows it; otherwise it stays hidden with no listener.
		if (StringUtils.canApplyAuth(getActivity().getApplicationContext())) {
			applyAuthItem.setVisibility(View.VISIBLE);
			applyAuthItem.setData(
					R.drawable.user_info_lianxiwomen, 
					"申请权限", 
					R.id.xitem_apply_auth, 
					true);
			applyAuthItem.setOnXItemClickListener(this.itemClickListener);
		} else {
			applyAuthItem.setVisibility(View.GONE);
		}
		publishItem.setOnXItemClickListener(this.itemClickListener);
		myNeedItem.setOnXItemClickListener(this.itemClickListener);
		collectItem.setOnXItemClickListener(this.itemClickListener);
		obligationView = (TextView) view.findViewById(R.id.tv_obligation);
		notPublicView = (TextView) view.findViewById(R.id.tv_not_public);
		publicView = (TextView) view.findViewById(R.id.tv_public);
		orderView = (TextView) view.findViewById(R.id.tv_order);
		obligationView.setOnClickListener(this);
		notPublicView.setOnClickListener(this);
		publicView.setOnClickListener(this);
		orderView.setOnClickListener(this);
		avatarView = (ImageView) view.findViewById(R.id.login_image_touxiang);
		avatarView.setOnClickListener(this);
		accountManageView.setOnClickListener(this);
		successCaseView = (TextView) view
				.findViewById(R.id.tv_user_seccuss_case);
		mediaInputView = (TextView) view.findViewById(R.id.tv_user_media_input);
		agentJoinView = (TextView) view.findViewById(R.id.tv_user_agent_join);
		feedBackView = (TextView) view.findViewById(R.id.tv_user_feed_back);
		joinMeView = (TextView) view.findViewById(R.id.tv_user_join_me);
		aboutMeView = (TextView) view.findViewById(R.id.tv_user_about_me);
		successCaseView.setOnClickListener(this);
		mediaInputView.setOnClickListener(this);
		agentJoinView.setOnClickListener(this);
		feedBackView.setOnClickListener(this);
		joinMeView.setOnClickListener(this);
		aboutMeView.setOnClickListener(this);
	}

	private void initUserInfoHelper() {
		userInfoHelper = new UserPreferences(getActivity().getApplication());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_right_img:
			// Request code 402 is matched in onActivityResult, where an OK result finishes the
			// host activity.
			startActivityForResult(new Intent(getActivity()
					.getApplicationContext(), UserSettingActvity.class), 402);
			break;
		case R.id.login_image_touxiang:
			// Avatar and account-management taps act the same way: they edit the profile when a
			// user id is stored, and otherwise open login with "UserMianActivity" in the
			// "activity" extra.
			if (StringUtils.hasUserId(getActivity().getApplication())) {
				CompleteUserInfo.start(getActivity(), false);
			} else {
				Intent intent = new Intent();
				intent.setClass(getActivity(), LoginActivity.class);
				intent.putExtra("activity", "UserMianActivity");
				startActivity(intent);
			}
			break;
		case R.id.tv_user_account_manage:
			if (StringUtils.hasUserId(getActivity().getApplication())) {
				CompleteUserInfo.start(getActivity(), false);
			} else {
				Intent intent = new Intent();
				intent.setClass(getActivity(), LoginActivity.class);
				intent.putExtra("activity", "UserMianActivity");
				startActivity(intent);
			}
			break;
		case R.id.tv_obligation:
			// Each order shortcut passes a status string to OrderItemActivity; tv_public passes
			// two codes joined by a comma, and tv_order passes an empty string.
			OrderItemActivity.start(getActivity().getApplicationContext(), "1");
			break;
		case R.id.tv_not_public:
			OrderItemActivity.start(getActivity(), "2");
			break;
		case R.id.tv_public:
			OrderItemActivity.start(getActivity(), "6,7");
			break;
		case R.id.tv_order:
			OrderItemActivity.start(getActivity(), "");
			break;
		case R.id.tv_user_seccuss_case:
			// The web pages differ only in URL, title and the last of the two string flags, which
			// is "true" only for agent join.
			WebviewActivity.start(
					getActivity().getApplicationContext(),
					ApiUrls.caseUrl, 
					"成功案例", 
					"false", 
					"false");
			break;
		case R.id.tv_user_media_input:
			XuanchuanpianActivity.start(getActivity().getApplicationContext());
			break;
		case R.id.tv_user_agent_join:
			WebviewActivity.start(
					getActivity().getApplicationContext(),
					ApiUrls.tojoinUrl, 
					"代理加盟", 
					"false", 
					"true");
			break;
		case R.id.tv_user_feed_back:
			Intent jump = new Intent(getActivity(),
					com.example.mediaproject.YongHuFanKuiActivity.class);
			startActivity(jump);
			break;
		case R.id.tv_user_join_me:
			WebviewActivity.start(
					getActivity().getApplicationContext(),
					ApiUrls.joinusUrl, 
					"招贤纳士", 
					"false", 
					"false");
			break;
		case R.id.tv_user_about_me:
			WebviewActivity.start(
					getActivity().getApplicationContext(),
					ApiUrls.aboutUrl, 
					"关于我们", 
					"false",
					"false");
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the settings result (402) with RESULT_OK closes the host activity; other results
		// get only the superclass call.
		if (resultCode == getActivity().RESULT_OK && requestCode == 402) {
			getActivity().finish();
		}
	}
}
