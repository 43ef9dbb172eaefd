/*
 * Click handler that finishes the FocusMediaMoreActivity it was created with, whatever view was
 * clicked.
 */
package com.example.mediaproject;

import android.view.View;

class FocusFinishClickListener implements View.OnClickListener {
	
	final FocusMediaMoreActivity activity;
	
	FocusFinishClickListener(FocusMediaMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
