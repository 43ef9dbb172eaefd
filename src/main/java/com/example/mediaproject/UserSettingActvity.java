/*
 * Settings screen with three XItem rows (account and security, contact, clear cache) that share
 * one item listener, a version row with a hidden progress bar, and a logout button. Tapping the
 * version row compares the application's new version code with R.string.version_code and shows
 * either an update confirmation or a toast. The dialog listeners and the ServiceConnection are
 * fields built with this activity during construction, so they exist before onCreate uses them.
 * Any returned activity result makes this screen set RESULT_OK and finish.
 */
package com.example.mediaproject;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mediaproject.app.MyApplication;
import com.example.mediaproject.base.BaseActv;
import com.example.mediaproject.config.UserPreferences;
import com.example.mediaproject.service.UpdateService;
import com.example.mediaproject.util.CacheUtil;
import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.ToastUtil;
import com.example.mediaproject.view.AlertDialog2;
import com.example.mediaproject.view.RoundProgressBar;
import com.example.mediaproject.view.XItem;

public class UserSettingActvity extends BaseActv implements View.OnClickListener {
	private XItem accountSecurityItem;// 账户和安全
	private XItem contactUsItem;// 联系我们
	XItem clearCacheItem;// 清除缓存
	private LinearLayout updateLayout;// 版本更新
	TextView versionText;// 版本号
	RoundProgressBar updateProgress;// 版本更新进度

	AlertDialog2 dialog = null;
	AlertDialog2 updateDialog = null;

	MyApplication app;
	UpdateService updateService = null;
	UserPreferences userAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_setting);
		app = MyApplication.getInstance();
		// userAccount is created before the views are bound, so it is set before any row or button
		// can be clicked.
		initUserAccount();
		bindViews();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, restoring the version text and hiding the progress
		// bar again.
		versionText.setText("\u7248\u672c\u53f7\uff1a"
				+ getResources().getString(R.string.version));
		updateProgress.setVisibility(View.GONE);
	
	}

	protected void initUserAccount() {
		userAccount = new UserPreferences(this);

	}

	protected void bindViews() {
		((TextView) findViewById(R.id.top_bar_center_title)).setText("\u8bbe\u7f6e");
		((ImageView) findViewById(R.id.top_bar_back)).setOnClickListener(this);

		accountSecurityItem = (XItem) findViewById(R.id.xitem_account_and_safety);
		contactUsItem = (XItem) findViewById(R.id.xitem_cont_us);
		clearCacheItem = (XItem) findViewById(R.id.xitem_clear);
		accountSecurityItem.setData(
				R.drawable.icon_shezhi_zhyaq, "\u8d26\u6237\u4e0e\u5b89\u5168",
				R.id.xitem_account_and_safety, true);
		contactUsItem.setData(R.drawable.icon_shezhi_lxwm,
				"\u8054\u7cfb\u6211\u4eec", R.id.xitem_cont_us, true);
		// The cache size is computed once, when bindViews runs; onResume does not refresh it.
		clearCacheItem.setData(
				R.drawable.icon_shezhi_qchc, "\u6e05\u9664\u7f13\u5b58",
				R.id.xitem_clear, true, CacheUtil
						.getTotalCacheSize(getApplicationContext()));

		updateLayout = (LinearLayout) findViewById(R.id.line_updata);
		updateLayout.setOnClickListener(this);
		updateProgress = (RoundProgressBar) findViewById(R.id.rpgb_updata);
		versionText = (TextView) findViewById(R.id.tv_updata_right);
		versionText.setText("\u7248\u672c\u53f7\uff1a"
				+ getResources().getString(R.string.version));
		updateProgress.setVisibility(View.GONE);

		// All three rows share the one listener from the field below, which is already constructed
		// by the time bindViews runs.
		accountSecurityItem.setOnXItemClickListener(itemClickListener);
		contactUsItem.setOnXItemClickListener(itemClickListener);
		clearCacheItem.setOnXItemClickListener(itemClickListener);

		((Button) findViewById(R.id.btn_exit)).setOnClickListener(this);
	}

	private XItem.OnXItemClickListener itemClickListener = new UserSettingItemClickListener(
			this);

	private void showUpdateDialog() {

		// The cancel button has no listener, and confirming calls updateConfirmListener. That
		// field is declared further down but is initialized at construction, so it is not null
		// here.
		updateDialog = new AlertDialog2.AlertDialogBuilder(this)
				.setTitle("\u6709\u65b0\u7248\u672c").setNegativeButton("\u53d6\u6d88", null)
				.setPositiveButton("\u786e\u5b9a", updateConfirmListener).setMessage("\u786e\u8ba4\u8981\u66f4\u65b0\u5417?")
				.create();
		updateDialog.show();
	}

	private void showLogoutDialog() {
		// Built and shown anew on each tap without being kept in a field; its message is an empty
		// string.
		new AlertDialog2.AlertDialogBuilder(this)
				.setTitle("\u662f\u5426\u786e\u5b9a\u9000\u51fa\u767b\u5f55?").setNegativeButton("\u53d6\u6d88", null)
				.setPositiveButton("\u786e\u5b9a", new UserSettingLogoutDialogListener(this))
				.setMessage("").create().show();
	}

	/*
	 * 更新的服务连接
	 */
	ServiceConnection serviceConnection = new UserSettingServiceConnection(
			this);

	/**
	 * Ignores requestCode, resultCode and data; any result sets RESULT_OK and closes this screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		setResult(RESULT_OK);
		finish();
	}

	DialogInterface.OnClickListener clearCacheListener = new UserSettingClearCacheDialogListener(this);

	/*
	 * 更新提示：确认更新
	 */
	DialogInterface.OnClickListener updateConfirmListener = new UserSettingUpdateDialogListener(
			this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_exit:
				showLogoutDialog();
				break;
			case R.id.line_updata:
				LogUtil.debug("app.getmStrNewAppVersionCode()=="
						+ app.getNewAppVersionCode());
				LogUtil.debug("version_code=="
						+ getResources().getString(R.string.version_code));
				// An update is offered only when the new code is non-empty and numerically larger:
				// "12" against "11" shows the dialog, while "11" against "11" shows the toast. A
				// non-numeric value makes Integer.parseInt throw NumberFormatException from this
				// handler.
				if (!TextUtils.isEmpty(app.getNewAppVersionCode())
						&& Integer.parseInt(app
						.getNewAppVersionCode()) > Integer.parseInt(getResources()
						.getString(R.string.version_code))) {
					// 显示更新dialog
					showUpdateDialog();

				} else {
					ToastUtil.show(this, getResources()
							.getString(R.string.dialog_tip_updata));
				}

				break;
			case R.id.top_bar_back:
				finish();
				break;
		}

	}

}
