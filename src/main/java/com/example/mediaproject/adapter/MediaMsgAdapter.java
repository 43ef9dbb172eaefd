/*
 * Lists media message records in a list view, each row showing the customer name, the up time and
 * the down time of one MediaMsg. Rows are recycled through a ViewHolder stored in each view's tag,
 * and the holder field is reassigned on every getView call.
 */
package com.example.mediaproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.mediaproject.R;
import com.example.mediaproject.entity.MediaMsg;

import java.util.ArrayList;

/**
 * 媒介信息适配
 */
public class MediaMsgAdapter extends BaseAdapter {

    private ArrayList<MediaMsg> messages;
    private Context context;
    private LayoutInflater inflater;
    private ViewHolder holder;

    public MediaMsgAdapter(Context context, ArrayList<MediaMsg> messages) {
        super();
        this.context = context;
        this.messages = messages;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The list must not be null; there is no null check here.
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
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
            convertView = inflater.inflate(R.layout.item_media_msg, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_media_name);
            holder.upTimeView = (TextView) convertView.findViewById(R.id.tv_media_up_date);
            holder.downTimeView = (TextView) convertView.findViewById(R.id.tv_media_downp_date);
            convertView.setTag(holder);
        }
        // All three values are shown exactly as the getters return them; every bind overwrites
        // them, so recycled rows show no stale text.
        holder.nameView.setText(messages.get(position).getCustom_name());
        holder.upTimeView.setText(messages.get(position).getUp_time());
        holder.downTimeView.setText(messages.get(position).getDown_time());
        return convertView;
    }

    class ViewHolder {
        TextView nameView;
        TextView upTimeView;
        TextView downTimeView;
    }

}
