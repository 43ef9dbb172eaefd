/*
 * Lists the top-level media categories by name, one row per category, giving the selected row a
 * white background and the others the alpha_00 color. setSelectedPosition stores the index and
 * refreshes at once, so moving the highlight takes a single call. setCategories swaps the whole
 * list and invalidates the view. Rows are recycled through a ViewHolder in each view's tag, and
 * the holder field is reassigned on every getView call.
 */
package com.example.mediaproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mediaproject.R;
import com.example.mediaproject.entity.MediaCategoryEntity;

import java.util.ArrayList;

/**
 * 一级媒体分类列表管理
 * 
 */
public class CategoryParentAdapter extends BaseAdapter {
    private ViewHolder holder;
    private ArrayList<MediaCategoryEntity.MediaCategoryData> categories;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first category is highlighted until a caller selects another.
     */
    private int selectedPosition = 0;

    public CategoryParentAdapter(Context context, ArrayList<MediaCategoryEntity.MediaCategoryData> categories) {
        super();
        this.context = context;
        this.categories = categories;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setCategories(ArrayList<MediaCategoryEntity.MediaCategoryData> categories) {
        this.categories = categories;
        this.notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        // The list must not be null; size is called on it directly.
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_meida_category_father, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_imte_meida_category_father_name);
            holder.containerView = (LinearLayout) convertView.findViewById(R.id.line_media_category);
            convertView.setTag(holder);
        }
        // Both branches set the background, so a recycled row never keeps a stale highlight.
        if (position == selectedPosition) {
            holder.containerView.setBackgroundResource(R.color.white);
        } else {
            holder.containerView.setBackgroundResource(R.color.alpha_00);
        }
        MediaCategoryEntity.MediaCategoryData media = categories.get(position);
        holder.nameView.setText(media.getmStrCatName());
        return convertView;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // notifyDataSetChanged rebinds the visible rows, so the new highlight shows immediately.
        notifyDataSetChanged();
    }

    class ViewHolder {
        LinearLayout containerView;
        TextView nameView;
    }
}
