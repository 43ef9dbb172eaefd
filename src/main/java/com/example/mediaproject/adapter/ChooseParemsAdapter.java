/*
 * Feeds a list of category entries into an AdapterView, one row per ChooseParems showing its
 * cat_name, and highlights exactly one row. The selected index starts at 0 and changes only
 * through setSelectedPosition. That method stores the value without notifying the list, so the
 * highlight moves only when the caller triggers a redraw. Rows are recycled through a holder kept
 * in the view tag.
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
import com.example.mediaproject.entity.ChooseParems;

import java.util.ArrayList;

/**
 * 分类名称列表adapter，选中项高亮显示
 */
public class ChooseParemsAdapter extends BaseAdapter {

    private ArrayList<ChooseParems> items = null;
    private int selectedPosition; // 选中的位置
    private int layoutResId;   // 列表项布局
    private Context context;

    public ChooseParemsAdapter(Context context, ArrayList<ChooseParems> list, int layoutId) {
        selectedPosition = 0;
        layoutResId = R.layout.search_more_morelist_item;
        this.context = context;
        // The list is kept by reference and must be non-null, since getCount calls size() on it.
        items = list;
        // This is assigned last, so the caller's layout wins over the default set above. It must
        // contain the two view ids looked up in getView.
        layoutResId = layoutId;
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
        ChooseItemHolder holder = null;
        if (convertView == null) {
            holder = new ChooseItemHolder();
            convertView = View.inflate(context, layoutResId, null);
            holder.title = (TextView) convertView.findViewById(R.id.Search_more_moreitem_txt);
            holder.container = (LinearLayout) convertView.findViewById(R.id.More_list_lishi);
            convertView.setTag(holder);
        } else {
            holder = (ChooseItemHolder) convertView.getTag();
        }
        holder.title.setText(items.get(position).getCat_name());
        // Every bind first restores the plain background and grey text, because a recycled row may
        // still carry the highlight of the position it showed before.
        holder.container.setBackgroundResource(R.drawable.my_list_txt_background);
        holder.title.setTextColor(Color.parseColor("#FF666666"));
        if (position == selectedPosition)
        {
            holder.container.setBackgroundResource(R.drawable.search_more_morelisttop_bkg);
            holder.title.setTextColor(Color.parseColor("#FFFF8C00"));
        }
        return convertView;
    }
    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }


    private static class ChooseItemHolder {
        TextView title;
        LinearLayout container;
    }
}
