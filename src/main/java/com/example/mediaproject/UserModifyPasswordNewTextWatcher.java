/*
 * Watches the confirm-new-password field. On each change it stores the text, re-reads the old and
 * new passwords from their inputs and prompts when either is empty. After the change it compares
 * the text with the new password and shows either resetButton or notResetText.
 */
package com.example.mediaproject;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.example.mediaproject.util.ToastUtil;

/**
 * 处理文本输入框显示问题
 */
class UserModifyPasswordNewTextWatcher implements TextWatcher {

    /**
     * Holds the latest text of the watched field. It starts as "" so afterTextChanged never sees
     * null before the first change.
     */
    String text;
    final UserModifyPasswordActvity activity;

    UserModifyPasswordNewTextWatcher(UserModifyPasswordActvity activity) {
        text = "";
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        text = s.toString();
        activity.oldPassword = activity.oldPasswordInput.getText().toString();
        activity.newPassword = activity.newPasswordInput.getText().toString();
        if (TextUtils.isEmpty(activity.oldPassword)) {
            ToastUtil.show(activity,"请先输入登录密码");
        } else if(TextUtils.isEmpty(activity.newPassword)){
            ToastUtil.show(activity,"请先输入新密码");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(text)) {
            activity.notResetText.setVisibility(View.VISIBLE);
            activity.resetButton.setVisibility(View.GONE);
        } else if ((!text.equals(activity.newPassword))
                && (text.length() ==activity.newPassword.length())) {
            // This is reached only when the lengths match but the text differs, for example new
            // "abcd" and typed "abce". Typing "abc" skips this check and falls to the last branch,
            // which hides the reset button.
            ToastUtil.show(activity,"两次新密码不一致");
        } else if (text.trim().equals(activity.newPassword.trim())) {
            activity.notResetText.setVisibility(View.GONE);
            activity.resetButton.setVisibility(View.VISIBLE);
        } else {
            activity.notResetText.setVisibility(View.VISIBLE);
            activity.resetButton.setVisibility(View.GONE);
        }
    }
}
