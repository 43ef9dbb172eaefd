package com.example.mediaproject.activity;

import android.widget.RadioGroup;

class MainTabListener implements RadioGroup.OnCheckedChangeListener {
	final MainActivity activity;

	/**
	 * Initializes a new instance with its reference to the enclosing
	 * controller.
	 */
	MainTabListener(MainActivity act) {
		activity = act;
	}

	/**
	 * When a radio button is checked, this shows the corresponding fragment.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// checkedId is used as the list index, so the radio button ids must fall between 0 and 3.
		activity.switchFragment(activity.fragments.get(checkedId));
	}
}
