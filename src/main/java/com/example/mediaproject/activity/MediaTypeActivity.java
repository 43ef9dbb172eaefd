/*
 * Full-screen host for a MediaCategoryFragment created with true, where the main tab creates it
 * with false. It is shown in the single container of the no-title layout. start launches it from
 * any Context, and loadFragment runs once from onCreate, replacing whatever the container holds.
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
import com.example.mediaproject.category.MediaCategoryFragment;

public class MediaTypeActivity extends BaseActv implements View.OnClickListener {
	private Fragment fragment;
	
	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MediaTypeActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets start be called with a Context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_no_title);
		loadFragment();
	}
	
	
	private void loadFragment() {
		fragment = MediaCategoryFragment.newInstance(true);
		FragmentManager manager = MediaTypeActivity.this.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.fragment, fragment);
		// Unlike commit, this does not throw when the activity's state has already been saved; in
		// that case the change can be lost on restore.
		transaction.commitAllowingStateLoss();
	}


	@Override
	public void onClick(View v) {
		
	}

}
