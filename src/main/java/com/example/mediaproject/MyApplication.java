/*
 * Application subclass whose onCreate initializes the Baidu map SDK and the Universal Image
 * Loader, then reads the version string from resources. The public fields hold app-wide values
 * that other code can read and change.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {

	public List<Activity> activities = new LinkedList<>();
	public String token = "";
	public String account = "";
	private String secret = "";
	public String city = "";
	public boolean firstRun = true;
	public boolean networkEnabled = true;
	
	public String version = "";
	public String channel = "";
	
	@Override 
	public void onCreate() {  
	    super.onCreate();  
	    SDKInitializer.initialize(this);
	    MyApplication.initImageLoader(getApplicationContext());
	    version = getResources().getString(R.string.version);
	}  
	
	/**
	 * Loader threads run at priority 3 (NORM_PRIORITY 5 minus 2), the newest queued request loads
	 * first, memory holds one size per image, and disk-cache files are named by MD5.
	 */
	public static void initImageLoader(Context context) {  
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)  
                .threadPriority(Thread.NORM_PRIORITY - 2)  
                .denyCacheImageMultipleSizesInMemory()  
                .discCacheFileNameGenerator(new Md5FileNameGenerator())  
                .tasksProcessingOrder(QueueProcessingType.LIFO)  
                .writeDebugLogs()  
                .build();  
        // The loader must be initialized before ImageLoader.getInstance() is used to display
        // images, so this runs from Application.onCreate.
        ImageLoader.getInstance().init(config);  
    }  

}
