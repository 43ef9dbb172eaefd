/*
 * Holds app-wide state (location, device and version details, update flags, tracked activities and
 * request parameters) and sets up the Baidu map SDK and the Universal Image Loader when the
 * process starts. onCreate stores the instance that getInstance returns, then calls
 * initImageLoader. That method builds a disk- and memory-caching configuration through
 * createImageLoaderConfig, or falls back to initUniversalImageLoader when none could be built.
 * Other classes read and write the public fields and accessors directly, so every value here is
 * shared across the whole app.
 */
package com.example.mediaproject.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.baidu.mapapi.SDKInitializer;
import com.example.mediaproject.R;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Application基类
 *
 */
public class MyApplication extends Application {

	/** 单例*/
	public static MyApplication instance;
	/** activities列表*/
	public List<Activity> activities = new LinkedList<Activity>();
	public ArrayList<String> collectedMediaIds = new ArrayList<String>();
	/** 所在城市*/
	public  String city = "";
	/** 所在省*/
	public  String province = "";
	/** session id*/
	private String sessionId = "";
	/** 请求参数*/
	public RequestParams requestParams;
	/** 经度*/
	public double longitude;
	/** 纬度*/
	public double latitude;
	/** 所在地址*/
	public  String address = "";
	/** 设备ID*/
	private String deviceId = "";
	/** IMEI*/
	private String imei = "";
	/**
	 * Built by createImageLoaderConfig; initImageLoader reuses it on later calls instead of
	 * building a new configuration.
	 */
	private ImageLoaderConfiguration imageLoaderConfig;
	/** 是否显示引导页*/
	public boolean showGuide = true;
	/** 是否为调试模式*/
	public boolean debugMode = true;
	/** 版本号*/
	public  String versionName = "";
	/** 渠道号*/
	public  String channel = "";
	/** 服务器上新版本的文件名*/
	private String downloadFileName = "";
	/** 服务器上新版本的版本号*/
	private String newAppVersionCode = "";
	private String avVersionCode = "";
	/** 是否有新版本*/
	public boolean hasUpdate;
	/** 所在区域*/
	private String areaAttr = "";
	/** 修改媒体时是否需要下载服务器上的图片*/
	public boolean needLoadImages = true;
	@Override
	public void onCreate() {
		super.onCreate();
		// Stored before the SDK and image loader start, so a getInstance call made during their
		// setup returns this object rather than creating another.
		instance = this;
		/**
		 * 初始化百度地图SDK
		 */
		SDKInitializer.initialize(this);
		// Overwrites the empty default with the string resource R.string.version.
		versionName = this.getResources().getString(R.string.version);
		initImageLoader(getApplicationContext());
	}

    /**
     * 初始化UniversalImageLoader库
     * @param context
     */
    public void initImageLoader(Context context) 
    {  
    	// Prefer the cached configuration and only build one when none exists yet.
    	ImageLoaderConfiguration config=null;
    	if(imageLoaderConfig!=null){
    		config=imageLoaderConfig;
    	}else {
    		config=createImageLoaderConfig(context);
		}
    	// config is null only when the first build failed, because the IOException path leaves the
    	// field null. The loader is then still initialised, with the simpler setup in
    	// initUniversalImageLoader.
    	if(config==null){
    		initUniversalImageLoader(context);
    		return;
    	}
    	// Initialize ImageLoader with configuration.  
    	ImageLoader.getInstance().init(config);  
    }  
    private  ImageLoaderConfiguration createImageLoaderConfig(Context context) 
    {  
    	// Cache directory for downloaded images. If it comes back null, the check below builds the
    	// same subpath under the external storage root, e.g. <root>/autohomemain/img.
    	File cacheDir = StorageUtils.getOwnCacheDirectory(context,"/autohomemain/img");  
		//取不到缓存目录时，在SD卡上使用自定义的二级目录  
		   if(cacheDir == null){  
		      String storagePathString = Environment.getExternalStorageDirectory().getPath()+"/autohomemain/img";          
		      cacheDir = new File(storagePathString);  
		    }  
		//将配置的相关的内存和SD卡的配置完成  
		    DisplayImageOptions options = new DisplayImageOptions.Builder()  
		    .cacheOnDisk(true)  
		    .cacheInMemory(true)  
		    .imageScaleType(ImageScaleType.NONE)
		    .build();  
		    StorageUtils.getOwnCacheDirectory(context, Environment.getDataDirectory().getAbsolutePath() + File.separator + "cacheDir");
		try {
			// The disk cache is capped at 200*1024*1024 = 209,715,200 bytes (200 MiB) and names
			// its files by the MD5 of each image key. WeakMemoryCache lets the garbage collector
			// drop cached bitmaps, and FIFO serves load requests in arrival order.
			imageLoaderConfig= new ImageLoaderConfiguration.Builder(context)  
			.threadPoolSize(5)  
			.taskExecutor(AsyncTask.THREAD_POOL_EXECUTOR)  
			.taskExecutorForCachedImages(AsyncTask.THREAD_POOL_EXECUTOR)  
			.denyCacheImageMultipleSizesInMemory()  
			.memoryCache(new WeakMemoryCache())  
			.diskCache(new LruDiskCache(cacheDir, new Md5FileNameGenerator(), 200*1024*1024))  
			.tasksProcessingOrder(QueueProcessingType.FIFO)  
			.defaultDisplayImageOptions(options)  
			.writeDebugLogs()  
			.build();  } catch (IOException e) {
				// The field keeps its previous value, so this returns null after a failed first
				// build and the earlier configuration after a later failure.
				e.printStackTrace();
			}
			return imageLoaderConfig;
    }  
	/**
	 * Returns the object that onCreate stored; if called before onCreate has run, it creates a
	 * MyApplication with new and keeps that instead.
	 */
	public static MyApplication getInstance() {
		if (null == instance) {
			instance = new MyApplication();
		}
		return instance;
	}

