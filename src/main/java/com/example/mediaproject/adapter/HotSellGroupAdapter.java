/*
 * Lists hot-sell groups, where each row holds a title and a nested GridView of that group's
 * children. On every getView call the row gets a fresh HotSellChildAdapter, its grid height is
 * recomputed, and a click listener bound to the same child list is attached. setGroups replaces
 * the groups and notifies observers so the rows are rebuilt.
 */
package com.example.mediaproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.mediaproject.R;
import com.example.mediaproject.entity.HotSellGroup;

import java.util.ArrayList;

public class HotSellGroupAdapter extends BaseAdapter {
    /**
     * Package-private so that HotSellChildClickListener can start the next screen with it.
     */
    Context context;
    private ArrayList<HotSellGroup.HotSellGroupData> groups;
    private ViewHolder holder;
    private LayoutInflater inflater;
    public HotSellGroupAdapter(Context context, ArrayList<HotSellGroup.HotSellGroupData> groups){
        this.context = context;
        this.groups = groups;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setGroups(ArrayList<HotSellGroup.HotSellGroupData> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView != null){
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_hot_sell_child, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_coupone_title);
            holder.grid = (GridView) convertView.findViewById(R.id.gv_hot_sell_child);
            convertView.setTag(holder);
        }

        // The child adapter and the click listener share this one list, so grid positions map to
        // the same items in both.
        final ArrayList<HotSellGroup.HotSellChildData> children = groups.get(position).getmArryHotSellChild();


        holder.title.setText(groups.get(position).getmStrHotSellGroupName());
        HotSellChildAdapter adapter = new HotSellChildAdapter(context, children);
        holder.grid.setAdapter(adapter);
        // Must run after setAdapter, because adjustGridHeight measures through the grid's current
        // adapter and returns early when there is none.
        adjustGridHeight(holder.grid);
        holder.grid.setOnItemClickListener(new HotSellChildClickListener(this, children));
        return convertView;
    }

    class ViewHolder {
        TextView title;
        GridView grid;
    }

    //按每5项取一项的高度累加，作为GridView的高度，并设置外边距
    private void adjustGridHeight(GridView grid) {
        ListAdapter adapter = grid.getAdapter();
        if (adapter == null)return;
        int totalHeight = 0;
        // Measures one child per block of five, which assumes five columns of equal height. With
        // 12 children it measures positions 0, 5 and 10 and adds up three row heights.
        for (int i = 0; i < adapter.getCount(); i=i+5) {
            View listItem = adapter.getView(i, null, grid);
            // measure(0, 0) passes UNSPECIFIED specs, so each cell reports its natural height with
            // no width constraint.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = grid.getLayoutParams();
        // The total covers cell heights only and does not include the grid's vertical spacing. The
        // cast below requires the grid's parent to supply MarginLayoutParams, and the margins are
        // raw pixels.
        params.height = totalHeight;
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        grid.setLayoutParams(params);
    }
}
