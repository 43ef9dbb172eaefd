/*
 * Drives a two-level expandable list of media categories: each group row shows a category name
 * with an arrow, and each group has at most one child row holding a grid of that category's
 * sub-categories. When a child row is bound, a new ChildGridAdapter is built for the group's
 * sub-list, the grid is sized to show all its rows, and a SubItemClickListener is attached that
 * forwards taps to the OnCategoryClickListener given to the constructor. groupHolder and
 * childHolder are shared fields reassigned on each bind, so they hold meaningful values only
 * during the current getGroupView or getChildView call.
 */
package com.example.mediaproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.mediaproject.R;
import com.example.mediaproject.entity.MediaCategoryEntity;
import com.example.mediaproject.util.DensityUtils;

import java.util.ArrayList;

/**
 * 二级列表展示适配
 */
public class CategoryExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    private GroupHolder groupHolder;
    private ChildHolder childHolder;

    public CategoryExpandableAdapter(Context context,
            ArrayList<MediaCategoryEntity.MediaCategoryData> categories,
            OnCategoryClickListener listener) {
        super();
        this.context = context;
        this.categories = categories;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Package-private so SubItemClickListener can read a group's category name when a cell is
     * tapped.
     */
    ArrayList<MediaCategoryEntity.MediaCategoryData> categories;

    public void setCategories(ArrayList<MediaCategoryEntity.MediaCategoryData> categories) {
        this.categories = categories;
        // Invalidates rather than just notifying a change, so the list treats its old data as no
        // longer valid after the swap.
        this.notifyDataSetInvalidated();
    }

    public int getGroupCount() {
        return categories.size();
    }

    public int getChildrenCount(int groupPosition) {
        // Yields 1 when the group has a sub-list (even an empty one) and 0 when it is null,
        // because the whole sub-list is shown in one grid child rather than one child per
        // sub-category.
        return categories.get(groupPosition).getmArryLtSub() == null ? 0 : 1;
    }

    public Object getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return categories.get(groupPosition).getmArryLtSub().get(childPosition);
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, so they are not stable across data changes.
     */
    public boolean hasStableIds() {
        return false;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        if (convertView != null) {
            groupHolder = (GroupHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_meida_category_exp_group, null);
            groupHolder = new GroupHolder();
            groupHolder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_item_media_gare_group_name);
            groupHolder.arrowView = convertView.findViewById(R.id.view_arrow);
            convertView.setTag(groupHolder);
        }
        if (isExpanded) {// 展开时箭头朝上，收起时朝下
            groupHolder.arrowView.setBackgroundResource(R.drawable.icon_arrows_light_top);
        } else {
            groupHolder.arrowView.setBackgroundResource(R.drawable.icon_arrows_light_bottom);
        }

        MediaCategoryEntity.MediaCategoryData category = categories.get(groupPosition);
        groupHolder.nameView.setText(category.getmStrCatName());
        return convertView;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        if (convertView != null) {
            childHolder = (ChildHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_meida_category_exp_child, null);
            childHolder = new ChildHolder();
            childHolder.gridView = (GridView) convertView.findViewById(R.id.gv);
            convertView.setTag(childHolder);
        }
        // A new grid adapter is made on every bind, so a recycled child row always shows the
        // current group's sub-categories.
        ArrayList<MediaCategoryEntity.MediaCategoryData> categoryChild = categories.get(groupPosition).getmArryLtSub();
        ChildGridAdapter categoryChildAdapter = new ChildGridAdapter(context, categoryChild);
        childHolder.gridView.setAdapter(categoryChildAdapter);
        // Must run after setAdapter, since adjustGridHeight measures cells through the grid's
        // adapter.
        adjustGridHeight(childHolder.gridView);
        childHolder.gridView.setTag(childPosition);
        // A new listener per bind captures this group's sub-list and index so a tap reports the
        // right category.
        childHolder.gridView.setOnItemClickListener(new SubItemClickListener(this, categoryChild, groupPosition));
        return convertView;
    }

    /**
     * Child rows are not selectable as a whole; taps are handled inside the grid by its item click
     * listener.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Description： 根据数据源适配GridView高度（每行3项）
     * 
     * @param gridView
     */
    private void adjustGridHeight(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter != null) {
            int totalHeight = 0;
            // Steps by 3 so one cell per grid row is measured: for 7 cells it measures positions
            // 0, 3 and 6, giving three rows, each adding that cell's measured height plus 10dp.
            // Every cell in a row is taken to be as tall as the row's first cell.
            for (int i = 0; i < adapter.getCount(); i = i + 3) {
                View listItemView = adapter.getView(i, null, gridView);
                // Measure specs of 0 are UNSPECIFIED, so the cell reports its natural size without
                // parent limits.
                listItemView.measure(0, 0);
                totalHeight += listItemView.getMeasuredHeight() + DensityUtils.dip2px(context, 10.0F);
            }
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = totalHeight;
            // The cast requires the grid's layout params to be MarginLayoutParams, otherwise it
            // throws ClassCastException.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) params;
            // These margins are raw pixels, not dp.
            lp.setMargins(10, 10, 10, 10);
            gridView.setLayoutParams(params);
        }
    }

    
    class GroupHolder {
        TextView nameView;
        View arrowView;
    }
    
    class ChildHolder {
        GridView gridView;
    }
    
    /**
     * Package-private and set once in the constructor; SubItemClickListener calls it on every grid
     * tap.
     */
    OnCategoryClickListener listener;
    
    public interface OnCategoryClickListener {
        /**
         * Receives the tapped group's sub-list, the tapped cell view, the group's category name as
         * title, and the tapped index within that sub-list.
         */
        void onCategoryClick(ArrayList<MediaCategoryEntity.MediaCategoryData> categories, View view, String title, int position);
    }
}
