/*
 * Handles a tap on a sub-category item in MediaCategoryFragment. It adds that item's id to the
 * fragment's comma-separated style filter, sets the title to "category>sub-category", and reloads
 * media from page one. It reads and writes the fragment's fields directly, so categories,
 * subCategories and selectedIndex must be set before a tap arrives.
 */
package com.example.mediaproject.category;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.R;
import com.example.mediaproject.util.LogUtil;

class SubCategoryItemClickListener implements AdapterView.OnItemClickListener {

        final MediaCategoryFragment fragment;

        SubCategoryItemClickListener(MediaCategoryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ids accumulate across taps: a first tap on id A gives "A", and a later tap on B
            // gives "A,B". SubGroupClickListener is what resets the filter to empty.
            if (TextUtils.isEmpty(fragment.medStyle)) {
                fragment.medStyle = fragment.subCategories.get(position).getmStrCatId();
            } else {
                fragment.medStyle += "," + fragment.subCategories.get(position).getmStrCatId();
            }
            fragment.titleView.setText(Html.fromHtml(String.format(fragment.getString(
                    R.string.meida_category_selel_tips),
                    fragment.categories.get(fragment.selectedIndex).getmStrCatName()
                            + ">" + fragment.subCategories.get(position).getmStrCatName())));
            // Clearing moduleType, the list and the page before loading makes the request fetch a
            // fresh first page filtered by style alone.
            fragment.moduleType = "";
            LogUtil.debug("mStrMediaStyle=" + fragment.medStyle);
            if (fragment.mediaList != null) {
                fragment.mediaList.clear();
            }
            fragment.curPage = 1;

            fragment.loadMedia(fragment.moduleType, fragment.medStyle);

        }

    }
