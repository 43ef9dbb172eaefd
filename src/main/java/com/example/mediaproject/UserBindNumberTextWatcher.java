/*
 * Watches input on the bind-number form and shows resetButton only when the password, the new
 * phone and the changed text are all non-empty; otherwise it shows notResetButton instead.
 */
package com.example.mediaproject;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 处理文本输入框显示问题
 */
class UserBindNumberTextWatcher implements TextWatcher {

    final UserBindNumberActvity activity;

    UserBindNumberTextWatcher(UserBindNumberActvity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // These values are read before each change, so they hold the text as it was before this
        // edit. For example, after the last password character is erased, password is still
        // non-empty when onTextChanged checks it.
        activity.password = activity.passwordEdit.getText().toString();
        activity.newPhone = activity.newPhoneEdit.getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(activity.password)
                || TextUtils.isEmpty(activity.newPhone)
                || TextUtils.isEmpty(s.toString())) {
            activity.notResetButton.setVisibility(View.VISIBLE);
            activity.resetButton.setVisibility(View.GONE);
        } else {
            activity.notResetButton.setVisibility(View.GONE);
            activity.resetButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
