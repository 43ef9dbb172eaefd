/*
 * Account-and-security screen that shows a password tip and the stored user name as the bound
 * phone number. Its rows open the change-password and change-phone screens. The tips are refilled
 * in onResume, so a number changed on the bind-phone screen appears when the user returns here.
 */
package com.example.mediaproject;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mediaproject.base.BaseActv;
import com.example.mediaproject.config.UserPreferences;

public class UserAccountSafetyActvity extends BaseActv implements View.OnClickListener {

	private LinearLayout passwordLayout;
	private RelativeLayout phoneLayout;
	private TextView passwordTipView,phoneTipView;
	private UserPreferences userStore;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_account_safety);
		
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		refreshTips();
	}

	// init views
	protected void initViews() {
		// about top bar
		((TextView) findViewById(R.id.top_bar_center_title)).setText("账户与安全");
		((ImageView)findViewById(R.id.top_bar_back)).setOnClickListener(this);
		
		passwordTipView = (TextView) findViewById(R.id.tv_tip_password);
		phoneTipView 	= (TextView) findViewById(R.id.tv_tip_phonenumber);
	
		passwordLayout 	= (LinearLayout) findViewById(R.id.line_tip_password);
		phoneLayout 	= (RelativeLayout) findViewById(R.id.rel_tip_phone_number);
		
		passwordLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
	}
	
	// 显示密码提示和绑定的手机号
	protected void refreshTips() {
		userStore = new UserPreferences(UserAccountSafetyActvity.this);
		// The resource goes through String.format with no arguments and is rendered as HTML, so
		// its markup styles the tip.
		passwordTipView.setText(Html.fromHtml(String.format(getString(R.string.user_account_safety_one))));
		// The stored user name is shown as the phone number; the bind-phone screen stores the
		// returned cellphone under that name.
		phoneTipView.setText(userStore.getUserName());
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow and the two tip rows register this listener, so no other ID reaches
		// this switch.
		switch (v.getId()) {
		case R.id.top_bar_back:
			finish();
			break;
		case R.id.line_tip_password:
			startActivity(new Intent(UserAccountSafetyActvity.this, UserModifyPasswordActvity.class));
			break;
		case R.id.rel_tip_phone_number:
			startActivity(new Intent(UserAccountSafetyActvity.this, UserBindNumberActvity.class));
			break;
		}
	}
}
