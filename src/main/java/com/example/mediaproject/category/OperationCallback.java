/*
 * Handles the reply to a request made for an OrderFragment. Either outcome hides the fragment's
 * progress dialog, and a JSON reply with ret "0" reloads orders for the fragment's current
 * orderStatus.
 */
package com.example.mediaproject.category;

import android.text.TextUtils;

import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class OperationCallback extends RequestCallBack<String> {
	final OrderFragment fragment;

	OperationCallback(OrderFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Shows a load-failed toast (加载失败) and hides the dialog; no retry follows.
	 */
	@Override
	public void onFailure(HttpException arg0, String failMesg) {
		ToastUtil.show(fragment.getActivity(), "加载失败");
		if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
	}

	/**
	 * An empty body or invalid JSON ends once the dialog is hidden. A missing ret makes optString
	 * return an empty string, so nothing reloads in that case either.
	 */
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
		if (!TextUtils.isEmpty(responseInfo.result)) {
			LogUtil.debug("responseInfo==" + responseInfo.result);
			try {
				JSONObject json = new JSONObject(responseInfo.result);
				String ret = json.optString("ret");
				if (!TextUtils.isEmpty(ret)) {
					if (ret.equals("0")) {
						fragment.loadOrders(fragment.orderStatus, true);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
