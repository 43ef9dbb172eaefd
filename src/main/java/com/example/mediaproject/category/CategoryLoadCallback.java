/*
 * Applies the category tree response to MediaCategoryFragment. It replaces the top-level list and
 * highlights the selected entry, then checks whether that entry has subcategories. If it does, it
 * shows them as an expanded list or as a grid, depending on the fragment's mode, and records the
 * filter fields that later queries use. If it does not, it switches to the result panel, resets
 * paging and requests an unfiltered first page. Network failures are ignored.
 */
package com.example.mediaproject.category;

import android.text.Html;
import android.view.View;

import com.example.mediaproject.R;
import com.example.mediaproject.entity.MediaCategoryEntity;
import com.example.mediaproject.util.LogUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CategoryLoadCallback extends RequestCallBack<String> {

    final MediaCategoryFragment owner;

    CategoryLoadCallback(MediaCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        MediaCategoryEntity categoryEntity = new MediaCategoryEntity();
        categoryEntity.parseJson(arg0.result);
        // selectedIndex must be a valid index into the new list; if the list is empty or shorter,
        // the get calls below throw.
        owner.categories = categoryEntity.getmFatherArryLtMediaCate();
        owner.outerAdapter.setCategories(owner.categories);
        owner.outerAdapter.setSelectedPosition(owner.selectedIndex);

        if (owner.categories.get(owner.selectedIndex).getmArryLtSub() != null) {
            LogUtil.debug("size==" + owner.categories.get(owner.selectedIndex).getmArryLtSub().size());
            owner.subLayout.setVisibility(View.VISIBLE);
            owner.dataLayout.setVisibility(View.GONE);
            // Mode 0 stores the category id as moduleType and leaves medStyle blank; any other
            // mode stores it as medStyle and leaves moduleType blank, so only one of the two
            // fields carries the id.
            if (owner.mode == 0) {
                owner.subExpandableList.setVisibility(View.VISIBLE);
                owner.subGrid.setVisibility(View.GONE);
                owner.subCategories = owner.categories.get(owner.selectedIndex).getmArryLtSub();

                owner.subAdapter.setCategories(owner.subCategories);

                // 默认展开所有分组
                for (int i = 0; i < owner.subAdapter.getGroupCount(); i++) {
                    owner.subExpandableList.expandGroup(i);
                }
                owner.medStyle = "";
                owner.moduleType = owner.categories.get(owner.selectedIndex).getmStrCatId();
                owner.catName = owner.categories.get(owner.selectedIndex).getmStrCatName();
            } else {
                owner.subExpandableList.setVisibility(View.GONE);
                owner.subGrid.setVisibility(View.VISIBLE);
                owner.subCategories = owner.categories.get(owner.selectedIndex).getmArryLtSub();
                owner.gridAdapter.setCategories(owner.subCategories);
                owner.medStyle = owner.categories.get(owner.selectedIndex).getmStrCatId();
                owner.catName = owner.categories.get(owner.selectedIndex).getmStrCatName();
                owner.moduleType = "";
            }
        } else {
            owner.subLayout.setVisibility(View.GONE);
            owner.dataLayout.setVisibility(View.VISIBLE);
            owner.emptyView.setVisibility(View.VISIBLE);
            owner.swipeRefresh.setVisibility(View.GONE);
            if (owner.mediaList != null) {
                owner.mediaList.clear();
            }
            // MediaListLoadCallback appends to a non-empty mediaList, so clearing it and resetting
            // curPage to 1 before loadMedia stops earlier results from mixing with the new first
            // page.
            owner.curPage = 1;
            owner.loadMedia("", "");
            owner.titleView.setText(Html.fromHtml(String.format(owner.getString(R.string.meida_category_selel_tips), "全部")));
        }
    }
}
