/*
 * Changes the signed-in user's password. The account field falls back to its hint, which comes
 * from UserPreferences, and the old, new and confirm fields are validated in a fixed order, with
 * only the first failure shown. A valid form posts the stored user id and the trimmed old and new
 * passwords to the modify endpoint, and UserModifyPasswordCallback gets the reply. The layout
 * starts with the reset button hidden and the not-reset text shown. Two TextWatchers, each built
 * with this activity, are attached to the new and confirm fields and can read the package-visible
 * views and fields.
 */
package com.example.mediaproject;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mediaproject.base.BaseActv;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.config.UserPreferences;
import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.StringUtils;
import com.example.mediaproject.util.ToastUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/*
 * 修改登录密码
 */
public class UserModifyPasswordActvity extends BaseActv implements
        View.OnClickListener {

    private EditText accountInput;// 账号
    EditText oldPasswordInput;// 旧密码
    EditText newPasswordInput;// 新密码
    private EditText confirmPasswordInput;// 确认新密码

    /**
     * Starts GONE in bindViews; its click is the only path to submitChange, so nothing is sent
     * while it stays hidden.
     */
    TextView resetButton;
    TextView notResetText;
    /**
     * Created in the field initializer during construction, so both watchers exist before
     * bindViews attaches them. The watcher named Old is the one attached to the new-password
     * field.
     */
    TextWatcher newPasswordWatcher = new UserModifyPasswordOldTextWatcher(this);
    TextWatcher confirmPasswordWatcher = new UserModifyPasswordNewTextWatcher(this);

    private String account;// 账号
    String oldPassword;// 旧密码
    String newPassword;// 新密码
    private String confirmPassword;// 确认新密码
    private UserPreferences userAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_modify_password);
        bindViews();

        // Runs after bindViews, because it writes to accountInput.
        initAccountHint();
    }

    /**
     * 初始化控件
     */
    protected void bindViews() {
        ((TextView) findViewById(R.id.top_bar_center_title)).setText("\u4fee\u6539\u767b\u5f55\u5bc6\u7801");
        ((ImageView) findViewById(R.id.top_bar_back))
                .setOnClickListener(this);

        accountInput = (EditText) findViewById(R.id.et_user_account);
        oldPasswordInput = (EditText) findViewById(R.id.et_user_password);
        newPasswordInput = (EditText) findViewById(R.id.et_user_new_password);
        newPasswordInput.addTextChangedListener(newPasswordWatcher);
        confirmPasswordInput = (EditText) findViewById(R.id.et_user_sure_new_password);
        confirmPasswordInput.addTextChangedListener(confirmPasswordWatcher);

        resetButton = (TextView) findViewById(R.id.tv_reset);
        resetButton.setOnClickListener(this);
        notResetText = (TextView) findViewById(R.id.tv_not_reset);
        notResetText.setVisibility(View.VISIBLE);
        resetButton.setVisibility(View.GONE);

    }

    /**
     * 设置hint文字
     */
    protected void initAccountHint() {
        // submitChange reads the user id from this instance, so it must be created before any
        // reset click is handled.
        userAccount = new UserPreferences(this);
        accountInput.setHint(userAccount.getUserName());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset:
                // An empty account field falls back to the hint, which holds the stored user name.
                account = accountInput.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    account = accountInput.getHint().toString();
                }
                oldPassword = oldPasswordInput.getText().toString();
                newPassword = newPasswordInput.getText().toString();
                confirmPassword = confirmPasswordInput.getText().toString();
                // Checked after the fallback, so this fires only when both the typed text and the
                // hint are empty.
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.show(this, "\u8bf7\u8f93\u5165\u8d26\u53f7");
                } else if (TextUtils.isEmpty(oldPassword)) {
                    ToastUtil.show(this, "\u8bf7\u8f93\u5165\u767b\u5f55\u5bc6\u7801");
                } else if (!StringUtils.isValidPassword(oldPassword)) {
                    ToastUtil.show(this, "\u8bf7\u8f93\u51656\u4f4d\u6216\u4ee5\u4e0a\u5bc6\u7801");
                } else if (TextUtils.isEmpty(newPassword)) {
                    ToastUtil.show(this, "\u8bf7\u8f93\u5165\u8bbe\u7f6e\u7684\u65b0\u5bc6\u7801");
                } else if (!StringUtils.isValidPassword(newPassword)) {
                    ToastUtil.show(this, "\u8bf7\u8f93\u51656\u4f4d\u6216\u4ee5\u4e0a\u5bc6\u7801");
                } else if (TextUtils.isEmpty(confirmPassword)) {
                    ToastUtil.show(this, "\u8bf7\u786e\u8ba4\u65b0\u5bc6\u7801");
                } else if (!StringUtils.isValidPassword(confirmPassword)) {
                    ToastUtil.show(this, "\u8bf7\u8f93\u51656\u4f4d\u6216\u4ee5\u4e0a\u5bc6\u7801");
                } else if (!newPassword.trim().equals(confirmPassword.trim())) {
                    ToastUtil.show(this, "\u4e24\u6b21\u5bc6\u7801\u8f93\u5165\u7684\u4e0d\u4e00\u81f4");
                } else {
                    submitChange();
                }
                break;
            case R.id.top_bar_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The account text is not sent; the request identifies the user by the user id in
     * UserPreferences. newPswd takes the trimmed confirmation, which the earlier check made equal
     * to the trimmed new password.
     */
    private void submitChange() {
        AjaxParams ap = new AjaxParams();
        FinalHttp fh = new FinalHttp();
        ap.put("user_id", userAccount.getUserId());
        ap.put("oldPswd", oldPassword.trim());
        ap.put("newPswd", confirmPassword.trim());
        LogUtil.debug("p==" + ApiUrls.modifyPswdUrl);
        fh.post(ApiUrls.modifyPswdUrl, ap, new UserModifyPasswordCallback(
                this));
    }
}
