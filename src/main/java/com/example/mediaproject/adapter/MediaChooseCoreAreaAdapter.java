/*
 * Lists core-area entries by their para_key and highlights one selected row, using the same row
 * view ids, colours and recycling as the category list adapter. selectedPosition starts at 0.
 * setSelectedPosition only stores the index, so the highlight moves only once the caller refreshes
 * the list.
 */
package com.example.mediaproject.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mediaproject.R;
import com.example.mediaproject.entity.MediaChooseCoreArea;

import java.util.ArrayList;

/**
 * 核心城市用adapter
 *
 */
public class MediaChooseCoreAreaAdapter extends BaseAdapter {

	private ArrayList<MediaChooseCoreArea.DataEntity.ItemsEntity> items = null;
	private int selectedPosition;
	private int layoutResId;
	private Context context;

	public MediaChooseCoreAreaAdapter(Context context,ArrayList<MediaChooseCoreArea.DataEntity.ItemsEntity> list, int layoutId) {
		this.selectedPosition = 0;
		this.layoutResId = R.layout.search_more_morelist_item;
		this.context = context;
		items = list;
		// The supplied layout replaces the default assigned above. It needs the
		// Search_more_moreitem_txt and More_list_lishi views.
		this.layoutResId = layoutId;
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
		CoreAreaHolder holder = null;
		if (convertView == null) {
			holder = new CoreAreaHolder();
			convertView = View.inflate(context, layoutResId, null);
			holder.text = (TextView) convertView
					.findViewById(R.id.Search_more_moreitem_txt);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.More_list_lishi);
			convertView.setTag(holder);

		} else
			holder = (CoreAreaHolder) convertView.getTag();
		holder.text.setText(items.get(position).getPara_key());
		// Defaults are reapplied on each bind so a recycled row does not keep an old highlight.
		// Only the selected position then gets the orange text and the top background.
		holder.container
				.setBackgroundResource(R.drawable.my_list_txt_background);
		holder.text.setTextColor(Color.parseColor("#FF666666"));
		if (position == selectedPosition) {
			holder.container
					.setBackgroundResource(R.drawable.search_more_morelisttop_bkg);
			holder.text.setTextColor(Color.parseColor("#FFFF8C00"));
		}
		return convertView;
	}

	public void setSelectedPosition(int pos) {
		selectedPosition = pos;
	}

	private static class CoreAreaHolder {
		TextView text;
		LinearLayout container;
	}
}
