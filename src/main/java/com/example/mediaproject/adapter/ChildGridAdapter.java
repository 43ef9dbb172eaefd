/*
 * Supplies grid cells for one category's sub-categories, each cell showing only the sub-category
 * name. CategoryExpandableAdapter creates a new instance for every child row it binds and also
 * calls its getView to measure cell heights. Rows are recycled through a holder kept in each
 * view's tag.
 */
package com.example.mediaproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.mediaproject.R;
import com.example.mediaproject.entity.MediaCategoryEntity;

import java.util.ArrayList;

/**
 * 二级列表下的GridView展示适配
 */
public class ChildGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    TitleHolder holder;
    ArrayList<MediaCategoryEntity.MediaCategoryData> categories;

    public ChildGridAdapter(Context context, ArrayList<MediaCategoryEntity.MediaCategoryData> categories) {
        super();
        this.categories = categories;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setCategories(ArrayList<MediaCategoryEntity.MediaCategoryData> categories) {
        this.categories = categories;
        // notifyDataSetChanged rebinds the cells with the new list.
        this.notifyDataSetChanged();
    }

    public int getCount() {
        // A null list yields zero cells, so a grid made for a group without a sub-list renders
        // empty instead of failing.
        return categories == null ? 0 : categories.size();
    }

    public Object getItem(int position) {
        return categories.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            holder = (TitleHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_meida_category_exp_child_grid, null);
            holder = new TitleHolder();
            holder.title = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        }

        // Assumes position is below the list size, as the grid guarantees through getCount.
        holder.title.setText(categories.get(position).getmStrCatName());
        return convertView;
    }
}
