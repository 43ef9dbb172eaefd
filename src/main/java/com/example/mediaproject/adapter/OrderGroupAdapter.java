/*
 * Shows order groups as a list of names, each with an optional item count, and marks one selected
 * group with a white background. setGroups swaps the whole list and invalidates the data set.
 * setSelectedPosition moves the highlight and calls notifyDataSetChanged so rows rebind at once.
 * The holder field is shared and replaced on each getView call, so it holds whichever row is being
 * bound.
 */
package com.example.mediaproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mediaproject.R;
import com.example.mediaproject.entity.OrderGroupNameData;

import java.util.ArrayList;

public class OrderGroupAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private GroupViewHolder holder;
    private ArrayList<OrderGroupNameData.GroupData> groups;
    private int selectedPosition = 0;

    public OrderGroupAdapter(Context context, ArrayList<OrderGroupNameData.GroupData> groups) {
        this.context = context;
        this.groups = groups;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setGroups(ArrayList<OrderGroupNameData.GroupData> groups) {
        this.groups = groups;
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int i) {
        return groups.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view != null) {
            holder = (GroupViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.item_outer_frame, null);
            holder = new GroupViewHolder();
            holder.title = (TextView) view.findViewById(R.id.tv_outer_frame_title);
            holder.count = (TextView) view.findViewById(R.id.tv_ourer_frame_count);
            holder.countAdd = (TextView) view.findViewById(R.id.tv_ourer_frame_count_add);
            holder.topLine = (TextView) view.findViewById(R.id.img_top_line);
            holder.container = (RelativeLayout) view.findViewById(R.id.rel);
            view.setTag(holder);
        }

        // Only the first row shows the top line view. Every other row hides it with GONE, which
        // frees its space.
        if (i == 0) {
            holder.topLine.setVisibility(View.VISIBLE);
        } else {
            holder.topLine.setVisibility(View.GONE);
        }

        OrderGroupNameData.GroupData data = groups.get(i);
        holder.title.setText(data.getmOrderGroupName());
        // A count of exactly 1 hides both count views but keeps their space. Any other value,
        // including 0, is printed. Above 99 the extra marker view is also shown, e.g. 120 shows
        // "120" plus the marker, while 99 shows only "99".
        if (data.getmOrderGroupCount() == 1) {
            holder.count.setVisibility(View.INVISIBLE);
            holder.countAdd.setVisibility(View.INVISIBLE);
        } else {
            holder.count.setText(data.getmOrderGroupCount() + "");
            holder.count.setVisibility(View.VISIBLE);
            if (data.getmOrderGroupCount() > 99) {
                holder.countAdd.setVisibility(View.VISIBLE);
            } else {
                holder.countAdd.setVisibility(View.INVISIBLE);
            }
        }

        // Both branches set a background, so recycled rows never keep the white of a previously
        // selected position.
        if (i == selectedPosition) {
            holder.container.setBackgroundResource(R.color.white);
        } else {
            holder.container.setBackgroundResource(R.color.alpha_00);
        }

        return view;
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    class GroupViewHolder {
        TextView title;
        TextView count;
        TextView countAdd;
        TextView topLine;
        RelativeLayout container;
    }
}
