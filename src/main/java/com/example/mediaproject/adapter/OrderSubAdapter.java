/*
 * Binds order line items to rows showing title, price, two schedule times, production fee and a
 * thumbnail loaded with Picasso. In edit mode each row also shows a selection icon driven by the
 * item's selected flag. Clicks on that icon go to the hosting Context, so the Context must
 * implement View.OnClickListener before edit mode is turned on. setEditMode and setItems both call
 * notifyDataSetChanged to rebind visible rows. The holder field is reused and reassigned on every
 * getView call.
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
import com.example.mediaproject.config.UserPreferences;
import com.example.mediaproject.entity.OrderSubData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 下单内容子项适配器
 */
public class OrderSubAdapter extends BaseAdapter {
    private List<OrderSubData.OrderSubDataItem> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private UserPreferences userPreferences;
    private OrderSubViewHolder holder;
    private boolean editMode = false;

    public OrderSubAdapter(Context context, List<OrderSubData.OrderSubDataItem> items) {
        this.context = context;
        this.items = items;
        userPreferences = new UserPreferences(this.context);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only flips the mode and redraws; the list itself is unchanged.
     */
    public void setEditMode(boolean edit) {
        this.editMode = edit;
        items = this.items;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference. It must be non-null, because getCount reads its size.
     */
    public void setItems(ArrayList<OrderSubData.OrderSubDataItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view != null) {
            holder = (OrderSubViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.item_order, null);
            holder = new OrderSubViewHolder();
            holder.selectIcon = (ImageView) view.findViewById(R.id.img_choose_item);
            holder.choosePosIcon = (ImageView) view.findViewById(R.id.img_choose_item_pos);
            holder.icon = (ImageView) view.findViewById(R.id.img_shop_cart_icon);
            holder.title = (TextView) view.findViewById(R.id.tv_shop_cart_title);
            holder.price = (TextView) view.findViewById(R.id.tv_shop_cart_media_price);
            holder.downTime = (TextView) view.findViewById(R.id.tv_order_down_time);
            holder.upTime = (TextView) view.findViewById(R.id.tv_order_up_time);
            holder.makePrice = (TextView) view.findViewById(R.id.tv_shop_make_price);
            view.setTag(holder);
        }

        OrderSubData.OrderSubDataItem data = items.get(i);
        holder.title.setText(data.getMMediaTitle());
        holder.price.setText(String.format(context.getResources().getString(R.string.price), data.getmMediaAmount()));
        holder.downTime.setText(String.format(context.getResources().getString(R.string.txt_pot_txt), "上刊", (data.getMMediaUpTime())));
        holder.upTime.setText(String.format(context.getResources().getString(R.string.txt_pot_txt), "下刊", (data.getMMediaDownTime())));
        holder.makePrice.setText(String.format(context.getResources().getString(R.string.order_mark_price), (data.getmMediaMakeFee())));

        // When the icon string has commas, only its first entry is kept, e.g. "p1.png,p2.png"
        // gives "p1.png". A null or empty value is left as is and leads to the placeholder.
        String picName = data.getmMediaIcon();
        if (!TextUtils.isEmpty(data.getmMediaIcon())) {
            if (data.getmMediaIcon().contains(",")) {
                String[] strs = data.getmMediaIcon().split(",");
                picName = strs[0];
            } else {
                picName = data.getmMediaIcon();
            }
        }

        if (!TextUtils.isEmpty(picName)) {
            StringBuffer str = new StringBuffer();
            str.append("http://static.media.example/img").append(picName);
            // fit() sizes the download to the ImageView, and the same square logo covers both the
            // loading case and the failed case.
            Picasso.with(context).load(str.toString()).fit().centerCrop().error(R.drawable.icon_logo_square)
                    .placeholder(R.drawable.icon_logo_square).into(holder.icon);
        } else {
            // Cancelling any request still attached to this recycled ImageView stops an older load
            // from replacing the placeholder.
            Picasso.with(context).cancelRequest(holder.icon);
            holder.icon.setImageResource(R.drawable.icon_logo_square);
        }

        if (this.editMode) {
            // Only the exact string "1" counts as selected. A null flag here throws
            // NullPointerException.
            if (data.getmIsItemSele().equals("1")) {
                holder.selectIcon.setBackgroundResource(R.drawable.icon_selected);
            } else {
                holder.selectIcon.setBackgroundResource(R.drawable.icon_unchoose);
            }

            // The row index travels in the icon's tag, so the Context's shared click handler can
            // tell which item was tapped.
            holder.selectIcon.setTag(i);
            holder.selectIcon.setOnClickListener((View.OnClickListener) context);
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.choosePosIcon.setVisibility(View.INVISIBLE);
        } else {
            // Outside edit mode both icons use GONE, so they take no room in the row.
            holder.selectIcon.setVisibility(View.GONE);
            holder.choosePosIcon.setVisibility(View.GONE);
        }

        return view;
    }

    class OrderSubViewHolder {
        TextView title;
        TextView upTime;
        TextView downTime;
        TextView price;
        TextView makePrice;
        ImageView icon;
        ImageView selectIcon;
        ImageView choosePosIcon;
    }
}
