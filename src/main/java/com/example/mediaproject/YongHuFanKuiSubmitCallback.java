/*
 * Handles the feedback post reply: success logs the body, shows a toast and closes the feedback
 * screen, while failure only shows a toast.
 */
package com.example.mediaproject;

import android.widget.Toast;

import com.example.mediaproject.util.LogUtil;

import net.tsz.afinal.http.AjaxCallBack;

class YongHuFanKuiSubmitCallback extends AjaxCallBack<Object> {

    final YongHuFanKuiSubmitListener listener;

    YongHuFanKuiSubmitCallback(YongHuFanKuiSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object t) {
        LogUtil.debug("提交反馈成功返回值", t);
        Toast.makeText(this.listener.activity, "提交成功", Toast.LENGTH_LONG).show();
        this.listener.activity.finish();
        super.onSuccess(t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {

        // The activity stays open after a failure, so the typed phone and content remain for
        // another try.
        Toast.makeText(this.listener.activity, "提交失败", Toast.LENGTH_LONG).show();
        super.onFailure(t, strMsg);
    }

}
