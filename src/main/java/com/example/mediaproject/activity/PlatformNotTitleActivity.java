/*
 * Generic host that creates a fragment from a class name given in the "intent_ation_key_to" extra
 * and places it in the no-title layout's container. When the extra is missing or empty, the
 * container stays empty.
 */
package com.example.mediaproject.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.example.mediaproject.R;
import com.example.mediaproject.base.BaseActv;

public class PlatformNotTitleActivity extends BaseActv implements View.OnClickListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_no_title);
		String strTo = getIntent().getStringExtra("intent_ation_key_to");
		
		if (!TextUtils.isEmpty(strTo)) {
			// Fragment.instantiate creates the fragment by reflection from the class name. The
			// class must therefore be a Fragment with a public no-argument constructor; otherwise
			// it throws at runtime.
			replaceFragment(Fragment.instantiate(this, strTo));
		}
	}
	
	private void replaceFragment(Fragment fragment) {
		FragmentManager manager =this.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.fragment, fragment);
		transaction.commitAllowingStateLoss();
	}


	@Override
	public void onClick(View v) {
		
		
	}

	
}
