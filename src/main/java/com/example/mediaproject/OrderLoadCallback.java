/*
 * Handles the order-detail reply for ContractTermsActivity. The JSON is parsed into OrderData, and
 * the first order becomes the activity's orderItem. Its sub-items feed the adapter, and fill
 * renders the order.
 */
package com.example.mediaproject;

import com.example.mediaproject.entity.OrderData;
import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 下单返回值
 */
class OrderLoadCallback extends RequestCallBack<String> {
	
	final ContractTermsActivity activity;
	
	OrderLoadCallback(ContractTermsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		// A failed request only shows the upload-failure toast; orderItem and subItems stay as
		// they were.
		ToastUtil.show(activity, activity.getResources().getString(R.string.upload_failure));
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		LogUtil.debug(arg0.result);
		OrderData orderdata = new OrderData();
		orderdata.parseJson(arg0.result);
		// An empty order list skips everything below and shows no message.
		if (orderdata.getmListOrderData().size() > 0) {
			activity.orderItem = orderdata.getmListOrderData().get(0);
			activity.subItems = activity.orderItem.getmListOrderSubData();

			// The adapter gets new items only when there are sub-items, but fill still runs for an
			// order with none.
			if (activity.subItems != null && activity.subItems.size() > 0) {
				activity.adapter.setItems(activity.subItems);
			}

			activity.fill(activity.orderItem);
		}
	}
	
}
