/*
 * Opens MediaPPTActivity for the tapped media entry, passing its type as cat_id and its name as
 * cat_name.
 */
package com.example.mediaproject;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MediaItemClickListener implements AdapterView.OnItemClickListener {
	
	final FocusMediaMoreActivity activity;
	
	MediaItemClickListener(FocusMediaMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (arg2 >= 0) {
			Intent topicIntent = new Intent();
			// The position indexes focusMediaList directly, so that list must hold the same items,
			// in the same order, as the adapter behind the clicked view.
			topicIntent.putExtra("cat_id",
					activity.focusMediaList.get(arg2).getmStrMeidaType());
			topicIntent.putExtra("cat_name", activity.focusMediaList.get(
					arg2).getmStrMediaName());
			topicIntent.setClass(activity.getApplicationContext(),
					MediaPPTActivity.class);
			activity.startActivity(topicIntent);
		}
	}

}
