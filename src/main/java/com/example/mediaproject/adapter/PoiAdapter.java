/*
 * Lists map search results as name and address rows, with a marker view shown only on the first
 * row when that entry's name is empty. Unlike the holder-based adapters, it looks up the three
 * text views on every getView call.
 */
package com.example.mediaproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.mediaproject.R;
import com.example.mediaproject.entity.BaidumapPoiList;

import java.util.ArrayList;

public class PoiAdapter extends BaseAdapter {

    private ArrayList<BaidumapPoiList> pois;
    private Context context;
    /**
     * The list comes first and the context second, the reverse of the other adapters here.
     */
    public PoiAdapter(ArrayList<BaidumapPoiList> pois,   Context context) {
    	this.pois = pois;
        this.context=context;
    }

    @Override
    public int getCount() {
        return pois.size();
    }

    @Override
    public Object getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are; the findViewById lookups below still run on every
        // call.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mapchoose_list, null);
        }
        TextView iscurrent=(TextView) convertView.findViewById(R.id.item_maplist_iscurrent);
        TextView name=(TextView) convertView.findViewById(R.id.item_maplist_name);
        TextView address=(TextView) convertView.findViewById(R.id.item_maplist_address);
        // The marker needs both position 0 and an empty name, so a first entry that has a name
        // hides it. Both branches set the same texts, so only the marker's visibility differs.
        if(position==0&&pois.get(position).getName().equals("")){
            iscurrent.setVisibility(View.VISIBLE);
            name.setText(pois.get(position).getName());
            address.setText(pois.get(position).getAddress());
        }else{
            iscurrent.setVisibility(View.GONE);
            name.setText(pois.get(position).getName());
            address.setText(pois.get(position).getAddress());
        }
        return convertView;
    }

}
