/*
 * Callback for submitting the contract. A reply that the activity's parseItems accepts goes on to
 * the inherited success handling; any other reply is handled the same way as a network failure.
 */
package com.example.mediaproject;

import com.example.mediaproject.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONObject;

class ContractSubmitCallback extends ContractTermsLoadCallback {

	ContractSubmitCallback(ContractTermsActivity activity) {
		super(activity);
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		// Re-arming readyToSubmit lets the user try the submission again after a failure. The
		// progress dialog is dismissed only if it is still on screen.
		activity.readyToSubmit = true;
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		ToastUtil.show(activity, activity.getResources().getString(R.string.upload_failure));
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		JSONObject result = activity.parseItems(arg0.result);
		// A null parse result (ret not "0") counts as a failed save.
		if (result != null) {
			super.onSuccess(arg0);
		} else {
			onFailure(null, arg0.result);
		}
	}
}
