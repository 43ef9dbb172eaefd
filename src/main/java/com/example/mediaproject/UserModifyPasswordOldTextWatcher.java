/*
 * Before each edit of its field, it re-reads the old-password input into the activity and toasts a
 * prompt if that input is still empty; the other two callbacks do nothing.
 */
package com.example.mediaproject;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.example.mediaproject.util.ToastUtil;

class UserModifyPasswordOldTextWatcher implements TextWatcher {

    final UserModifyPasswordActvity activity;

    UserModifyPasswordOldTextWatcher(UserModifyPasswordActvity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // This runs before the edit is applied, so the value stored is the pre-edit text.
        activity.oldPassword = activity.oldPasswordInput.getText().toString();
        if (TextUtils.isEmpty(activity.oldPassword)) {
            ToastUtil.show(activity,"请先输入登录密码");
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
