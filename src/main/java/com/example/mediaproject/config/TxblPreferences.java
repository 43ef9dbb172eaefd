/*
 * Opens the private preferences file shared_txbl and keeps it with an editor; the class defines no
 * accessors, so only the constructor touches these fields.
 */
package com.example.mediaproject.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * shared_txbl 偏好设置
 */
public class TxblPreferences {
	private Context context;
	private SharedPreferences preferences;
	private Editor editor;
	private String prefsFileName = "shared_txbl";
	public TxblPreferences(Context appContext) {
		this.context = appContext;
		this.preferences = context.getSharedPreferences(this.prefsFileName,
				Context.MODE_PRIVATE);
		this.editor = this.preferences.edit();
	}
}
