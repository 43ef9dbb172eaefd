/*
 * Bound service that downloads an APK from a URL passed in the binding intent to a fixed file on
 * external storage. onBind reads the "url" and "id" extras, creates the download folder, deletes
 * any earlier copy of the file, builds the notification, and starts the download with a
 * DownloadCallback that handles everything after that. Clients reach the service through
 * DownloadBinder and register a ProgressListener with setProgressListener, which the callback
 * invokes without a null check on each progress update.
 */
package com.example.mediaproject.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.example.mediaproject.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.lang.reflect.Method;

public class UpdateService extends Service {

	private HttpHandler downloadHandler;
	/**
	 * Taken from the "id" extra, default 0, and reused for every notify and cancel so each update
	 * replaces the previous notification.
	 */
	int notificationId = 0;
	private String url = "";
	NotificationManager notificationManager = null;
	private Notification notification = null;
	NotificationCompat.Builder notificationBuilder;
	/**
	 * Package-private so DownloadCallback can read the target file and the shared progress
	 * directly.
	 */
	File apkFile;
	int progress;
	private File downloadDir;
	private DownloadBinder binder = new DownloadBinder();
	ProgressListener progressListener = null;

	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	public class DownloadBinder extends Binder {
		public UpdateService getService() {
			return UpdateService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.v("UpdateService", "开启下载服务  onBind ");
		Log.v("UpdateService", "url = " + intent.getStringExtra("url"));

		// Android normally calls onBind once for a given intent and hands later clients the same
		// binder, so this setup and download run once per service instance.
		notificationId = intent.getIntExtra("id", 0);
		url = intent.getStringExtra("url");

		notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();

		// 下载目录
		downloadDir = new File(android.os.Environment.getExternalStorageDirectory() + "/Media_Download");
		// 如果没有文件夹 就新建一个文件夹
		if (!downloadDir.exists()) 
			downloadDir.mkdirs();
		
		apkFile = new File(android.os.Environment.getExternalStorageDirectory() + "/Media_Download/MediaProject.apk");
		// Removing an old copy means the resumable download below has nothing to resume and starts
		// from byte zero.
		if(apkFile.exists()){
			apkFile.delete() ;
		}
		
		String apkPath = android.os.Environment.getExternalStorageDirectory() + "/Media_Download/MediaProject.apk";

		notificationBuilder = new NotificationCompat.Builder(this);
		notificationBuilder.setContentTitle("示例应用");
		notificationBuilder.setSmallIcon(R.drawable.new_icon);
		notificationBuilder.setProgress(100, 0, false);
		notificationBuilder.setAutoCancel(true);
		HttpUtils http = new HttpUtils();
		// In xUtils the flags are autoResume=true and autoRename=false, so the file keeps the
		// fixed name that DownloadCallback later hands to the installer.
		downloadHandler = http.download(url, apkPath, true, false, new DownloadCallback(this));
		return binder;
	}

	@Override
	public void onCreate() {
		Log.v("UpdateService", "开启下载服务  onCreate() ");
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Builds a new Notification from the builder's current state on each call, so progress changes
	 * appear.
	 */
	final void showNotification(NotificationCompat.Builder notificationBuilder, int id) {
		Notification n = notificationBuilder.build();
		notificationManager.notify(id, n);
	}

	/**
	 * Uses reflection on the "statusbar" system service because the collapse methods are not part
	 * of the public SDK. API 16 and below name the method collapse and later versions name it
	 * collapsePanels. Any exception, including a missing method or a denied call, is caught and
	 * printed, so callers never see a failure.
	 */
	public static void collapseStatusBar(Context context) {
		try {
			Object statusBarManager = context.getSystemService("statusbar");
			Method collapse;
			if (Build.VERSION.SDK_INT <= 16) {
				collapse = statusBarManager.getClass().getMethod("collapse");
			} else {
				collapse = statusBarManager.getClass().getMethod("collapsePanels");
			}
			collapse.invoke(statusBarManager);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

}
