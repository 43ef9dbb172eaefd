package com.example.mediaproject;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.entity.ChooseParems;

/**
 * Handles a tap in the category list: closes the list, updates the label and selection, then
 * searches by mSelectedCategoryId.
 */
class PptCategoryClickListener implements AdapterView.OnItemClickListener {

    final MediaPPTActivity activity;
    private final String allLabel;
    private final String defaultName;

    PptCategoryClickListener(MediaPPTActivity activity, String altAllLabel, String altDefaultName) {
        this.activity = activity;
        this.allLabel = altAllLabel;
        this.defaultName = altDefaultName;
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
        // Row 0, or an empty defaultName, shows allLabel instead of the row's own name.
        // defaultName must not be null.
        if (position == 0) {
            this.activity.titleView.setText(this.allLabel);
            this.activity.catName = this.allLabel;
        }
        if (this.defaultName.equals("")) {
            this.activity.cat_name1 = "";
            this.activity.titleView.setText(this.allLabel);
            this.activity.catName = this.allLabel;
        }
        // An entry with an empty cat_id keeps the previously selected id, so the search reuses it.
        if (!this.activity.subCategories.get(position).getCat_id().equals("")) {
            this.activity.pendingCatId = this.activity.subCategories.get(position).getCat_id();
        }
        this.activity.cityAdapter.setSelectedPosition(position);
        this.activity.cityAdapter.notifyDataSetChanged();
        MediaPPTActivity.callRequestPptList(this.activity, this.activity.pendingCatId);
    }
}
