/*
 * Handles the reply to an order request from MediaDetailActivity, dismissing the progress dialog
 * on both outcomes. An empty body does nothing more. A body whose ret is "1" shows its msg as a
 * toast; any other ret reads data.items, stores order_no in orderNumber when order_type is "1" or
 * in timeOrderNumber otherwise, then calls updateOrderButtons and shows a success toast.
 */
package com.example.mediaproject;

import android.text.TextUtils;

import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class MediaDetailOrderCallback extends RequestCallBack<String> {
    final MediaDetailActivity activity;

    MediaDetailOrderCallback(MediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        if (!TextUtils.isEmpty(responseInfo.result)) {
            try {
                LogUtil.debug("responseInfo.result===" + responseInfo.result);
                JSONObject jsonString = new JSONObject(responseInfo.result);
                // Only ret equal to "1" takes the message path; an absent or other ret, such as
                // "0", goes on to parse the order.
                if (jsonString.optString("ret").equals("1")) {
                    ToastUtil.show(activity, jsonString.optString("msg"));
                } else {
                    // data is read as text and reparsed, so it may arrive as an object or as a
                    // JSON string; a missing data or items throws and is only logged by the catch,
                    // with no toast.
                    JSONObject jsonObject = new JSONObject(
                            jsonString.optString("data"))
                            .getJSONObject("items");
                    activity.orderType = jsonObject.optString("order_type");
                    // An absent order_type gives an empty string, so the number goes to
                    // timeOrderNumber.
                    if (activity.orderType.equals("1")) {
                        activity.orderNumber = jsonObject
                                .optString("order_no");
                    } else {
                        activity.timeOrderNumber = jsonObject
                                .optString("order_no");
                    }
                    activity.updateOrderButtons();
                    ToastUtil.show(activity, "下单成功");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
