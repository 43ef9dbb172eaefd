/*
 * Shows an OrderFragment built from an order status string that arrives as an intent extra. start
 * stores the status under "intent_order_status", and onCreate reads it back under the same key.
 * loadFragment then passes it to OrderFragment.newInstance and places the fragment in the no-title
 * layout's container.
 */
package com.example.mediaproject.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.example.mediaproject.R;
import com.example.mediaproject.base.BaseActv;
import com.example.mediaproject.category.OrderFragment;

public class OrderItemActivity extends BaseActv implements View.OnClickListener {
	private Fragment fragment;
	/**
	 * The empty default is always overwritten in onCreate; getStringExtra returns null when the
	 * extra is absent, so the fragment may receive null.
	 */
	private String orderStatus="";
	
	public static void start(Context context,String orderStatus) {
		Intent intent = new Intent();
		intent.setClass(context, OrderItemActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// This key must match the one read in onCreate, or the status arrives as null.
		intent.putExtra("intent_order_status", orderStatus);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_no_title);
		
		orderStatus = getIntent().getStringExtra("intent_order_status");
		
		loadFragment();
	}
	
	
	private void loadFragment() {
		fragment = OrderFragment.newInstance(orderStatus);
		FragmentManager manager = OrderItemActivity.this.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.fragment, fragment);
		// Allows the commit even after the state has been saved, at the cost of possibly losing it
		// on restore.
		transaction.commitAllowingStateLoss();
	}


	@Override
	public void onClick(View v) {
		
	}

}
