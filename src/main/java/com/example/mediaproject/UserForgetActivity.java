/*
 * First step of password recovery: the user enters a phone number, requests an SMS code, then
 * types that code to move on to UserMimaTwoActivity with the phone number attached. The send-code
 * listener validates the number with AssetReader, resets resendSeconds, starts a countdown thread
 * and posts the request. The reply reaches handleSendCodeResult through UserForgetCodeCallback,
 * which stores the returned sendTime and code and starts a second thread. The next-step listener
 * compares the typed code with the stored verifyCode and accepts it only while elapsedSeconds is
 * at most 119. The timing and code fields are package-visible, and the helper thread, handler and
 * callback classes are each built with this activity.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.content.Intent;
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
import com.example.mediaproject.util.ToastUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/*
 * 密码找回第一步：输入手机号，验证码，确定
 */
public class UserForgetActivity extends Activity {
    // 用户登录账号
    private EditText phoneInput;
    // 短信验证码
    private EditText codeInput;
    // 获取短信验证码按钮
    TextView sendCodeText;
    private TextView titleView;
    // 获取短信验证码控件
    private LinearLayout sendCodeLayout;
    // 下一步按钮
    private Button nextButton;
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

    // 倒计时定时器更新handler
    final Handler handler = new UserForgetCountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView; the framework throws if a window feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        com.example.mediaproject.app.MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_user_mimazhaohui);
        // Has to run before the listener and title calls below, because they dereference the view
        // fields that bindViews fills.
        bindViews();
        // 初始化手机号验证类
        phoneChecker = new AssetReader();
        backButton.setOnClickListener(new UserForgetFinishClickListener(this));
        titleView.setText("\u5bc6\u7801\u627e\u56de");
        // 为控件添加监听事件
        bindListeners();
    }

    /**
     * 绑定其它组件
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.top_bar_center_title);
        sendCodeText = (TextView) findViewById(R.id.tv_regist_getphonenum1);
        phoneInput = (EditText) findViewById(R.id.et_regist_zhanghao);
        codeInput = (EditText) findViewById(R.id.et_regist_yanzhengma);
        sendCodeLayout = (LinearLayout) findViewById(R.id.linear_regist_getphonenum1);
        nextButton = (Button) findViewById(R.id.btn_regist1);
        backButton = (ImageView) findViewById(R.id.top_bar_back);
    }

    /**
     * 为控件添加监听事件
     */
    private void bindListeners() {
        // 获取短信验证码
        sendCodeLayout.setOnClickListener(new ForgetSendCodeClickListener());
        // 下一步
        nextButton.setOnClickListener(new ForgetNextClickListener());
    }



    /**
     * Receives the raw server reply. A ret of "1" means failure and its msg is shown; any other
     * ret is read as success, and data.items is read from the reply. For example,
     * {"ret":"0","data":{"items":{"code":"123456"}}} leaves verifyCode as "123456" and starts the
     * countdown. If data or items is absent, optJSONObject returns null, and the resulting
     * NullPointerException lands in the catch below with the same toast as a parse error.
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
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(this, "\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25");
        }
    }

    /**
     * Each call starts a new UserForgetCountThread bound to this activity; nothing here stops a
     * thread that is already running.
     */
    void startCountdown() {

        new UserForgetCountThread(
                this).start();
    }


    class ForgetSendCodeClickListener implements View.OnClickListener {

        final UserForgetActivity activity = UserForgetActivity.this;

        @Override
        public void onClick(View v) {
            String zhanghao = phoneInput.getText().toString().trim();
            // An invalid number only shows a long toast; no thread is started and no request is
            // sent.
            if (!phoneChecker.isPhoneNumber(zhanghao)) {
                Toast.makeText(UserForgetActivity.this, "\u8bf7\u8f93\u5165\u6b63\u786e\u624b\u673a\u53f7",
                        Toast.LENGTH_LONG).show();
            } else {
                // The request goes out only while the label equals one of two fixed texts; with
                // any other label text, the tap does nothing.
                if (sendCodeText.getText().toString().equals("\u83b7\u53d6\u9a8c\u8bc1\u7801")
                        || sendCodeText.getText().toString().equals("\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801")) {
                    // 验证码按钮倒计时时间
                    resendSeconds = 120;
                    // The countdown starts before the request is posted, so it runs whether or not
                    // the server call succeeds.
                    new UserForgetCountdownThread(
                            this).start();
                    AjaxParams ap = new AjaxParams();
                    ap.put("phone", zhanghao);
                    // This screen sends isRepeat as "1", while the registration screen sends "0"
                    // to the same endpoint.
                    ap.put("isRepeat", "1");
                    FinalHttp fh = new FinalHttp();
                    fh.post(ApiUrls.getValidateCodeUrl, ap, new UserForgetCodeCallback(this));
                }
            }
        }
    }

    class ForgetNextClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // 用户输入的手机号
            String str_et_regist_zhanghao = phoneInput.getText().toString()
                    .trim();
            // 用户输入的验证码
            String str_et_regist_yanzhengma = codeInput.getText().toString()
                    .trim();
            // 输入的手机号码是否符合规定
            if (!phoneChecker.isPhoneNumber(str_et_regist_zhanghao)
                    || str_et_regist_zhanghao.equals("")) {
                Toast.makeText(getApplicationContext(), "\u8bf7\u8f93\u5165\u6b63\u786e\u624b\u673a\u53f7",
                        Toast.LENGTH_LONG).show();
            } else {
                // An empty verifyCode rejects every input, so the user cannot go on until a code
                // reply has been stored. The comparison is exact, made against the trimmed input.
                if (!str_et_regist_yanzhengma.equals(verifyCode) || verifyCode.equals("")) {
                    Toast.makeText(getApplicationContext(), "\u8bf7\u8f93\u5165\u6b63\u786e\u9a8c\u8bc1\u7801",
                            Toast.LENGTH_LONG).show();
                } else // 验证码输入正确
                if (!(elapsedSeconds > 119)) {
                    // 跳转到第二步
                    Intent it = new Intent();
                    // Reached only when elapsedSeconds is 119 or less, so a code is accepted
                    // during its first 120 elapsed seconds; at 120 the else branch asks the user
                    // to request a new one.
                    it.setClass(UserForgetActivity.this, UserMimaTwoActivity.class);
                    // The key must match the one UserMimaTwoActivity reads with getStringExtra.
                    // This activity is not finished, so pressing back returns here.
                    it.putExtra("str_et_regist_zhanghao",
                            str_et_regist_zhanghao);
                    startActivity(it);
                } else {
                    Toast.makeText(getApplicationContext(), "\u9a8c\u8bc1\u7801\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801",
                            Toast.LENGTH_LONG).show();
                }
            }
        }

    }
}
