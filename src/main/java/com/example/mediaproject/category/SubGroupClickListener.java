/*
 * Handles a tap on a group row of the fragment's expandable sub-category list. A group with no
 * children acts as a leaf: the title shows "category>group", moduleType becomes the two ids joined
 * by a comma, the style filter is cleared and media reloads from page one. A group with children
 * shows the sub-category panel and hides the list, empty and refresh views.
 */
package com.example.mediaproject.category;

import android.text.Html;
import android.view.View;
import android.widget.ExpandableListView;

import com.example.mediaproject.R;
import com.example.mediaproject.entity.MediaCategoryEntity;

import java.util.ArrayList;

class SubGroupClickListener implements ExpandableListView.OnGroupClickListener {

        final MediaCategoryFragment fragment;

        SubGroupClickListener(MediaCategoryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v,
                                    int groupPosition, long id) {
            // The size check covers only selectedIndex. Children are read from the category at
            // selectedIndex, while the leaf branch builds the title and ids from outerPosition.
            if (fragment.categories.size() > fragment.selectedIndex) {
                ArrayList<MediaCategoryEntity.MediaCategoryData> subCats = fragment.categories.get(fragment.selectedIndex)
                        .getmArryLtSub().get(groupPosition).getmArryLtSub();
                if (subCats == null || subCats.size() <= 0) {
                    fragment.titleView.setText(Html
                            .fromHtml(String.format(fragment.getString(R.string.meida_category_selel_tips),
                                    fragment.categories.get(fragment.outerPosition).getmStrCatName() + ">"
                                            + fragment.categories.get(fragment.outerPosition).getmArryLtSub()
                                            .get(groupPosition).getmStrCatName())));
                    // A parent id 3 and a group id 12 yield "3,12".
                    fragment.moduleType = fragment.categories.get(fragment.outerPosition).getmStrCatId()
                            + ","
                            + fragment.categories.get(fragment.outerPosition).getmArryLtSub()
                            .get(groupPosition).getmStrCatId()
                            + "";
                    fragment.medStyle = "";
                    if (fragment.mediaList != null) {
                        fragment.mediaList.clear();
                    }
                    fragment.curPage = 1;
                    fragment.loadMedia(fragment.moduleType, fragment.medStyle);

                } else {
                    fragment.subLayout.setVisibility(View.VISIBLE);
                    fragment.emptyView.setVisibility(View.GONE);
                    fragment.swipeRefresh.setVisibility(View.GONE);
                    fragment.dataLayout.setVisibility(View.GONE);
                }
            }

            // Returning false lets ExpandableListView perform its default expand or collapse for
            // the tapped group.
            return false;
        }
    }
