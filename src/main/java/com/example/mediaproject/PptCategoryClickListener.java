package com.example.mediaproject;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.entity.ChooseParems;

/**
 * Handles a tap in the category list: closes the list, updates the label and selection, then
 * searches by pendingCatId.
 */
class PptCategoryClickListener implements AdapterView.OnItemClickListener {

    final MediaPPTActivity activity;
    private final String parentName;
    private final String parentId;

    PptCategoryClickListener(MediaPPTActivity activity, String parentName, String parentId) {
        this.activity = activity;
        this.parentName = parentName;
        this.parentId = parentId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.categoryLayout.setVisibility(View.GONE);
        this.activity.categoryListVisible = false;
        this.activity.titleView.setText(this.activity.subCategories.get(position).getCat_name());
        this.activity.catName = this.activity.subCategories.get(position).getCat_name();
        // The dialog is created and shown only while progressDialog is null. PptHttpCallback reads it
        // without a null check.
        if (this.activity.progressDialog == null) {
            this.activity.progressDialog = new ProgressDialog(this.activity);
            this.activity.progressDialog.setMessage("加载中，请稍后…");
            this.activity.progressDialog.show();
        }
        // Row 0, or an empty parentId, shows parentName instead of the row's own name.
        // parentId must not be null.
        if (position == 0) {
            this.activity.titleView.setText(this.parentName);
            this.activity.catName = this.parentName;
        }
        if (this.parentId.equals("")) {
            this.activity.selectedCatId = "";
            this.activity.titleView.setText(this.parentName);
            this.activity.catName = this.parentName;
        }
        // An entry with an empty cat_id keeps the previously selected id, so the search reuses it.
        if (!this.activity.subCategories.get(position).getCat_id().equals("")) {
            this.activity.pendingCatId = this.activity.subCategories.get(position).getCat_id();
        }
        this.activity.subCategoryAdapter.setSelectedPosition(position);
        this.activity.subCategoryAdapter.notifyDataSetChanged();
        MediaPPTActivity.callRequestPptList(this.activity, this.activity.pendingCatId);
    }
}
