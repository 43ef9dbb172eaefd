/*
 * Child-click handler for the fragment's expandable sub-category list. It holds the fragment but
 * takes no action, and returning false leaves the click unhandled so the list's default handling
 * applies.
 */
package com.example.mediaproject.category;

import android.view.View;
import android.widget.ExpandableListView;

class SubChildClickListener implements ExpandableListView.OnChildClickListener {

        final MediaCategoryFragment fragment;

        SubChildClickListener(MediaCategoryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onChildClick(ExpandableListView parent, View v,
                                    int groupPosition, int childPosition, long id) {

            return false;
        }

    }
