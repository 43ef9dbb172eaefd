/*
 * Renders the media listing: each row shows name, location, style, a price or a phone-inquiry
 * label, a state badge, and an icon loaded through Universal Image Loader. One constructor keeps
 * the adapter's own empty list, the other adopts the caller's list. mediaList is public, so
 * callers may change it directly and must then notify the adapter. Every bind resets the price
 * view and the badge, so recycled rows carry nothing over.
 */
package com.example.mediaproject.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mediaproject.R;
import com.example.mediaproject.entity.MediaEntity;
import com.example.mediaproject.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体列表适配
 */
public class MediaListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ViewHolder holder;

    public MediaListAdapter(Context context) {
        super();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The field initializer runs before the constructor body, so the two-argument constructor
     * replaces this empty list with the caller's list.
     */
    public List<MediaEntity.MediaData> mediaList = new ArrayList<MediaEntity.MediaData>();

    public MediaListAdapter(Context context, List<MediaEntity.MediaData> list) {
        super();
        this.context = context;
        this.mediaList = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return mediaList.size();
    }

    public Object getItem(int position) {
        return mediaList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_media, null);
            holder = new ViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_help);
            holder.stateView = (ImageView) convertView.findViewById(R.id.iv_med_state);
            holder.nameView = (TextView) convertView.findViewById(R.id.med_name);
            holder.locationView = (TextView) convertView.findViewById(R.id.location);
            holder.plateView = (TextView) convertView.findViewById(R.id.med_plate);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(holder);
        }

        MediaEntity.MediaData mediaData = mediaList.get(position);
        holder.nameView.setText(mediaData.getmMediaName());
        holder.locationView.setText(mediaData.getmStrMediaLocation());
        holder.plateView.setText(mediaData.getmStrMediaStyleMn());
        holder.priceView.setVisibility(View.VISIBLE);
        // Visibility and color are reset on every bind because recycled rows may have been
        // changed; getColor(int) is the deprecated call the annotation above covers.
        holder.priceView.setTextColor(context.getResources().getColor(R.color.common_top_bg));
        // When isPriceHidden returns true, the label "电话咨询" (phone inquiry) replaces the amount;
        // otherwise a yearly price of "12" shows as "￥12万/年".
        if (StringUtils.isPriceHidden(context)) {
            holder.priceView.setText("电话咨询");
        } else {
            holder.priceView.setText("￥" + mediaData.getmStrPriceYear() + "万/年");
        }
        String strIconUrl = mediaData.getmStrIconURl();
        holder.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String state = mediaData.getmMediaStateName();// 当前媒体的状态
        // Clears the badge first, so a row whose state is none of 可售 (for sale), 已售 (sold) or 在建
        // (under construction) shows no badge; these map to med_state1, med_state2 and med_state3.
        holder.stateView.setImageResource(0);
        // The state name must not be null, since equals is called on it.
        if (state.equals("可售")) {
            holder.stateView.setImageResource(R.drawable.med_state1);
        } else if (state.equals("已售")) {
            holder.stateView.setImageResource(R.drawable.med_state2);
        } else if (state.equals("在建")) {
            holder.stateView.setImageResource(R.drawable.med_state3);
        }

        // displayImage needs this singleton to have been initialised with a configuration before
        // any row is bound.
        ImageLoader imageLoader = ImageLoader.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append("http://static.mediaproject.example/img").append(strIconUrl);
        // Shows icon_logo_square while loading and for an empty URI, caches in memory, decodes as
        // RGB_565, which uses half the memory of ARGB_8888, and draws with a corner radius of 0.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_logo_square)
                .showImageForEmptyUri(R.drawable.icon_logo_square).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(0))
                .build();
        // The image loader ties the request to the ImageView, so a recycled row gets the new
        // item's icon.
        imageLoader.displayImage(sb.toString(), holder.iconView, options);
        return convertView;
    }

    class ViewHolder {
        ImageView iconView;// 图标
        TextView nameView;// 名字
        TextView locationView;
        TextView plateView;
        TextView priceView;// 价格
        ImageView stateView;// 状态
    }

}
