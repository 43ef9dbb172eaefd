/*
 * HTTP callback of the prepay request in ContractTermsActivity. A reply that parseItems turns into
 * a JSON object goes to startWxPay. A network failure or an unusable reply sets readyToSubmit
 * again and shows a toast.
 */
package com.example.mediaproject;

import com.example.mediaproject.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * 预支付返回值：用返回的微信支付参数调起支付
 */
class OrderPayFeeCallback extends RequestCallBack<String> {

    final ContractTermsActivity activity;

    OrderPayFeeCallback(ContractTermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        // Without this reset the submit action would stay blocked after a failed request.
        activity.readyToSubmit = true;
        ToastUtil.show(activity, activity.getResources().getString(R.string.upload_failure));
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        JSONObject item = activity.parseItems(arg0.result);
        if (item != null) {
            activity.startWxPay(item);
        } else {
            activity.readyToSubmit = true;
            ToastUtil.show(activity, "支付失败");
        }
    }
}
