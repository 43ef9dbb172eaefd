/*
 * Chrome client for WebviewActivity whose title callback only passes the title on to the default
 * WebChromeClient handling.
 */
package com.example.mediaproject;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebviewChromeClient extends WebChromeClient {

    final WebviewActivity activity;

    WebviewChromeClient(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
