/*
 * Registers a new account from a phone number, an SMS code and a password. The send-code listener
 * is gated by canSendCode and by the label text; after validating the number, it posts with
 * isRepeat "0". The reply goes through UserRegistCodeCallback to handleSendCodeResult, which
 * stores the sendTime and code and starts two threads. The register listener checks the number, a
 * code of at least 6 characters, a password of at least 6 characters, elapsedSeconds of at most
 * 119 and the submitting flag. It then posts the phone, password and typed code, so the code is
 * checked by the server rather than against verifyCode.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.util.AssetReader;
import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.ToastUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/*
 * 注册：输入手机号，验证码，设置密码，确定
 */
public class UserRegistActivity extends Activity implements View.OnClickListener {

    // 用户登录账号
    private EditText phoneInput;
    // 短信验证码
    private EditText codeInput;
    // 密码
    private EditText passwordInput;
    private TextView titleView;
    // 获取短信验证码按钮
    TextView sendCodeText;
    // 获取短信验证码控件
    private LinearLayout sendCodeLayout;
    // 注册按钮
    private Button registButton;
    // 后退按钮
    private ImageView backButton;
    // 获取验证码倒计时秒数
    int resendSeconds = 120;
    // 短信验证码发送时间
    String sendTime = "";
    // 短信验证码
    String verifyCode = "";
    // 验证码已经过得秒时间
    int elapsedSeconds = 0;
    // 手机号验证相关
    AssetReader phoneChecker = null;

    // 是否允许请求验证码
    boolean canSendCode = true;

