/*
 * Second step of password recovery: it reads the phone number passed in by UserForgetActivity,
 * checks that two password fields agree and are long enough, then posts the phone number and new
 * password to the reset endpoint. The reply goes to UserMimaTwoPasswordCallback. The submitting
 * flag blocks further posts once one has started.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mediaproject.config.ApiUrls;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/*
 * 密码找回第二步：输入新密码并确认
 */
public class UserMimaTwoActivity extends Activity {

    // 新密码
    private EditText passwordInput;
    // 重复密码
    private EditText confirmInput;
    // 提交按钮
    private Button submitButton;
    // 后退按钮
    private ImageView backButton;
    private TextView titleView;
    // 手机号码
    private String phone = "";
    /**
     * Set to true before the first post. This class never clears it, so any later retry depends on
     * another class resetting it.
     */
    boolean submitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        com.example.mediaproject.app.MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_user_mimazhaohui_two);
        // 绑定相关组件
        bindViews();
        titleView.setText("\u5bc6\u7801\u627e\u56de");
        // 获取注册手机号码信息
        Intent it = getIntent();
        // getStringExtra returns null when the extra is missing, which replaces the "" default,
        // and that null would then be posted as the phone value.
        phone = it.getStringExtra("str_et_regist_zhanghao");
        // 后退按钮的监听事件
        backButton.setOnClickListener(new UserMimaTwoFinishClickListener(this));
        // 提交监听按钮的监听事件
        submitButton.setOnClickListener(new SubmitClickListener());
    }

    /**
     * 绑定其它组件
     */
    private void bindViews() {
        passwordInput = (EditText) findViewById(R.id.et_regist_zhanghao1);
        confirmInput = (EditText) findViewById(R.id.et_regist_zhanghao1_agine);
        submitButton = (Button) findViewById(R.id.btn_regist2);
        backButton = (ImageView) findViewById(R.id.top_bar_back);
        titleView = (TextView) findViewById(R.id.top_bar_center_title);
    }
    class SubmitClickListener implements View.OnClickListener {

        final UserMimaTwoActivity activity = UserMimaTwoActivity.this;

        @Override
        public void onClick(View v) {
            // 第一次输入密码
            String firstPassword = passwordInput.getText().toString().trim();
            // 第二次输入密码
            String confirmPassword = confirmInput.getText().toString().trim();
            // Lengths are measured after trimming, so "  abc12 " counts as 5 characters and is
            // rejected.
            if (firstPassword.length() < 6 || confirmPassword.length() < 6) {
                Toast.makeText(UserMimaTwoActivity.this, "\u8bf7\u8f93\u51656\u4f4d\u4ee5\u4e0a\u5bc6\u7801",
                        Toast.LENGTH_LONG).show();

            } else if (!firstPassword.equals(confirmPassword)) {
                Toast.makeText(UserMimaTwoActivity.this, "\u8f93\u5165\u5bc6\u7801\u4e0d\u4e00\u81f4\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165",
                        Toast.LENGTH_LONG).show();

            } else {
                // The parameters are built on every valid tap, but they are posted only when no
                // submission is already in progress.
                AjaxParams ap = new AjaxParams();
                FinalHttp fh = new FinalHttp();
                ap.put("phone", phone);
                ap.put("password", firstPassword);
                if (!submitting) {
                    submitting = true;
                    // The callback is built with this listener instance, not directly with the
                    // activity.
                    fh.post(ApiUrls.resavePaswUrl, ap, new UserMimaTwoPasswordCallback(
                            this));
                }
            }

        }
    }
}
