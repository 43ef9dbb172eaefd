/*
 * Sends one user action record to the server when the device has a network and the action type is
 * not empty. upload refreshes the connection state, the province from MyApplication and the
 * timestamp. postLog then POSTs these with the stored user id and platform "0" to the URL in
 * R.string.uploadUserActionLog, and UploadCallback handles the reply.
 */
package com.example.mediaproject.stats;

import com.example.mediaproject.app.NetworkChecker;
import android.app.Activity;

import com.example.mediaproject.R;
import com.example.mediaproject.app.MyApplication;
import com.example.mediaproject.config.UserPreferences;
import com.example.mediaproject.util.DateUtils;
import com.example.mediaproject.util.StringUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.RequestParams;

/**
 * 上传用户操作日志记录到服务器
 *
 */
public class QueryLoader{

	private UserPreferences userPreferences;
    /**
     * Package-private so UploadCallback can use it as the Toast context.
     */
    Activity activity;
	private boolean connected = false;
	/** 地址*/
	private String addr;
	/** 用户操作时间*/
	private String actTime;
	/** 客户端类型*/
	private String platform = "0";
	/** 全局数据*/
	private MyApplication app=MyApplication.getInstance();
	public QueryLoader(Activity activity) {
		userPreferences=new UserPreferences(activity);
        this.activity=activity;
	}

	/**
	 * 联网且动作类型不为空时上传用户操作记录
	 *
	 * @param actType
	 *            动作类型编码
	 * @param actDescription
	 *            动作描述
	 */
	public void upload(String actType, String actDescription) {
		// Refreshed on every call, so each upload reflects the network state at that moment.
		connected = new NetworkChecker().isNetworkAvailable(activity);
		addr = app.getProvince();
		actTime = DateUtils.getCurrentTimestamp();
		// A null actType throws NullPointerException here; an empty one, such as a ParamsBuilder
		// miss, sends nothing.
		if (connected && !actType.equals("")) {
				postLog(actType, actDescription);
		}
	}

	/**
	 * POST操作记录
	 *
	 * @param actType
	 *            动作类型编码
	 * @param actDescription
	 *            动作描述
	 */
	private void postLog(String actType, String actDescription) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// All six values go as form body fields named to match the server's log columns.
		params.addBodyParameter("user_id", userPreferences.getUserId());
		params.addBodyParameter("addr", addr);
		params.addBodyParameter("act_type", actType);
		params.addBodyParameter("act_time", actTime);
		params.addBodyParameter("act_description", actDescription);
		params.addBodyParameter("platform", platform);
		// The request is asynchronous, so upload returns before the server answers.
		http.send(HttpRequest.HttpMethod.POST, activity.getString(R.string.uploadUserActionLog), params,new UploadCallback(this));
	}

}
