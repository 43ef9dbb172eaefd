/*
 * Passes each change in the search box on to SearchListDialog.refreshFilter, with the dialog's
 * stored keyword as the selected value; the before and after hooks do nothing.
 */
package com.example.mediaproject.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 带输入的监听
 **/
class SearchTextWatcher implements TextWatcher {
    final SearchListDialog dialog;

    SearchTextWatcher(SearchListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filtering runs here, so every typed or deleted character filters the list again.
        dialog.refreshFilter(s.toString(), dialog.keyword);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
