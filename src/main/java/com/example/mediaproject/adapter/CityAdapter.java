/*
 * Feeds a list or grid with one text row per city, where each city is a string map and only its
 * "area_name" entry is shown. Each row is inflated once from item_city and then reused through a
 * holder stored in the view tag, so a recycled row only has its text rebound.
 */
package com.example.mediaproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.mediaproject.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CityAdapter extends BaseAdapter {

    /**
     * Held as passed in by the caller; getCount and getView read it directly on every call.
     */
    private ArrayList<HashMap<String,String>> cities;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the holder of whichever row getView touched last and is overwritten on every call, so
     * its value is only meaningful inside that call.
     */
    private ViewHolder holder;
    public CityAdapter(Context context, ArrayList<HashMap<String,String>> cities) {
        this.context = context;
        this.cities = cities;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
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
            convertView = inflater.inflate(R.layout.item_city, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_city);
            convertView.setTag(holder);
        }
        // Only the "area_name" entry is read; any other keys in the map are ignored.
        holder.name.setText(cities.get(position).get("area_name"));
        return convertView;
    }
    class ViewHolder{
        TextView name;
    }
}
