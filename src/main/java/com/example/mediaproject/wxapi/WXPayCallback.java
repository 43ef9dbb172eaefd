package com.example.mediaproject.wxapi;

/**
 * 微信支付结果回调
 */
public interface WXPayCallback {
    /** 支付完成，向服务器查询支付结果 */
    void onPayRequest();

    /** 支付未完成（失败或取消） */
    void onPayFailed();
}
