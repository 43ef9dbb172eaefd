/*
 * Reports whether the device has an active network and whether that network is WiFi, querying
 * ConnectivityManager afresh on each call and keeping the last result in fields.
 */
package com.example.mediaproject.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 检测网络状态
 */
public class NetworkChecker {

	private ConnectivityManager connectivityManager;
	private NetworkInfo networkInfo;

	/**
	 * 检测网络
	 *
	 * @param context
	 * @return 有活动网络时返回true
	 */
	public boolean isNetworkAvailable(Context context) {
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = connectivityManager.getActiveNetworkInfo();
		// This only checks that an active network exists, not that it is connected, unlike
		// isWifiConnected below.
		if (networkInfo == null) {
			return false;
		} else
                networkInfo.getTypeName();
		return true;
	}

	/**
	 * 当前活动网络是否为WiFi
	 */
	public boolean isWifiConnected(Context context) {
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = connectivityManager.getActiveNetworkInfo();
		// True only when an active network exists, is connected and has type TYPE_WIFI.
		return networkInfo != null && networkInfo.isConnected()
				&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
