/*
 * Completes an order list request for OrderFragment. On either outcome it dismisses the progress
 * dialog and stops the swipe spinner. On success it parses the JSON into owner.orderData and shows
 * either the list or the empty text. Every non-empty reply gets a new adapter wired to the
 * fragment's shared item click listener.
 */
package com.example.mediaproject.category;

import android.text.TextUtils;
import android.view.View;

import com.example.mediaproject.R;
import com.example.mediaproject.adapter.OrderAdapter;
import com.example.mediaproject.entity.OrderData;
import com.example.mediaproject.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

/**
 * 加载订单的回调
 */
class OrderLoadCallback extends RequestCallBack<String> {
    final OrderFragment owner;

    OrderLoadCallback(OrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(HttpException exception, String s) {
        // Both cleanups are guarded, so they work whether the load was started with a dialog or
        // from pull to refresh.
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
        if (owner.refreshLayout != null) {
            owner.refreshLayout.setRefreshing(false);
        }
        // getResources() needs an attached fragment, so the failure toast is shown only while an
        // activity is present.
        if (owner.getActivity() != null) {
            ToastUtil.show(owner.getActivity().getApplicationContext(), owner.getResources().getString(R.string.upload_failure));
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
        if (owner.refreshLayout != null) {
            owner.refreshLayout.setRefreshing(false);
        }

        // An empty body leaves the list and the empty view exactly as they were.
        if (!TextUtils.isEmpty(stringResponseInfo.result)) {
            owner.progressDialog.dismiss();

            // orderData is replaced before the items are checked, so OrderItemClickListener sees
            // the latest parse even when it holds no orders.
            owner.orderData = new OrderData();
            owner.orderData.parseJson(stringResponseInfo.result);
            ArrayList<OrderData.OrderDataItem> orderDataList = owner.orderData.getmListOrderData();

            // The list needs at least one order and an attached activity. Otherwise the list area
            // is hidden and the empty text is shown, including when the activity has gone.
            if (owner.orderData != null && orderDataList.size() > 0 && owner.getActivity() != null) {
                // A fresh adapter replaces the old one on every load rather than updating it in
                // place.
                owner.orderAdapter = new OrderAdapter(owner.getActivity().getApplicationContext(), orderDataList);
                owner.orderAdapter.setClickListener(owner.orderItemClickListener);
                owner.orderList.setAdapter(owner.orderAdapter);

                owner.refreshLayout.setVisibility(View.VISIBLE);
                owner.emptyView.setVisibility(android.view.View.GONE);
            } else {
                owner.refreshLayout.setVisibility(View.GONE);
                owner.emptyView.setVisibility(android.view.View.VISIBLE);
            }
        }
    }
}
