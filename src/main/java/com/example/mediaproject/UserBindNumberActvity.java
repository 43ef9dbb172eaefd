/*
 * Screen for changing the bound phone number. It shows the current number, requests a verification
 * code for a new number, then posts the user id, password, code and new number to the
 * modify-mobile endpoint. Code requests are gated both by canSendCode and by the button still
 * showing one of the two get-code labels. After a successful code request it starts a countdown
 * thread and a timer thread, with totalSeconds reset to 120. A successful modify response rewrites
 * the locally stored profile, and any response that parses as JSON closes the screen.
 */
package com.example.mediaproject;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mediaproject.base.BaseActv;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.config.UserPreferences;
import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.StringUtils;
import com.example.mediaproject.util.ToastUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBindNumberActvity extends BaseActv implements View.OnClickListener {

	private TextView phoneNumberView;
	private EditText authCodeEdit;
	TextView sendCodeButton;
	private UserPreferences userStore;

	EditText newPhoneEdit, passwordEdit;
	TextView resetButton, notResetButton;

	/**
	 * Cleared when a code request starts; in this class it is set back only for an invalid number
	 * or a failed code response.
	 */
	boolean canSendCode = true;
	String newPhone, password;
	private String authCode;

	final Handler countdown = new UserBindNumberHandler(this);

	/**
	 * Countdown length in seconds, set back to 120 each time a code is sent.
	 */
	int totalSeconds = 120;
	int elapsedSeconds = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_modify_phone_number);

		initViews();
		showPhoneHint();
	}

	protected void initViews() {
		// about top bar
		((TextView) findViewById(R.id.top_bar_center_title)).setText("修改绑定手机");
		((ImageView) findViewById(R.id.top_bar_back)).setOnClickListener(this);

		phoneNumberView = (TextView) findViewById(R.id.tv_modify_phone_number);

		sendCodeButton = (TextView) findViewById(R.id.tv_send_auth_code);
		sendCodeButton.setOnClickListener(this);

		resetButton = (TextView) findViewById(R.id.tv_reset);
		resetButton.setOnClickListener(this);

		notResetButton = (TextView) findViewById(R.id.tv_not_reset);

		passwordEdit = (EditText) findViewById(R.id.et_user_password);
		newPhoneEdit = (EditText) findViewById(R.id.et_user_new_phone_number);

		authCodeEdit = (EditText) findViewById(R.id.et_user_auth_code);
		authCodeEdit.addTextChangedListener(new UserBindNumberTextWatcher(this));
	}

	// 显示绑定手机的提示
	protected void showPhoneHint() {
		userStore = new UserPreferences(
				UserBindNumberActvity.this);
		// The template is filled with the stored user name and rendered as HTML.
		phoneNumberView.setText(Html.fromHtml(String.format(
				getString(R.string.user_modify_bind_phone),
				userStore.getUserName())));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_back:
			finish();
			break;
		case R.id.tv_send_auth_code:
			// The flag and the label must both allow it: while the button shows any other text,
			// such as a countdown, taps do nothing.
			if (canSendCode
					&& (sendCodeButton.getText().toString()
							.equals(getResources().getString(
									R.string.get_auth_code)) || sendCodeButton
							.getText().toString()
							.equals(getResources().getString(
									R.string.re_get_auth_code)))) {
				canSendCode = false;
				newPhone = newPhoneEdit.getText().toString().trim();
				// An invalid number sets canSendCode back to true so the user can try again, and
				// no request is sent.
				if (!StringUtils.isPhoneNumber(newPhone)) {
					canSendCode = true;
					Toast.makeText(UserBindNumberActvity.this, "请输入正确手机号",
							Toast.LENGTH_LONG).show();
					break;
				}
				AjaxParams p = new AjaxParams();
				p.put("phone", newPhone);
				p.put("isRepeat", "0");

				LogUtil.debug("p==" + ApiUrls.getValidateCodeUrl + p);
				new FinalHttp().post(ApiUrls.getValidateCodeUrl, p,
						new UserBindNumberCodeCallback(
								this));
			}

			break;
		case R.id.tv_reset:

			// The password and code are sent exactly as typed, while the new phone number is
			// trimmed.
			password = passwordEdit.getText().toString();
			newPhone = newPhoneEdit.getText().toString().trim();
			authCode = authCodeEdit.getText().toString();

			final AjaxParams p = new AjaxParams();
			FinalHttp httpUnbind = new FinalHttp();
			// userStore was created in showPhoneHint during onCreate, so it is set by the time
			// this click arrives.
			p.put("user_id", userStore.getUserId());
			p.put("pswd", password);
			p.put("validateCode", authCode);
			p.put("newMobile", newPhone);

			LogUtil.debug("p==" + ApiUrls.modifyMobileUrl);
			httpUnbind.post(ApiUrls.modifyMobileUrl, p,
					new UserBindNumberModifyCallback(this));

			break;

		}
	}

	static void access$4800(UserBindNumberActvity actvity, String s) {
		actvity.onModifyResult(s);
	}

	/**
	 * Expects {data:{items:{result,...}}}. If data or items is missing, a failure toast is shown
	 * and the screen stays open. A result of "0" copies the profile fields into UserPreferences
	 * and shows a success toast; any other result shows the server's message. Both of these cases
	 * finish the activity, while invalid JSON only shows the failure toast.
	 */
	private void onModifyResult(String result) {
		LogUtil.debug("data==" + result);
		
		try {
			JSONObject obj = new JSONObject(result);
			JSONObject data = obj.optJSONObject("data");
			JSONObject items = data == null ? null : data.optJSONObject("items");
			if (items == null) {
				ToastUtil.show(UserBindNumberActvity.this, "修改失败，请稍后重试");
				return;
			}
			// 只有修改成功时才更新本地保存的用户信息
			if ("0".equals(items.optString("result"))) {
			// optString yields an empty string for a missing key, so an absent field overwrites
			// the stored value with an empty string.
			userStore.setUserId(items.optString("user_id"));
			userStore.setUserName(items.optString("cellphone"));
			userStore.setUserPsw(items.optString("passwd"));
			userStore.setUserType(items.optString("user_type"));

			userStore.setUserSex(items.optString("sex"));
			userStore.setRealName(items.optString("real_name"));
			userStore.setUserQq(items.optString("qq"));
			userStore.setUserEmail(items.optString("email"));
			userStore.setFocusType(items.optString("focus_type"));
			userStore.setFocusArea(items.optString("focus_area"));
			userStore.setUserIndustry(items.optString("industry"));
			userStore.setArea(items.optString("area"));
			userStore.setCompanyName(items.optString("company"));
			userStore.setUserInfoHead(items.optString("head_pic"));
			}
			if (items.optString("result") != null
					&& items.optString("result").equals("0")) {
				ToastUtil.show(UserBindNumberActvity.this, "修改成功！");
			} else {
				Toast.makeText(UserBindNumberActvity.this,
						items.optString("message"), Toast.LENGTH_LONG).show();
			}
			finish();
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show(UserBindNumberActvity.this, "修改失败，请稍后重试");
		}
	}

	static void access$4900(UserBindNumberActvity actvity, Object o) {
		actvity.onSendCodeResult(o);
	}

	/**
	 * A ret of "1" means the request was refused, and its msg is toasted. Any other ret is treated
	 * as success: it starts the countdown thread, resets totalSeconds to 120 and starts the timer
	 * thread. A missing data or items object throws, and the catch shows a failure toast and sets
	 * canSendCode back to true.
	 */
	private void onSendCodeResult(Object result) {

		try {
			JSONObject jsonObject = new JSONObject(result.toString());
			if (jsonObject.optString("ret").equals("1")) {
				ToastUtil.show(UserBindNumberActvity.this,
						jsonObject.optString("msg"));
			} else {
				JSONObject object = jsonObject.optJSONObject("data");
				JSONObject items = object.optJSONObject("items");
				String sendTime = items.optString("sendTime");
				LogUtil.debug("code请求获得" + items.optString("code"));
				startCountdown();
				totalSeconds = 120;
				new UserBindNumberCodeTimerThread(this).start();
			}

		} catch (Exception e) {
			e.printStackTrace();
			canSendCode = true;
			ToastUtil.show(UserBindNumberActvity.this, "获取验证码失败，请稍后重试");
		}

	}

	void startCountdown() {
		new UserBindNumberCountThread(this).start();
	}
}
