/*
 * Launch screen that shows the logo full screen and loads server data before moving on. onCreate
 * sends either a config request (LunchInfoCallback) or a version request (LunchVersionCallback).
 * handleVersionResponse records the download path and version numbers in MyApplication and
 * UserPreferences, sets the update flag, then checkNetworkAndStart starts the next step on a new
 * thread: LunchToLoginRunnable without a stored user id, StartMainTask with one, and QuitTask when
 * no network is available.
 */
package com.example.mediaproject;

import com.example.mediaproject.app.NetworkChecker;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.mapapi.search.geocode.GeoCoder;
import com.example.mediaproject.app.MyApplication;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.config.UserPreferences;
import com.example.mediaproject.entity.MediaVersion;
import com.example.mediaproject.util.DateUtils;
import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.StringUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class LunchActivity extends Activity {

	com.example.mediaproject.app.MyApplication application;
	// 地图检索服务
	GeoCoder geoCoder = null;
	String cachedAddress = "";
	UserPreferences appConfig;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.logo);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		appConfig = new UserPreferences(this);
		application = MyApplication.getInstance();
		// The config request is sent when any of the three checks holds; the version request is
		// sent directly here only when an update is not due, the network is unavailable and a user
		// id is stored.
		if (StringUtils.needConfigUpdate(getApplicationContext())
				|| new NetworkChecker().isNetworkAvailable(getApplicationContext())
				|| !StringUtils.hasUserId(getApplicationContext())) {
			LogUtil.debug("11111111111111111");
			fetchConfigs();
		} else {
			fetchVersionInfo();
		}
	}
	private void fetchConfigs() {
		// 今天获取最新配置信息的时间。。。
		appConfig.setUpdataConfigTime(DateUtils.getToday());
		HttpUtils httpUtils = new HttpUtils();
		RequestParams requestParams = new RequestParams();
		LogUtil.debug("URL_GET_CONFIGS=" + ApiUrls.getConfigsUrl);
		httpUtils.send(HttpRequest.HttpMethod.GET, ApiUrls.getConfigsUrl,
				requestParams, new LunchInfoCallback(this));
	}



	final void fetchVersionInfo() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams requestParams = new RequestParams();
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.getVersionUrl,
				requestParams, new LunchVersionCallback(this));
	}

	/**
	 * Each branch runs its task on a new thread, so the decision returns at once and the task does
	 * the actual switch.
	 */
	protected void checkNetworkAndStart() {
		if (new NetworkChecker().isNetworkAvailable(getApplicationContext())) {
			if (!StringUtils.hasUserId(this.getApplicationContext())) {
				Thread thread = new Thread(new LunchToLoginRunnable(this));
				thread.start();
			} else {
				Thread thread = new Thread(new StartMainTask(this));
				thread.start();
			}
		} else {
			Thread thread = new Thread(new QuitTask(this));
			thread.start();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	
	/**
	 * Expects a JSON body with data.items holding at least one entry; only the first entry is
	 * read.
	 */
	final void handleVersionResponse(String strResult) {
		Gson gson = new Gson();
		MediaVersion mediaVersion = gson.fromJson(strResult,
				MediaVersion.class);
		MediaVersion.DataEntity dataEntity = mediaVersion.getData();
		List<MediaVersion.DataEntity.ItemsEntity> items = dataEntity.getItems();
		MediaVersion.DataEntity.ItemsEntity itemsEntity = items.get(0);

		// 下载路径
		application.setDownloadFileName(itemsEntity.getAv_android_path());
		application.setAvVersionCode(itemsEntity.getAv_version_code());
		// Stored in MyApplication as a string, while UserPreferences below receives the number.
		application.setNewAppVersionCode(itemsEntity.getVersion_code() + "");
		appConfig.setVersionCode(itemsEntity
				.getVersion_code());
		// 版本号
		if (itemsEntity
				.getVersion_code() >(Integer.parseInt(this
						.getResources().getString(R.string.version_code)))) {
			application.setHasUpdate(true);
		} else {
			application.setHasUpdate(false);
		}
		// 检查网络并启动
		checkNetworkAndStart();
	}

}
