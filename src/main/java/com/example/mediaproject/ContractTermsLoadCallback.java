package com.example.mediaproject;

import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Handles the contract request. The progress dialog is dismissed either way; success then loads
 * the order, failure allows submitting again.
 */
class ContractTermsLoadCallback extends RequestCallBack<String> {

    final ContractTermsActivity activity;

    ContractTermsLoadCallback(ContractTermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        LogUtil.debug("arg1 ===" + arg1);

        // Failure sets readyToSubmit again, so the user can retry; success leaves it unchanged.
        this.activity.readyToSubmit = true;

        // Dismiss only when the dialog exists and is showing.
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }

        ToastUtil.show(this.activity, "加载失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtil.debug("responseInfo 1111=" + responseInfo.result);
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }

        this.activity.loadOrder(this.activity.orderNumber);
    }
}
