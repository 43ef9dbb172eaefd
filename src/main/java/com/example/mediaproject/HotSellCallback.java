/*
 * Receives the hot-sell group list for CouponeMediaMoreActivity. Both outcomes dismiss the loading
 * dialog. A success parses the JSON into HotSellGroup and hands the groups to the activity's
 * adapter.
 */
package com.example.mediaproject;

import com.example.mediaproject.entity.HotSellGroup;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class HotSellCallback extends RequestCallBack<String> {
	
	final CouponeMediaMoreActivity activity; 
	
	HotSellCallback(CouponeMediaMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		// On failure only the dialog is closed, so the groups and adapter keep their earlier
		// content.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}

		String mJsonText = arg0.result;
		HotSellGroup hotSellGroup = new HotSellGroup();
		hotSellGroup.parseJson(mJsonText);

		activity.groups = hotSellGroup.getmArryHotSellGroup();
		activity.adapter.setGroups(activity.groups);
	}

}
