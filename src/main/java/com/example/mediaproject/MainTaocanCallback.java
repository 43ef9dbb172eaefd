/*
 * Handles the set-meal data request for MainTaocanActivity. On success the body goes to the static
 * dispatchSetmealResult along with the activity. On failure a load_fail toast is shown. Both paths
 * then dismiss loadingDialog if one exists.
 */
package com.example.mediaproject;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class MainTaocanCallback extends RequestCallBack<String> {

    final MainTaocanActivity activity;

    MainTaocanCallback(MainTaocanActivity a) {
        activity = a;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        Toast.makeText(activity, activity.getResources().getString(R.string.load_fail), Toast.LENGTH_LONG).show();
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> rep) {
        String result = rep.result;
        MainTaocanActivity.dispatchSetmealResult(activity, result);

        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
