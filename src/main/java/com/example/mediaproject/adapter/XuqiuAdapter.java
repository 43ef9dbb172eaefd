/*
 * Shows a user's requirement entries as rows with industry, time, media type and budget. It reuses
 * only the inflated row view and looks up the four TextViews again on every bind instead of
 * caching them in a holder.
 */
package com.example.mediaproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.mediaproject.R;
import com.example.mediaproject.entity.MediaUserXuqiu;

import java.util.ArrayList;

public class XuqiuAdapter extends BaseAdapter {
    private ArrayList<MediaUserXuqiu.DataEntity.ItemsEntity> items;
    private Context context;

    public XuqiuAdapter(ArrayList<MediaUserXuqiu.DataEntity.ItemsEntity> items, Context context) {
        this.items = items;
        this.context = context;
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_userxuqiu,null);
        }
        TextView txt_xuqiu_hangye = (TextView)convertView.findViewById(R.id.xuqiu_item_hangye);
        TextView txt_xuqiu_time = (TextView)convertView.findViewById(R.id.xuqiu_item_uptime);
        TextView txt_xuqiu_type = (TextView)convertView.findViewById(R.id.xuqiu_item_type);
        TextView txt_xuqiu_yusuan = (TextView)convertView.findViewById(R.id.xuqiu_item_yusuan);


        txt_xuqiu_hangye.setText(items.get(i).getCr_industry());
        String time= items.get(i).getCr_time();
        // The last five characters of the time are dropped, e.g. a 21-character value keeps its
        // first 16. A value shorter than five characters makes substring throw.
        String timestr = time.substring(0,time.length()-5);

        txt_xuqiu_time.setText(timestr);
        txt_xuqiu_type.setText("媒体类型：" + items.get(i).getCr_media_type());
        // The budget is wrapped in label text, e.g. 50 becomes "我的预算： ￥50万".
        txt_xuqiu_yusuan.setText("我的预算： ￥" + items.get(i).getCr_budget() + "万");
        return convertView;
    }
}
