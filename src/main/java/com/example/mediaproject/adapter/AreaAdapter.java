/*
 * Feeds a list of area entries into a list view, one row per entry showing its area name, and
 * highlights the row at the stored selected index with its own background and orange text. Rows
 * are recycled through a ViewHolder kept in each row view's tag. The selected index is only
 * stored, so the caller decides when the list redraws.
 */
package com.example.mediaproject.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mediaproject.R;
import com.example.mediaproject.entity.MediaChooseCity;

import java.util.ArrayList;

/**
 * 区域选择
 */
public class AreaAdapter extends BaseAdapter {

    private ArrayList<MediaChooseCity.DataEntity.ItemsEntity> items = null;
    private Context context;
    /**
     * Index of the highlighted row; it starts at 0, so the first area is highlighted until a
     * caller picks another.
     */
    private int selectedPosition = 0;
    /**
     * This default is always overwritten by the constructor's layoutId argument.
     */
    private int itemLayoutId = R.layout.search_more_morelist_item;

    public AreaAdapter(Context context, ArrayList<MediaChooseCity.DataEntity.ItemsEntity> items, int layoutId) {
        super();
        this.context = context;
        this.items = items;
        this.itemLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, itemLayoutId, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.Search_more_moreitem_txt);
            holder.containerView = (LinearLayout) convertView.findViewById(R.id.More_list_lishi);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(items.get(position).getArea_name());
        // Every bind first resets the row to the normal background and grey text, because
        // convertView may be a recycled row that was highlighted before.
        holder.containerView.setBackgroundResource(R.drawable.my_list_txt_background);
        holder.nameView.setTextColor(Color.parseColor("#FF666666"));
        // Only the row whose position equals selectedPosition gets the highlight background and
        // orange text, e.g. with selectedPosition 2 only the third row changes.
        if (position == selectedPosition) {
            holder.containerView.setBackgroundResource(R.drawable.search_more_morelisttop_bkg);
            holder.nameView.setTextColor(Color.parseColor("#FFFF8C00"));
        }
        return convertView;
    }

    /**
     * Stores the index only and does not notify, so the new highlight appears only after the
     * caller calls notifyDataSetChanged or the rows are rebound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    private static class ViewHolder {
        LinearLayout containerView;
        TextView nameView;
    }
}
