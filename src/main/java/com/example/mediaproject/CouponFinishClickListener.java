/*
 * Click handler that finishes the CouponeMediaMoreActivity it was created with, whatever view was
 * clicked.
 */
package com.example.mediaproject;

import android.view.View;

class CouponFinishClickListener implements View.OnClickListener {
	
	final CouponeMediaMoreActivity activity;
	
	CouponFinishClickListener(CouponeMediaMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
