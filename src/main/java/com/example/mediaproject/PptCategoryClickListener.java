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
        this.activity.lv_city_choose.setVisibility(View.GONE);
        this.activity.isCityChooseShow = false;
        this.activity.tv_category.setText(((ChooseParems) this.activity.mCategories.get(position)).getCat_name());
        this.activity.mSelectedCategoryName = ((ChooseParems) this.activity.mCategories.get(position)).getCat_name();
        // The dialog is created and shown only while progressdia is null. PptHttpCallback reads it
        // without a null check.
        if (this.activity.progressdia == null) {
            this.activity.progressdia = new ProgressDialog(this.activity);
            this.activity.progressdia.setMessage("加载中，请稍后…");
            this.activity.progressdia.show();
        }
        // Row 0, or an empty defaultName, shows allLabel instead of the row's own name.
        // defaultName must not be null.
        if (position == 0) {
            this.activity.tv_category.setText(this.allLabel);
            this.activity.mSelectedCategoryName = this.allLabel;
        }
        if (this.defaultName.equals("")) {
            this.activity.mSelectedSubCategoryId = "";
            this.activity.tv_category.setText(this.allLabel);
            this.activity.mSelectedCategoryName = this.allLabel;
        }
        // An entry with an empty cat_id keeps the previously selected id, so the search reuses it.
        if (!((ChooseParems) this.activity.mCategories.get(position)).getCat_id().equals("")) {
            this.activity.mSelectedCategoryId = ((ChooseParems) this.activity.mCategories.get(position)).getCat_id();
        }
        this.activity.mCityAdapter2.setSelectedPosition(position);
        this.activity.mCityAdapter2.notifyDataSetChanged();
        this.activity.searchPptByCategory(this.activity.mSelectedCategoryId);
    }
}
