/*
 * Handles the result of a request sent from OrderDetailActivity. Both outcomes first dismiss the
 * activity's progress dialog when it exists and is showing. A failure only shows a load-failed
 * toast. A success ignores the response body and opens ContractTermsActivity for the current
 * order's id.
 */
package com.example.mediaproject;

import com.example.mediaproject.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ContractTermsCallback extends RequestCallBack<String> {
    final OrderDetailActivity activity;

    ContractTermsCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        ToastUtil.show(activity, "加载失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // Relies on activity.orderData being set already; a null orderData would throw here.
        ContractTermsActivity.launch(activity, activity.orderData.getmStrOrderId());
    }
}
