/*
 * Lists the sub-items of an order, one row per item showing the title, number, amount and two time
 * fields. A divider line is visible only under the last row. The list can be swapped through
 * setItems, which invalidates the data set so the host view rebuilds its rows. Row views are
 * inflated once and then rebound through a holder stored in the view tag.
 */
package com.example.mediaproject.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.mediaproject.R;
import com.example.mediaproject.entity.OrderSubData;

import java.util.ArrayList;
import java.util.List;

public class ContractMediaAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor overwrites this empty default, so items holds whatever list the caller
     * passed.
     */
    private List<OrderSubData.OrderSubDataItem> items = new ArrayList<OrderSubData.OrderSubDataItem>();
    private ViewHolder holder;


    public ContractMediaAdapter(Context context, List<OrderSubData.OrderSubDataItem> items){
        this.context = context;
        this.items = items;

        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the list and calls notifyDataSetInvalidated rather than notifyDataSetChanged, which
     * tells attached views that the old data set is no longer valid.
     */
    public void setItems(List<OrderSubData.OrderSubDataItem> array){
        items = array;
        notifyDataSetInvalidated();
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
        if(convertView != null){
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_contract_media, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.item_cont_medi_name);
            holder.number = (TextView) convertView.findViewById(R.id.item_cont_medi_number);
            holder.price = (TextView) convertView.findViewById(R.id.item_cont_medi_price);
            holder.upTime = (TextView) convertView.findViewById(R.id.item_cont_medi_downtime);
            holder.downTime = (TextView) convertView.findViewById(R.id.item_cont_medi_uptime);
            holder.downLine = (TextView) convertView.findViewById(R.id.item_cont_down_line);
            convertView.setTag(holder);
        }
        OrderSubData.OrderSubDataItem item = items.get(position);

        holder.title.setText(item.getMMediaTitle());
        holder.price.setText(item.getmMediaAmount());
        holder.upTime.setText(item.getMMediaUpTime());
        holder.downTime.setText(item.getMMediaDownTime());
        // A null or empty media number clears the text explicitly, so a recycled row does not keep
        // the number from an earlier item.
        if(TextUtils.isEmpty(item.getmStrMediaNumber())) {
            holder.number.setText("");
        } else {
            holder.number.setText(item.getmStrMediaNumber());
        }
        // Only the final row shows the divider; with 3 items, only position 2 shows it. The else
        // branch resets recycled views that were shown as the last row earlier.
        if(position == items.size() - 1){
            holder.downLine.setVisibility(View.VISIBLE);
        } else {
            holder.downLine.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView title, number, price, downTime, upTime, downLine;
    }
}
