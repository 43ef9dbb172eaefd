/*
 * Shows followed media points, one row each with a name and a remote image loaded through
 * Universal Image Loader. getView binds the name and builds display options that use a rectangle
 * logo as the placeholder while loading and for empty URIs. It then asks the shared ImageLoader to
 * fetch the image from a fixed base path plus the item's path. Rows are reused through a holder
 * stored in the view tag.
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
import com.example.mediaproject.entity.FocusMediaEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

/**
 * 关注的点位适配器
 *
 */
public class FocusMediaAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<FocusMediaEntity.FocusMediaData> items;
    private ViewHolder holder;
    private LayoutInflater inflater;

    public FocusMediaAdapter(Context context, ArrayList<FocusMediaEntity.FocusMediaData> items) {
        this.context = context;
        this.items = items;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_home_focus_media, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_focus_meida_title);
            holder.image = (ImageView) convertView.findViewById(R.id.img_home_focus);
            convertView.setTag(holder);
        }
        final FocusMediaEntity.FocusMediaData data = items.get(position);
        holder.title.setText(data.getmStrMediaName());
        DisplayImageOptions imageOptions;
        // The options are rebuilt on every getView call. They request memory caching and RGB_565
        // bitmaps, which use 2 bytes per pixel against 4 for ARGB_8888, and corners rounded with a
        // radius of 1 pixel.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_logo_rectanle) // resource or drawable
                .showImageForEmptyUri(R.drawable.icon_logo_rectanle) // resource or drawable
                .cacheInMemory(true)//设置让图片缓存在内存中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(1))
                .build();
        // The URL is the fixed image base followed directly by the item's path, with no separator
        // added between them. ImageLoader must already be initialised with a configuration before
        // any row is shown, or getInstance().displayImage fails.
        ImageLoader.getInstance().displayImage(new StringBuffer().append("http://static.mediaimages.example/erp/img").append(data.getmStrMeidaPcPatch()).toString(), holder.image, imageOptions);
        return convertView;
    }

    class ViewHolder {
        TextView title;
        ImageView image;
    }
}
