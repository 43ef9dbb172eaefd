/*
 * Shows hot-selling media as cells with a picture and a name. The picture field may list several
 * paths separated by commas, and only the first is shown. An empty path shows the new_icon
 * placeholder. Each step checks that the position is still inside the list, and setData replaces
 * the list and refreshes.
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
import com.example.mediaproject.entity.MediaHotSell;
import com.example.mediaproject.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 热卖媒体
 */
public class MediaAllAdapter extends BaseAdapter {

    private Context context;
    private ViewHolder holder;
    private LayoutInflater inflater;
    private ArrayList<MediaHotSell.MediaHotSellData> items = null;

    public MediaAllAdapter(Context context, ArrayList<MediaHotSell.MediaHotSellData> items) {
        super();
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the list reference and triggers a rebind; a null list then counts as zero items.
     */
    public void setData(ArrayList<MediaHotSell.MediaHotSellData> data) {
        this.items = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
            convertView = inflater.inflate(R.layout.item_media_all, null);
            holder = new ViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.img_media_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        }
        // When position is past the end of the list, neither branch runs and the cell keeps
        // whatever image it last showed; the same holds for the title below.
        if (items.size()>position&&StringUtils.isEmptyOrNull(items.get(position).getmStrPicUrl())) {
            // 图片url不存在或者为空
            Picasso.with(context).load(R.drawable.new_icon).into(holder.iconView);
        } else if(items.size()>position){
            String picUrl;
            // Example: "a.jpg,b.jpg" splits to "a.jpg", so the prefix plus "a.jpg" is loaded.
            if (items.get(position).getmStrPicUrl().contains(",")) {
                // 有好几张图片，截取之后取第一张显示
                picUrl = "http://static.mediaproject.example/img" + items.get(position).getmStrPicUrl().split(",")[0];
            } else {
                picUrl = "http://static.mediaproject.example/img" + items.get(position).getmStrPicUrl();
            }
            if (!TextUtils.isEmpty(picUrl)) {
                // Unlike the empty-path branch, no error drawable is configured for this load.
                Picasso.with(context).load(picUrl).into(holder.iconView);
            } else {
                Picasso.with(context).load(R.drawable.new_icon).into(holder.iconView);
            }
        }
        // Sets "" explicitly for an empty name so a recycled cell drops the previous title.
        if (items.size()>position&&TextUtils.isEmpty(items.get(position).getmStrMedName())) {
            holder.titleView.setText("");
        } else if(items.size()>position){
            holder.titleView.setText(items.get(position).getmStrMedName());
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView iconView;
        public TextView titleView;
    }
}