    // 倒计时定时器更新handler
    final Handler handler = new UserRegistCountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        com.example.mediaproject.app.MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_user_regist);
        bindViews();
        // Created after bindViews, but before any listener can call isPhoneNumber.
        phoneChecker = new AssetReader();
        titleView.setText("\u6ce8\u518c");
        bindListeners();
    }

    /**
     * 为控件添加监听事件
     */
    private void bindListeners() {
        // 注册按钮监听事件
        registButton.setOnClickListener(new RegistClickListener());
        // 注册监听获取短信验证码按钮
        sendCodeLayout.setOnClickListener(new RegistSendCodeClickListener());
    }

    /**
     * On a ret other than "1", it stores the reply's items, starts UserRegistCountThread through
     * startCountdown, resets resendSeconds to 120 and starts UserRegistCountdownThread, so two
     * threads run per successful reply. A ret of "1" shows the server's msg.
     */
    final void handleSendCodeResult(Object result) {
        try {
            JSONObject jo = new JSONObject(result.toString());
            if (jo.optString("ret").equals("1")) {
                ToastUtil.show(this, jo.optString("msg"));
            } else {
                JSONObject items = jo.optJSONObject("data").optJSONObject("items");
                sendTime = items.optString("sendTime");
                verifyCode = items.optString("code");
                startCountdown();
                resendSeconds = 120;
                new UserRegistCountdownThread(this).start();

            }
        } catch (Exception e) {
            // Parse failures and missing data or items are only logged; the user sees no toast
            // here.
            e.printStackTrace();
        }
    }

    void startCountdown() {
        // A new thread is started on each call, bound to this activity.
        new UserRegistCountThread(this).start();
    }

    /**
     * 绑定其它组件
     */
    private void bindViews() {
        phoneInput = (EditText) findViewById(R.id.et_regist_zhanghao);
        codeInput = (EditText) findViewById(R.id.et_regist_yanzhengma);
        passwordInput = (EditText) findViewById(R.id.et_regist_passwprd);
        sendCodeLayout = (LinearLayout) findViewById(R.id.linear_regist_getphonenum);
        sendCodeText = (TextView) findViewById(R.id.tv_regist_getphonenum);
        registButton = (Button) findViewById(R.id.btn_regist);
        titleView = (TextView) findViewById(R.id.top_bar_center_title);
        backButton = (ImageView) findViewById(R.id.top_bar_back);
        // The back button is wired here, not in bindListeners, and is routed to this activity's
        // own onClick.
        backButton.setOnClickListener(this);
    }

    /**
     * Handles only the back button; any other view id falls through to the default and does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_back:
                finish();
                break;

            default:
                break;
        }

    }

    // 注册点击事件监听
    class RegistClickListener implements View.OnClickListener {

        final UserRegistActivity activity = UserRegistActivity.this;

        @Override
        public void onClick(View v) {
            // 用户输入的手机号
            String str_et_regist_zhanghao = phoneInput.getText().toString()
                    .trim();
            // 用户输入的验证码
            String str_et_regist_yanzhengma = codeInput.getText().toString()
                    .trim();
            // Trimmed here, then trimmed again for the length check; the posted value is this
            // trimmed text.
            String str_et_regist_passwprd = passwordInput.getText().toString()
                    .trim();
            // 输入的手机号码是否符合规定
            if (!phoneChecker.isPhoneNumber(str_et_regist_zhanghao)
                    || str_et_regist_zhanghao.equals("")) {
                Toast.makeText(getApplicationContext(), "\u8bf7\u8f93\u5165\u6b63\u786e\u624b\u673a\u53f7",
                        Toast.LENGTH_LONG).show();
            } else // 手机号符合要求
                // 验证码输入是否为空
                if (str_et_regist_yanzhengma == null
                        || (str_et_regist_yanzhengma.length() < 6)) {
                    // A code shorter than 6 characters, such as "12345", is rejected; longer codes
                    // pass and are validated by the server.
                    Toast.makeText(getApplicationContext(), "\u8bf7\u8f93\u5165\u6b63\u786e\u9a8c\u8bc1\u7801",
                            Toast.LENGTH_LONG).show();
                } else {
                    if (str_et_regist_passwprd.trim().length() < 6) {
                        Toast.makeText(getApplicationContext(), "\u8bf7\u8f93\u51656\u4f4d\u4ee5\u4e0a\u5bc6\u7801",
                                Toast.LENGTH_LONG).show();
                    } else if (!(elapsedSeconds > 119)) {
                        // Once set, submitting stays true in this class, so later taps post
                        // nothing unless another class clears it.
                        if (!submitting) {
                            submitting = true;
                            // 直接请求注册回调
                            AjaxParams ap = new AjaxParams();
                            FinalHttp fh = new FinalHttp();
                            ap.put("phone", str_et_regist_zhanghao);
                            ap.put("password", str_et_regist_passwprd);
                            // The typed code is sent as validateCode; the stored verifyCode is not
                            // compared locally on this screen.
                            ap.put("validateCode", str_et_regist_yanzhengma);
                            LogUtil.debug("p==" + ApiUrls.mobileRegisterUrl);
                            fh.post(ApiUrls.mobileRegisterUrl, ap, new UserRegistCallback(
                                    this));
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "\u9a8c\u8bc1\u7801\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801",
                                Toast.LENGTH_LONG).show();
                    }
                }
        }

    }


    class RegistSendCodeClickListener implements View.OnClickListener {

        final UserRegistActivity activity = UserRegistActivity.this;

        @Override
        public void onClick(View v) {
            // When canSendCode is false, every tap is ignored before the label and the number are
            // even examined.
            if (!canSendCode) {
                return;
            }

            if (sendCodeText.getText().toString().equals("\u83b7\u53d6\u9a8c\u8bc1\u7801")
                    || sendCodeText.getText().toString().equals("\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801")) {
                // Cleared before validation so a second tap cannot post again; an invalid number
                // sets it back to true so the user can correct it and retry.
                canSendCode = false;
                String phone=phoneInput.getText().toString().trim();
                if (!phoneChecker.isPhoneNumber(phone)){
                    canSendCode=true;
                    Toast.makeText(UserRegistActivity.this, "\u8bf7\u8f93\u5165\u6b63\u786e\u624b\u673a\u53f7", Toast.LENGTH_LONG)
                            .show();
                }else {
                    AjaxParams ap = new AjaxParams();
                    ap.put("phone", phone);
                    // isRepeat is "0" here, while the recovery screen sends "1".
                    ap.put("isRepeat", "0");
                    LogUtil.debug("ap==" + ApiUrls.getValidateCodeUrl + ap);
                    new FinalHttp().post(ApiUrls.getValidateCodeUrl, ap, new UserRegistCodeCallback(
                            this));
                }

            }
        }
    }

    /**
     * Package-visible so the classes built with this activity can reach it; only
     * RegistClickListener sets it within this file.
     */
    boolean submitting = false;

}
