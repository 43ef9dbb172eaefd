/*
 * Lists news items with a title and a time for each row. It keeps no view holder, so the two text
 * views are looked up on every bind. Times longer than ten characters are cut to their first ten
 * characters.
 */
package com.example.mediaproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.mediaproject.R;
import com.example.mediaproject.entity.MediaNews;

import java.util.ArrayList;

/**
 * 资讯类适配
 */

public class NewsAdapter extends BaseAdapter {

    /** 新闻条目数据 */
    private ArrayList<MediaNews.DataEntity.ItemsEntity> newsItems;

    private Context context;

    public NewsAdapter(ArrayList<MediaNews.DataEntity.ItemsEntity> news, Context context) {
        super();
        this.newsItems = news;
        this.context = context;
    }

    public int getCount() {
        // The list must not be null; size is called on it directly.
        return newsItems.size();
    }

    public Object getItem(int position) {
        return newsItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view and a context is set.
        if (convertView == null && context != null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news, null);
        }
        // 两个TextView，标题和时间
        TextView title = (TextView) convertView.findViewById(R.id.news_item_title);
        TextView time = (TextView) convertView.findViewById(R.id.news_item_time);
        title.setText(newsItems.get(position).getN_title());
        // 时间超过10个字符时只显示前10个字符
        String nTime = newsItems.get(position).getN_time();
        // Example: a 19-character timestamp is cut to its first 10 characters; a value of 10
        // characters or fewer is shown whole, and null is set as is, which TextView shows as
        // empty.
        if (nTime != null && nTime.length() > 10) {
            time.setText(nTime.substring(0, 10));
        } else {
            time.setText(nTime);
        }
        return convertView;
    }

}
