/*
 * Receives WeChat pay results in an activity the WeChat client starts. The SDK's handleIntent
 * parses the launching intent and calls onResp. A pay response is forwarded as success or failure
 * to the contract screen's static instance, and the activity then finishes.
 */
package com.example.mediaproject.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.mediaproject.ContractTermsActivity;
import com.example.mediaproject.util.LogUtil;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：微信客户端支付后启动本页，结果交给合同页
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest launch when this activity is reused
        // instead of recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.debug("pay errCode=" + resp.errCode);
        // Results are dropped when the response is not a pay command or when no contract screen
        // instance exists to receive them.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && ContractTermsActivity.instance != null) {
            // errCode 0 is success; every other code, cancel included, goes to onPayFailed.
            if (resp.errCode == 0) {
                ContractTermsActivity.instance.onPayRequest();
            } else {
                ContractTermsActivity.instance.onPayFailed();
            }
        }
        // Runs for every response, so this screen never stays open, whatever the result.
        finish();
    }
}
