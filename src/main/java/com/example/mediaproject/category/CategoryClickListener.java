/*
 * Opens a category screen when a home category tile is tapped, forwarding the category id and name
 * fixed when the listener was built.
 */
package com.example.mediaproject.category;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.example.mediaproject.FocusMediaMoreActivity;
import com.example.mediaproject.MediaPPTActivity;

/**
 * 分类点击监听器
 */
class CategoryClickListener implements View.OnClickListener {
    final HomeFragment owner;

    private final String catId;
    private final String catName;

    CategoryClickListener(HomeFragment owner, String catId, String catName) {
        this.owner = owner;
        this.catId = catId;
        this.catName = catName;
    }

    @Override
    public void onClick(View v) {
        // A null or empty id opens the full focus media list instead of a single category page.
        if (TextUtils.isEmpty(catId)) {
            owner.startActivity(new Intent(owner.getActivity(), FocusMediaMoreActivity.class));
        } else {
            Intent intent = new Intent();
            intent.putExtra("cat_id", catId);
            intent.putExtra("cat_name", catName);
            // false marks this as a plain category browse, in contrast to the condition search
            // started by CategoryQueryClickListener with the same keys.
            intent.putExtra("intent_query_condition", false); //是否是条件搜索
            intent.setClass(owner.getContext().getApplicationContext(), MediaPPTActivity.class);
            owner.startActivity(intent);
        }
    }
}
