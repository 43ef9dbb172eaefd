/*
 * Starts MediaPPTActivity as a condition search for the category id and name captured at
 * construction. Unlike CategoryClickListener it has no empty-id branch, so a null id is passed
 * straight through as an extra.
 */
package com.example.mediaproject.category;

import android.content.Intent;
import android.view.View;

import com.example.mediaproject.MediaPPTActivity;

/**
 * 分类条件搜索点击监听器
 */
class CategoryQueryClickListener implements View.OnClickListener {
    final HomeFragment owner;

    private final String catId;
    private final String catName;

    CategoryQueryClickListener(HomeFragment owner, String catId, String catName) {
        this.owner = owner;
        this.catId = catId;
        this.catName = catName;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("cat_id", catId);
        intent.putExtra("cat_name", catName);
        // true tells the target screen to run the condition search rather than a plain browse.
        intent.putExtra("intent_query_condition", true); //是否是条件搜索
        intent.setClass(owner.getContext().getApplicationContext(), MediaPPTActivity.class);
        owner.startActivity(intent);
    }

}
