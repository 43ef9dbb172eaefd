/*
 * Stores one lookup list on the activity's userInfoHelper, choosing the setter by the request type
 * given at construction, then calls bindSelectedNames.
 */
package com.example.mediaproject;

import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CompleteUserInfoLoadCallback extends RequestCallBack<String> {

    /**
     * One of the four keys in the switch below; it must not be null, since a switch on a null
     * String throws NullPointerException.
     */
    private final String type;
    final CompleteUserInfo activity;

    CompleteUserInfoLoadCallback(CompleteUserInfo activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        ToastUtil.show(this.activity, "加载失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Example: type "cust_area" passes the raw body to setUserInfoRegion; an unknown type
        // stores nothing but still logs and rebinds names.
        switch (this.type) {
            case "cust_industry":
                this.activity.userInfoHelper.setUserInfoBusiness(responseInfo.result);
                break;
            case "cust_line":
                this.activity.userInfoHelper.setUserInfoMediaType(responseInfo.result);
                break;
            case "cust_area":
                this.activity.userInfoHelper.setUserInfoRegion(responseInfo.result);
                break;
            case "area_level":
                this.activity.userInfoHelper.setUserInfoMediaRegion(responseInfo.result);
                break;
        }
        LogUtil.debug("responseInfo.result=" + responseInfo.result);
        this.activity.bindSelectedNames();
    }
}
