package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.adapter.MediaTypeAdapter;
import com.example.mediaproject.entity.MediaChooseType;

import java.util.ArrayList;

/**
 * Click on the top-level category list. It records the choice, then either opens the child list
 * or, when there are no children, ends the selection at two levels.
 */
class CategoryItemClickListener2 implements AdapterView.OnItemClickListener {
    final OneChooseItemListener owner;

    CategoryItemClickListener2(OneChooseItemListener oneChooseItemListener) {
        this.owner = oneChooseItemListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes categoryItems, which must be the same list categoryAdapter shows; its
        // entries are ItemsEntity objects.
        owner.outer.mediaTypeParams.selectedCategoryId = ((MediaChooseType.DataEntity.ItemsEntity) owner.outer.mediaTypeParams.categoryItems.get(position)).getCat_id();
        owner.outer.mediaTypeParams.selectedCategoryName = ((MediaChooseType.DataEntity.ItemsEntity) owner.outer.mediaTypeParams.categoryItems.get(position)).getCat_name();
        owner.outer.mediaTypeParams.selectedIndex = position;
        owner.outer.mediaTypeParams.categoryAdapter.setSelectedPosition(owner.outer.mediaTypeParams.selectedIndex);
        owner.outer.mediaTypeParams.categoryAdapter.notifyDataSetChanged();
        // A new list is built on every click, so children of an earlier category never carry over.
        owner.outer.mediaTypeParams.subCategoryItems = new ArrayList<>();
        // Children are the entries in allCategoryItems whose up_cat_id equals the clicked cat_id.
        // equals is called on up_cat_id, so it must not be null.
        for (int j = 0; j < owner.outer.mediaTypeParams.allCategoryItems.size(); j++) {
            MediaChooseType.DataEntity.ItemsEntity itemsEntity = (MediaChooseType.DataEntity.ItemsEntity) owner.outer.mediaTypeParams.allCategoryItems.get(j);
            if (itemsEntity.getUp_cat_id().equals(((MediaChooseType.DataEntity.ItemsEntity) owner.outer.mediaTypeParams.categoryItems.get(position)).getCat_id())) {
                owner.outer.mediaTypeParams.subCategoryItems.add(itemsEntity);
            }
        }
        if (owner.outer.mediaTypeParams.subCategoryItems.size() != 0) {
            owner.outer.mediaTypeParams.subCategoryList.setVisibility(View.VISIBLE);
            owner.outer.mediaTypeParams.subCategoryAdapter = new MediaTypeAdapter(owner.outer.mediaTypeParams, owner.outer.mediaTypeParams.subCategoryItems, R.layout.shop_list2_item);
            owner.outer.mediaTypeParams.subCategoryList.setAdapter(owner.outer.mediaTypeParams.subCategoryAdapter);
            // selectedSubIndex is reused as it is and is not reset for the new child list.
            owner.outer.mediaTypeParams.subCategoryAdapter.setSelectedPosition(owner.outer.mediaTypeParams.selectedSubIndex);
            owner.outer.mediaTypeParams.subCategoryAdapter.notifyDataSetChanged();
            owner.outer.mediaTypeParams.subCategoryList.setOnItemClickListener(new SubCategoryItemClickListener(this));
        } else {
            // There are no children, so the breadcrumb shows two levels. moduleType3 is emptied so
            // a former third-level pick is not kept.
            owner.outer.mediaTypeParams.breadcrumbText.setText(owner.outer.mediaTypeParams.rootName + ">" + owner.outer.mediaTypeParams.selectedCategoryName);
            owner.outer.mediaTypeParams.moduleType1 = owner.outer.mediaTypeParams.baseCategoryId;
            owner.outer.mediaTypeParams.moduleType2 = owner.outer.mediaTypeParams.selectedCategoryId;
            owner.outer.mediaTypeParams.moduleType3 = "";
            owner.outer.mediaTypeParams.subCategoryLayout.setVisibility(View.GONE);
        }
    }
}
