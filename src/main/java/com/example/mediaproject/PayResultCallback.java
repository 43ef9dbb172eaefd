/*
 * Interprets the payment reply for ContractTermsActivity. Only a parsed reply whose flag reads
 * SUCCESS closes the screen with RESULT_OK. Every other outcome shows a failure toast and keeps
 * the screen open.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.text.TextUtils;

import com.example.mediaproject.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * 支付结果回调
 */
class PayResultCallback extends RequestCallBack<String> {

	final ContractTermsActivity activity;
	
	PayResultCallback(ContractTermsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		ToastUtil.show(activity, activity.getResources().getString(R.string.upload_failure));
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		JSONObject result = activity.parseItems(arg0.result);
		if (result != null) {
			// The flag is upper-cased before the comparison, so "success" and "Success" also
			// count. An empty or missing flag counts as a failure.
			String resultFlag = activity.parseItems(arg0.result).optString("flag");
			if (!TextUtils.isEmpty(resultFlag)
					&& resultFlag.toUpperCase().equals("SUCCESS")) {
				ToastUtil.show(activity, "支付成功");
				// Setting RESULT_OK before finish lets the screen that started this one for a
				// result see the payment as done.
				activity.setResult(Activity.RESULT_OK);
				activity.finish();

			} else {
				ToastUtil.show(activity, "支付失败");
			}
		} else {
			ToastUtil.show(activity, "支付失败");
		}
	}
	
}