	/**
	 * add Activity 添加Activity到容器中
	 */
	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	// 遍历所有Activity并finish，然后退出进程
	public void exitApp() {
		// Finishes each activity registered through addActivity, in the order added, then
		// System.exit(0) ends the whole process.
		for (Activity activity : activities) {
			activity.finish();
		}
		System.exit(0);
	}

	public void setCollectedMediaIds(ArrayList<String> collectedMediaIds) {
		// Keeps the caller's list itself, so later changes the caller makes to it show up here.
		this.collectedMediaIds = collectedMediaIds;
	}

	public RequestParams getRequestParams() {
		return requestParams;
	}

	public void setRequestParams(RequestParams requestParams) {
		this.requestParams = requestParams;
	}

	/**
	 * 所在城市
	 * @return 城市
	 */
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	/**
	 * 所在地址
	 * @return 地址
	 */
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * 显示引导页
	 */
	public void setShowGuide(boolean showGuide) {
		this.showGuide = showGuide;
	}
	/**
	 * 设置是否调试模式
	 */
	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}
	/**
	 * 获取版本号
	 * @return 版本号
	 */
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * 所在省
	 */
	public String getProvince() {
		return province;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

    /**
     * Fallback setup with no custom disk cache. Thread priority NORM_PRIORITY - 2 = 5 - 2 = 3
     * keeps image work below normal threads, and LIFO serves the newest request first.
     */
    public static void initUniversalImageLoader(Context context) {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        builder.threadPriority(Thread.NORM_PRIORITY - 2);
        builder.denyCacheImageMultipleSizesInMemory();
        builder.discCacheFileNameGenerator(new Md5FileNameGenerator());
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        builder.writeDebugLogs();
        ImageLoaderConfiguration config = builder.build();
        ImageLoader.getInstance().init(config);

    }

	/**
	 * 设备ID
	 */
	public String getDeviceIdString() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * IMEI
	 */
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}


	public String getDownloadFileName() {
		return downloadFileName;
	}
	public void setDownloadFileName(String downloadFileName) {
		this.downloadFileName = downloadFileName;
	}
	public String getNewAppVersionCode() {
		return newAppVersionCode;
	}
	public void setNewAppVersionCode(String newAppVersionCode) {
		this.newAppVersionCode = newAppVersionCode;
	}
	public void setAvVersionCode(String avVersionCode) {
		this.avVersionCode = avVersionCode;
	}
	public void setHasUpdate(boolean hasUpdate) {
		this.hasUpdate = hasUpdate;
	}
	public String getAreaAttr() {
		return areaAttr;
	}
	public void setAreaAttr(String areaAttr) {
		this.areaAttr = areaAttr;
	}
	public void setNeedLoadImages(boolean needLoadImages) {
		this.needLoadImages = needLoadImages;
	}
}
