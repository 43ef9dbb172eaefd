/*
 * Loads the latest saved signature for ContractTermsActivity. When the reply's first item has a
 * non-empty sign path, the path is stored on the activity and the name field's hint is cleared.
 * Picasso then loads the image at the fixed image base plus that path into signImageView.
 */
package com.example.mediaproject;

import android.text.TextUtils;

import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

/**
 * 最新签名
 */
class SignLoadCallback extends RequestCallBack<String> {

	final ContractTermsActivity activity;
	
	SignLoadCallback(ContractTermsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		ToastUtil.show(activity, activity.getResources().getString(R.string.upload_failure));
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		JSONObject json = activity.parseFirstItem(arg0.result);
		// An empty or absent sign leaves the current signature and image unchanged.
		if (!TextUtils.isEmpty(json.optString("sign"))) {
			activity.signature = json.optString("sign");
			LogUtil.debug("mStrSignPath=2=" + activity.signature);
			activity.endFirstNameView.setHint("");
			
			Picasso.with(activity).load("http://static.example/erp/img" + json.optString("sign"))
			.into(activity.signImageView);
		}
	}
	
}
