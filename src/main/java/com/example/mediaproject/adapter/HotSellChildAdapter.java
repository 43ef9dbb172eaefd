/*
 * Fills a grid of hot-selling items, each cell with an icon loaded by Picasso and a name. An empty
 * or null icon path shows the bundled new_icon placeholder. Any other path is appended to a fixed
 * image-host prefix and loaded with new_icon as the error fallback. An empty name is shown as
 * blank text.
 */
package com.example.mediaproject.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mediaproject.R;
import com.example.mediaproject.entity.HotSellGroup;
import com.example.mediaproject.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HotSellChildAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ViewHolder holder;
    private ArrayList<HotSellGroup.HotSellChildData> items = null;
    public HotSellChildAdapter(Context context,ArrayList<HotSellGroup.HotSellChildData> items) {
        super();
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, giving zero cells.
        return items == null ? 0 : items.size();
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
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_hot_sell_child_gridview, null);
            holder = new ViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.img_media_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        }
        // The placeholder is also loaded through Picasso, so it replaces any image a recycled cell
        // still showed.
        if (StringUtils.isEmptyOrNull(items.get(position).getmStrMpIconPath())) {
            //图片url不存在或者为空
            Picasso.with(context).load(R.drawable.new_icon).into(holder.iconView);
        }
        else {
            // The stored path is appended to the prefix exactly as given, with no separator added.
            String picUrl = "http://static.mediaproject.example/img"+items.get(position).getmStrMpIconPath();
           
            // If the download fails, Picasso shows new_icon in the cell instead.
            Picasso.with(context)
            .load(picUrl).error(R.drawable.new_icon)
            .into(holder.iconView);
        }
        // Sets "" explicitly for an empty or null name so a recycled cell drops the previous
        // item's title.
        if (TextUtils.isEmpty(items.get(position).getmStrMpName())) {
            holder.titleView.setText("");
        } else {
            holder.titleView.setText(items.get(position).getmStrMpName());
        }
        return convertView;
    }

  
    class ViewHolder {
        public ImageView iconView;
        public TextView titleView;
    }
}
