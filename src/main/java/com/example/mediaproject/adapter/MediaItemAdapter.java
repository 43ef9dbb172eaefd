/*
 * Binds the media list rows. Each row shows the name, location and plate, a price line that
 * depends on login and price-hiding settings, a sale-state badge, an optional contact phone icon
 * and a remote thumbnail. showContacts decides whether the phone controls appear. It is set either
 * by the three-argument constructor or by refresh, which turns it on for any item count other than
 * one. The public items list can also be replaced with setItems, which does not notify. Rows are
 * reused through a holder stored in the view tag.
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
import com.example.mediaproject.config.UserPreferences;
import com.example.mediaproject.entity.MediaItem;
import com.example.mediaproject.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体列表的数据列表适配器
 *
 */
public class MediaItemAdapter extends BaseAdapter {

    Context context;
    /**
     * Public and replaceable without notification, so any code that changes it must also trigger a
     * redraw.
     */
    public List<MediaItem.MediaItemData> items = new ArrayList<MediaItem.MediaItemData>();
    private ViewHolder holder;
    private LayoutInflater inflater;
    private UserPreferences userPreferences;

    /**
     * Set by the three-argument constructor and by refresh(). While it is false, the phone icon
     * and the empty-phone text stay hidden on every row.
     */
    private boolean showContacts = false;

    /**
     * This form leaves showContacts false, so the phone controls stay hidden until refresh is
     * called.
     */
    public MediaItemAdapter(Context context, List<MediaItem.MediaItemData> items) {
        this.context = context;
        this.items = items;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        userPreferences = new UserPreferences(context);
    }

    public MediaItemAdapter(Context context, List<MediaItem.MediaItemData> items, boolean showContacts) {
        this.context = context;
        this.items = items;
        this.showContacts = showContacts;

        if (items.size() != 1) {
        }

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        userPreferences = new UserPreferences(context);
    }

    /**
     * Notifies first and then sets the flag from the current count. Exactly one item gives false
     * and any other count, including zero, gives true: 1 item hides the phone controls, 5 items
     * show them.
     */
    public void refresh() {
        this.notifyDataSetChanged();
        if (items.size() == 1) {
            this.showContacts = false;
        } else {
            this.showContacts = true;
        }
    }

    /**
     * Does not notify the view; call refresh afterwards so the rows and showContacts match the new
     * list.
     */
    public void setItems(ArrayList<MediaItem.MediaItemData> items) {
        this.items = items;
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
            convertView = inflater.inflate(R.layout.item_main, null);
            holder = new ViewHolder();
            holder.helpIcon = (ImageView) convertView.findViewById(R.id.iv_help);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_med_state);
            holder.nameText = (TextView) convertView.findViewById(R.id.med_name);
            holder.locationText = (TextView) convertView.findViewById(R.id.location);
            holder.plateText = (TextView) convertView.findViewById(R.id.med_plate);
            holder.priceText = (TextView) convertView.findViewById(R.id.price);
            holder.phoneIcon = (ImageView) convertView.findViewById(R.id.img_phone);
            holder.emptyPhoneText = (TextView) convertView.findViewById(R.id.tv_empty_phone);

            convertView.setTag(holder);
        }

        MediaItem.MediaItemData data = this.items.get(position);

        holder.nameText.setText(data.getMedianame());
        holder.locationText.setText(data.getLocation());
        holder.plateText.setText(data.getMedia());

        // Three price cases. When not logged in, the row shows a red login prompt. When logged in
        // with prices hidden, the text is hidden. Otherwise it shows a fullwidth yen sign, the
        // quotation and a per-year unit counted in ten-thousands, in the header colour.
        if (!StringUtils.hasUserId(context)) {
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.setText(context.getApplicationContext().getResources().getString(R.string.login_show_price));
            holder.priceText.setTextColor(context.getResources().getColor(R.color.red));
        } else if (StringUtils.isPriceHidden(context)) {
            // INVISIBLE rather than GONE keeps the price's space in the layout.
            holder.priceText.setVisibility(View.INVISIBLE);
        } else {
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.setTextColor(context.getResources().getColor(R.color.common_top_bg));
            holder.priceText.setText("\uffe5" + data.getInquotation() + "万/年");
        }
        // Only the first entry of a comma-separated list is used: "a.jpg,b.jpg" gives "a.jpg".
        String image_url = data.getImage_url().split(",")[0];
        holder.helpIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);

        String state = data.getSell();
        // Clearing to resource 0 first removes any badge left by a recycled row when the state
        // matches none of the known values.
        holder.stateIcon.setImageResource(0);
        // The three known sale states (for sale, sold, under construction) each map to their own
        // badge. Any other text leaves the badge empty.
        if (state.equals("可售")) {
            holder.stateIcon.setImageResource(R.drawable.med_state1);
        } else if (state.equals("已售")) {
            holder.stateIcon.setImageResource(R.drawable.med_state2);
        } else if (state.equals("在建")) {
            holder.stateIcon.setImageResource(R.drawable.med_state3);
        }

        final String contacts_phone = data.getContacts_phone();
        // Every branch sets both views, so recycled rows never keep a stale visibility. A new
        // listener is attached for each non-empty phone, so it receives the current row's number
        // rather than one from an earlier binding.
        if (showContacts) {
            if (contacts_phone == null || contacts_phone.equals("")) {
                holder.phoneIcon.setVisibility(View.GONE);
                holder.emptyPhoneText.setVisibility(View.VISIBLE);
            } else {
                holder.phoneIcon.setVisibility(View.VISIBLE);
                holder.emptyPhoneText.setVisibility(View.GONE);
                holder.phoneIcon.setOnClickListener(new ContactPhoneClickListener(this, contacts_phone));
            }
        } else {
            holder.emptyPhoneText.setVisibility(View.GONE);
            holder.phoneIcon.setVisibility(View.GONE);
        }

        StringBuilder builder = new StringBuilder();
        builder.append("http://static.mediaimages.example/erp/img").append(image_url);
        DisplayImageOptions imageOptions;
        // Uses a square logo as the placeholder while loading and for an empty URI; a radius of 0
        // leaves the corners square.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_logo_square) // resource or drawable
                .showImageForEmptyUri(R.drawable.icon_logo_square) // resource or drawable
                .cacheInMemory(true)//设置让图片缓存在内存中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
        ImageLoader.getInstance().displayImage(builder.toString(), holder.helpIcon, imageOptions);
        return convertView;
    }

    class ViewHolder {
        ImageView helpIcon, stateIcon, phoneIcon;
        TextView nameText, locationText, plateText, priceText, emptyPhoneText;
    }
}
