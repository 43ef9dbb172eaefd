/*
 * Validates the feedback form and, when both checks pass, posts the phone and URL-encoded content
 * with YongHuFanKuiSubmitCallback handling the reply.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.Toast;

import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.util.AssetReader;

import java.net.URLEncoder;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

class YongHuFanKuiSubmitListener implements View.OnClickListener {

    final YongHuFanKuiActivity activity;

    YongHuFanKuiSubmitListener(YongHuFanKuiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AssetReader mAssetReader = new AssetReader();
        boolean isSubmit = true;
        // The phone check runs on the trimmed text and returns at once, so an invalid phone with
        // empty content shows only the phone message.
        if (!mAssetReader.isPhoneNumber(activity.phoneEdit.getText().toString().trim())) {
            isSubmit = false;
            Toast.makeText(activity.getApplicationContext(), "请填写正确手机号", Toast.LENGTH_LONG).show();
            return;
        }
        // Content of only spaces trims to "" and is rejected, so no request is sent.
        if (activity.contentEdit.getText().toString().trim().equals("")) {
            isSubmit = false;
            Toast.makeText(activity.getApplicationContext(), "请填写内容", Toast.LENGTH_LONG).show();
        }
        if (isSubmit) {

            String str = activity.contentEdit.getText().toString();
            try {

                AjaxParams params = new AjaxParams();
                params.put("phone", activity.phoneEdit.getText().toString());
                // Content is encoded as UTF-8 URL form before posting; the catch covers the
                // checked UnsupportedEncodingException, and any exception here is printed with
                // nothing sent.
                params.put("content", URLEncoder.encode(str, "utf-8"));
                FinalHttp fh = new FinalHttp();
                fh.post(ApiUrls.feedbackUrl, params, new YongHuFanKuiSubmitCallback(this));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
