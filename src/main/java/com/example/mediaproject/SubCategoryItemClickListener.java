package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.entity.MediaChooseType;

/**
 * Click on the child list opened by CategoryItemClickListener2. It completes a three-level
 * selection.
 */
class SubCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryItemClickListener2 owner;

    SubCategoryItemClickListener(CategoryItemClickListener2 categoryItemClickListener) {
        this.owner = categoryItemClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The three module types are written together. The first two come from the state left by
        // the top-level click.
        owner.owner.outer.mediaTypeParams.moduleType1 = owner.owner.outer.mediaTypeParams.baseCategoryId;
        owner.owner.outer.mediaTypeParams.moduleType2 = owner.owner.outer.mediaTypeParams.selectedCategoryId;
        // position indexes subCategoryItems, the list bound to subCategoryAdapter.
        owner.owner.outer.mediaTypeParams.moduleType3 = ((MediaChooseType.DataEntity.ItemsEntity) owner.owner.outer.mediaTypeParams.subCategoryItems.get(position)).getCat_id();
        owner.owner.outer.mediaTypeParams.selectedSubCategoryName = ((MediaChooseType.DataEntity.ItemsEntity) owner.owner.outer.mediaTypeParams.subCategoryItems.get(position)).getCat_name();
        owner.owner.outer.mediaTypeParams.selectedSubIndex = position;
        owner.owner.outer.mediaTypeParams.subCategoryAdapter.setSelectedPosition(owner.owner.outer.mediaTypeParams.selectedSubIndex);
        owner.owner.outer.mediaTypeParams.subCategoryAdapter.notifyDataSetChanged();
        // Breadcrumb example: root "A", category "B" and sub "C" give "A>B>C".
        owner.owner.outer.mediaTypeParams.breadcrumbText.setText(owner.owner.outer.mediaTypeParams.rootName + ">" + owner.owner.outer.mediaTypeParams.selectedCategoryName + ">" + owner.owner.outer.mediaTypeParams.selectedSubCategoryName);
        owner.owner.outer.mediaTypeParams.subCategoryLayout.setVisibility(View.GONE);
    }
}
