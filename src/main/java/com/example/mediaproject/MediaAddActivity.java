/*
 * Collects a new media listing and posts it to the server. Camera shots and gallery picks are
 * recompressed to JPEG quality 30 and kept under Media_World on external storage, and
 * loadCachedImages restores them when the screen opens again. The pickers write their results into
 * auxiliary TextViews, which validateAndSubmit later reads as the values to submit. The address is
 * prefilled from the application's cached address or, when that is empty, from a Baidu location
 * client whose reverse-geocode result arrives in onGetReverseGeoCodeResult. Submitting validates
 * every input in a fixed order and then calls uploadImages, while uploadMediaInfo sends the text
 * fields with an image URL string; every decoded bitmap goes into the shared bitmaps list so
 * clearCache and onDestroy can recycle it.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.example.mediaproject.adapter.AreaAdapter;
import com.example.mediaproject.adapter.ChooseParemsAdapter;
import com.example.mediaproject.adapter.MediaStateAdapter;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.config.UserPreferences;
import com.example.mediaproject.entity.ChooseParems;
import com.example.mediaproject.entity.MediaChooseCity;
import com.example.mediaproject.entity.MediaState;
import com.example.mediaproject.util.AssetReader;
import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.StringUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also acts as the geocoder listener, so reverse-geocode results from the GeoCoder created in
 * startLocationClient come back to this activity's two callback methods.
 */
public class MediaAddActivity extends Activity implements OnGetGeoCoderResultListener {

	private TextView titleText;
	ImageView backButton;
	private LinearLayout sellStateLayout;
	private LinearLayout palveLayout;
	private LinearLayout styleLayout;
	private LinearLayout homeAreaLayout;
	private EditText mediaNameInput;
	EditText addressDetailInput;
	private EditText priceYearInput;
	private EditText priceQuarterInput;
	private EditText priceMonthInput;
	private Button nextButton;
	private Button completeButton;
	private ImageView addImageButton;

	TextView sellStateTextView;
	TextView palveTextView;
	TextView styleTextView;
	TextView homeAreaTextView;
	RelativeLayout chooseLayout;
	RelativeLayout sellStateChooseLayout;
	TextView cityDetailText;
	TextView mediaStyleTextOne;
	TextView mediaStyleTextTwo;
	TextView sellStateText;

	private ImageView locationButton;
	private TextView cameraButton;
	private TextView galleryButton;
	AreaAdapter cityAdapter;
	AreaAdapter districtAdapter;
	AreaAdapter subDistrictAdapter;
	private ListView firstLevelList;
	private ListView secondLevelList;
	private ListView thirdLevelList;
	private ListView sellStateList;
	ListView cityList;
	ListView districtList;
	ListView subDistrictList;
	ArrayList<MediaChooseCity.DataEntity.ItemsEntity> cityItems;
	ArrayList<MediaChooseCity.DataEntity.ItemsEntity> districtItems;
	ArrayList<MediaChooseCity.DataEntity.ItemsEntity> subDistrictItems;
	ArrayList<MediaChooseCity.DataEntity.ItemsEntity> shownDistrictItems;
	ArrayList<MediaChooseCity.DataEntity.ItemsEntity> shownSubDistrictItems;
	RelativeLayout cityLayout;
	TextView addressText;
	LinearLayout imageContainer;
	String cityId;
	String districtId;
	TextView cityText;
	TextView districtText;
	RelativeLayout deletePhotoLayout;
	TextView deleteConfirmButton;
	TextView deleteCancelButton;
	// 添加照片弹出层
	RelativeLayout choosePhotoLayout;

	private EditText phoneInput;// 联系电话
	private EditText linkmanInput;// 联系人

	private AssetReader validator;
	/**
	 * Every bitmap decoded, scaled or saved is appended here so it can be recycled later. The same
	 * bitmap can be appended more than once, so the recycle loops check isRecycled before each
	 * call.
	 */
	private List<Bitmap> bitmaps;
	
	private float bitmapHeight;
	/**
	 * Height in pixels that previews are scaled to. For example, a bitmap 900 pixels tall gets a
	 * factor of 225 / 900 = 0.25.
	 */
	private float targetBitmapHeight = 225;
	MediaChooseCity chosenCity;
	
	boolean cityPanelOpen = false;
	boolean flagE = false;
	boolean secondLevelEmpty = false;
	boolean flagG = false;

	private UserPreferences userPrefs;

	/**
	 * Set by SubmitClickListener just before validateAndSubmit runs: true for the 完善 button, false
	 * for 下一步.
	 */
	boolean fullEditMode; // 是起点“完善”进入还是起点“下一步”

	/**
	 * Number of photos currently on the form. It is checked against the limit of 5 in
	 * PhotoAddClickListener.
	 */
	private int imageCount = 0;

	ArrayList<ChooseParems> firstLevelItems = null;
	private ArrayList<ChooseParems> secondLevelItems = null;
	private ArrayList<ChooseParems> thirdLevelItems = null;
	ArrayList<MediaState> sellStates = null;
	ChooseParemsAdapter firstLevelAdapter = null;
	ChooseParemsAdapter secondLevelAdapter = null;
	private ChooseParemsAdapter thirdLevelAdapter = null;
	MediaStateAdapter sellStateAdapter = null;
	ProgressDialog progressDialog = null;

	AssetReader assetReader = new AssetReader();

	/**
	 * Hold the cat_id of the previous item at each level while populateCategories parses, so that
	 * an immediately repeated id is skipped.
	 */
	private String lastLevelOneId = "";
	private String lastLevelTwoId = "";
	private String lastLevelThreeId = "";

	String mediaStyle = "";// 媒体分类
	private String mediaName = "";// 媒体名称
	String styleId1 = "";
	String styleId2 = "";
	String sellState = "";// 销售状态
	private String areaAttr = "";// 区域
	String location = "";// 媒体位置
	private String reserveTextC = "";
	private String reserveTextD = "";
	private String priceYear = "";// 年报价
	private String priceQuarter = "";// 季报价
	private String priceMonth = "";// 月报价
	private String contactName = "";// 联系人
	private String contactPhone = "";// 联系电话

	/**
	 * Timestamp file name from generatePhotoFileName. openCamera sets it before launching the
	 * camera, and onActivityResult reads it back to find the shot.
	 */
	String photoFileName = ""; 
	int counter = 0;
	String draftTextX = "";
	String draftTextY = "";
	String draftTextZ = "";
	String cityName = "";
	String districtName = "";
	String subDistrictName = "";
	/**
	 * Row positions highlighted in the category lists. filterSecondLevel resets
	 * selectedSecondIndex to 0 when it points past the filtered list.
	 */
	int selectedFirstIndex = 0;
	int selectedSecondIndex = 0;
	int selectedThirdIndex = 0;
	int cityIndex = 0;
	int districtIndex = 0;
	int subDistrictIndex = 0;
	String locationInfo;
	String pendingText = "";

	/**
	 * Record which picker panel is open; filterSecondLevel clears palveSelecting when a
	 * first-level choice closes the panel.
	 */
	boolean palveSelecting = false;
	boolean styleSelecting = false;
	boolean sellStateSelecting = false;

	GeoCoder geoCoder = null;

	/**
	 * uploadImages clears this flag, and both submit buttons do nothing while it is false, so
	 * repeated taps cannot start a second upload.
	 */
	boolean canSubmit = true; // 防止连续点击

	RequestParams uploadParams;
	LocationClient locationClient;
	/**
	 * Becomes true in startLocating just before the location client is created; onDestroy relies
	 * on it to know that geoCoder exists.
	 */
	private boolean locating = false;
	com.example.mediaproject.app.MyApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title window feature must be requested before setContentView, or the framework
		// rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		com.example.mediaproject.app.MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_meidia_add);
		validator = new AssetReader();
		
		// Without a stored user id, the login screen opens and this activity finishes. finish()
		// only schedules the close, so the rest of onCreate still runs and binds the views.
		if (!StringUtils.hasUserId(this)) {
			//开启登录页面
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			intent.putExtra("activity", "MediaAddActivity");
			startActivity(intent);
			finish();
		}

		bindViews();
		userPrefs = new UserPreferences(getApplicationContext());
		application = com.example.mediaproject.app.MyApplication.getInstance();
		
		// Uses the stored user name to prefill the contact phone field, unless that name is empty.
		if(!userPrefs.getUserName().equals(""))
		{
			phoneInput.setText(userPrefs.getUserName());
		}

		bitmaps = new ArrayList<Bitmap>();		
		// These defaults are the values submitted when the user never opens the sell-state or
		// style pickers. The two visible labels get matching default text.
		sellStateText.setText("0");
		mediaStyleTextOne.setText("1751776268");
		mediaStyleTextTwo.setText("5252512547");
		styleTextView.setText("商业机器人>27吋");
		sellStateTextView.setText("可售");
		// Reuses an address cached in the application. Locating starts only when that address is
		// empty and a user id exists; otherwise the cached address goes straight into the input
		// with the cursor at its end.
		location = application.getAddress();
		if(StringUtils.hasUserId(this))
		{
			if(location.equals(""))
			{
				startLocating();
			}
			else
			{
				addressDetailInput.setText(location);
				addressDetailInput.setSelection(location.length());
			}
		}
		// The city list is loaded on a background thread so onCreate does not wait for it.
		new Thread(
				new CityLoadRunnable(this)).start();
		// Rebuilds the previews of photos still stored in Media_World from an earlier session.
		loadCachedImages();

		// 添加监听事件
		titleText.setText("发布媒体");
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new MediaAddCloseListener(this));

		// 点击“下一步”的监听事件
		nextButton.setOnClickListener(new SubmitClickListener());
		// 点击“完善”的监听事件
		completeButton.setOnClickListener(new SubmitClickListener());
		// 选择状态
		sellStateLayout.setOnClickListener(new ChooseClickListener());
		// 媒体类型
		styleLayout.setOnClickListener(new ChooseClickListener());
		// 投放尺寸
		palveLayout.setOnClickListener(new ChooseClickListener());
		// 核心区域
		homeAreaLayout.setOnClickListener(new ChooseClickListener());
		// 点击“相片”调出照相/选择相册
		addImageButton.setOnClickListener(new PhotoAddClickListener());
		// 点击照相弹出相机
		cameraButton.setOnClickListener(new PanelConfirmListener(this));
		// 点击选择相册弹出相册
		galleryButton.setOnClickListener(new GalleryOpenListener(this));
		// 点击照相/选择相册弹出框隐藏
		choosePhotoLayout.setOnClickListener(new PanelHideListener(this));
		// 点击定位
		locationButton.setOnClickListener(new ClearInputListener(this));
		// 点击地址信息获取城市信息列表
		addressText.setOnClickListener(new CityPickerOpenListener(this));
		// 点击隐藏区域信息
		cityLayout.setOnClickListener(new HidePanelClickListener(this));
		// 点击出现选择面板
		chooseLayout.setOnClickListener(new VisibilityToggleClickListener(
				this));
		// Every picker, photo and panel control is wired up here; the separate listener classes
		// receive this activity so they can reach its fields.
		sellStateChooseLayout
				.setOnClickListener(new MediaAddToggleListener(this));

	}
	/**
	 * A failure while creating or starting the location client only shows a toast. The locating
	 * flag is set before the attempt, so it stays true even if the attempt fails.
	 */
	private void startLocating()
	{	//定位
		locating = true;
		try {
			startLocationClient();
		} catch (Exception e) {
			Toast.makeText(MediaAddActivity.this, "获取位置信息失败", Toast.LENGTH_LONG)
					.show();
		}
	}
	/**
	 * Takes the field values that validateAndSubmit stored, so it must run after a successful
	 * validation. The image URL string goes in the now_pic field and the user id in publisher.
	 */
	void uploadMediaInfo(final String strImageURLS) {
		HttpUtils http = new HttpUtils();
		uploadParams = new RequestParams();
		uploadParams.addBodyParameter("area_attr", areaAttr);
		uploadParams.addBodyParameter("location", location);
		uploadParams.addBodyParameter("med_name", mediaName);
		uploadParams.addBodyParameter("med_state", sellState);
		uploadParams.addBodyParameter("med_style", mediaStyle);
		uploadParams.addBodyParameter("price_year", priceYear);
		uploadParams.addBodyParameter("price_quarter", priceQuarter);
		uploadParams.addBodyParameter("price_month", priceMonth);
		uploadParams.addBodyParameter("now_pic", strImageURLS);
		uploadParams.addBodyParameter("publisher", userPrefs.getUserId());
		// 联系人以及联系电话
		uploadParams.addBodyParameter("contacts", contactName);
		uploadParams.addBodyParameter("contacts_phone", contactPhone);
		// The response goes to MediaAddUploadCallback, which is given this activity.
		http.send(HttpRequest.HttpMethod.POST, ApiUrls.insertUrl,
				uploadParams, new MediaAddUploadCallback(this));
	} 

	/**
	 * Sends each file in Media_World as its own multipart part, named after the file and typed
	 * image/jpg. The timeout is 60,000 ms, and the response goes to MediaPicUploadCallback.
	 */
	private void uploadImages() {
		// Cleared before the request is built, so the submit buttons stay inert while the upload
		// is under way.
		canSubmit = false;

		Toast.makeText(this, "正在上传 请稍后...", Toast.LENGTH_LONG).show();
		// 设置超时时长60s

		HttpUtils http = new HttpUtils(60000);
		uploadParams = new RequestParams();

		String pathstr = Environment.getExternalStorageDirectory()
				+ "/Media_World";
		File dir = new File(pathstr);
		File[] files = dir.listFiles();
		// validateAndSubmit only calls this method after it has confirmed the directory exists and
		// holds at least one file.
		if (files.length != 0) {
			for (int i = 0; i < files.length; i++) {
				String fileName = files[i].getName();
				String filePath = Environment.getExternalStorageDirectory()
						+ "/Media_World/" + fileName;
				File file = new File(filePath);
				uploadParams.addBodyParameter(fileName, file, "image/jpg");
			}
		}

		http.send(HttpRequest.HttpMethod.POST, ApiUrls.uploadUrl, uploadParams,
				new MediaPicUploadCallback(this));
	}

	/**
	 * Recycles every bitmap in the shared list, then deletes every file in Media_World, which
	 * discards the whole photo draft. It runs on the back key and when loadCachedImages hits a
	 * preview it cannot build.
	 */
	final void clearCache() {
		//回收图片
		for (int i = 0; i < bitmaps.size(); i++) {
			if (bitmaps.get(i) != null && !bitmaps.get(i).isRecycled()) {
				bitmaps.get(i).recycle();
			}
		}
		System.gc();
		
		String pathstr = Environment.getExternalStorageDirectory()
				+ "/Media_World";
		File dir = new File(pathstr);
		
		// Skips the file step when the directory was never created, since listFiles would have
		// nothing to list.
		if (dir.exists()) {
			File[] files = dir.listFiles();
			if (files.length != 0) {
				for (int i = 0; i < files.length; i++) {
					String fileName = files[i].getName();
					String filePath = Environment.getExternalStorageDirectory()
							+ "/Media_World/" + fileName;
					File file = new File(filePath);
					file.delete();
				}
			}
		}
	}

	/**
	 * Restores photos left in Media_World from an earlier session. imageCount is set from the file
	 * count before any decoding, and is reset to 0 when a failed preview wipes the cache.
	 */
	final void loadCachedImages() {
		String pathstr = Environment.getExternalStorageDirectory()
				+ "/Media_World";
		File dir = new File(pathstr);
		if (dir.exists()) {
			File[] files = dir.listFiles();
			// The count is taken from the directory before any file is decoded.
			imageCount = files.length;

			if (files.length != 0) {
				for (int i = 0; i < files.length; i++) {
					String fileName = files[i].getName();
					try {
						// A file that cannot be turned into a preview, for example one that
						// decodes to null, throws here. The catch then wipes the cache and the
						// previews so no broken entry remains.
						addCachedImage(fileName);
					} catch (Exception e) {
						clearCache();
						imageContainer.removeAllViews();
						imageCount = 0;
						return;
					}
					String fullPath = Environment.getExternalStorageDirectory()
							+ "/Media_World/" + fileName;
					File file = new File(fullPath);
					try {
						FileInputStream in = new FileInputStream(file);
						// Uses available() as the file size in bytes. For example, 1,200,000 bytes
						// gives 1171 KB, which is over the 700 KB limit, so that file is decoded
						// again and rewritten at quality 30.
						int fileSize = in.available();
						in.close();
						int fileKB = fileSize / 1024;
						if (fileKB > 700) {

							Bitmap bitmap = decodeRotatedBitmap(fullPath);
							bitmaps.add(bitmap);
							saveBitmapToFile(bitmap, fileName);
						}

					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Reads the EXIF orientation, decodes the file as RGB_565, and rotates the pixels by 90, 180
	 * or 270 degrees when the tag asks for it. Any other orientation value leaves the degree at 0,
	 * so no rotation is applied.
	 */
	private Bitmap decodeRotatedBitmap(String fullPath) {
		Bitmap bitmap = null;
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(fullPath);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_UNDEFINED);

			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;

			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;

			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();// Get the
													// dimensions
													// of the
													// bitmap
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			// The first pass decodes only the dimensions. A negative width or height means the
			// file could not be decoded, and the method returns null.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(fullPath, options);
			if (options.outWidth < 0 || options.outHeight < 0) {
				return bitmap;
			}
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(fullPath, options);
			// The unrotated decode is listed before rotation, so the shared recycle loops cover
			// it. If a rotated copy is made, this bitmap is recycled right away.
			bitmaps.add(bitmap);
			if (degree > 0) {
				Matrix matrix = new Matrix();
				matrix.setRotate(degree);
				// Uses the full decoded size with the rotation matrix. For example, a 4000×3000
				// image tagged ROTATE_90 becomes 3000×4000.
				Bitmap result = Bitmap.createBitmap(bitmap, 0, 0,
						options.outWidth, options.outHeight, matrix, true);
				if (result != null) {
					bitmap.recycle();
					bitmap = result;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Builds a preview for a gallery pick and increments imageCount. The view is tagged with the
	 * current photoFileName, so the caller must generate that name first.
	 */
	private void addPreviewBitmap(Bitmap bitmap) {
		ImageView imageView = new ImageView(this);
		imageView.setTag(photoFileName);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
		
		imageView.setLayoutParams(params);
		imageView.setPadding(10, 0, 0, 0);
		
		bitmapHeight = bitmap.getHeight();
		//将压缩的图片进行尺寸变换
		float dsale = targetBitmapHeight / bitmapHeight;
		BigDecimal bigDecimal=new BigDecimal(dsale);
		dsale=bigDecimal.setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
	    Matrix scaleMatrix = new Matrix();
		scaleMatrix.postScale(dsale, dsale);
		Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), scaleMatrix, true);
		bitmaps.add(scaledBitmap);// 将bitmap保存，方便后面回收
		
		imageView.setImageBitmap(scaledBitmap);
		imageView.setOnClickListener(new PhotoPanelOpenListener(this, imageView));
		
		// The view is added before imageCount is incremented, so the count always matches the
		// number of gallery previews added.
		imageContainer.addView(imageView);
		imageCount++;
		bitmaps.add(bitmap);
	}

	/**
	 * Builds a preview for a file that already exists in Media_World, with the file name as the
	 * view's tag. Unlike addPreviewBitmap, it leaves imageCount to the caller, and it attaches
	 * VideoPanelOpenListener as the click handler.
	 */
	private void addCachedImage(String fileName) {
		ImageView imageView = new ImageView(this);
		
		imageView.setTag(fileName);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
		imageView.setLayoutParams(params);
		imageView.setPadding(10, 0, 0, 0);
		Bitmap bitmap = decodeRotatedBitmap(Environment
				.getExternalStorageDirectory() + "/Media_World/" + fileName);

		//将压缩的图片进行尺寸变换
		bitmaps.add(bitmap);
		// A null result from decodeRotatedBitmap fails here with a NullPointerException.
		// loadCachedImages catches it; in the camera path, onActivityResult's catch logs it.
		bitmapHeight = bitmap.getHeight();
		float dsale = targetBitmapHeight / bitmapHeight;
		BigDecimal bigDecimal=new BigDecimal(dsale);
		dsale=bigDecimal.setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
	    Matrix scaleMatrix = new Matrix();
		scaleMatrix.postScale(dsale, dsale);
		Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), scaleMatrix, true);
		
		// The full-size bitmap is recycled once the scaled copy exists, because only the scaled
		// copy is shown.
		bitmap.recycle();
		bitmaps.add(scaledBitmap);
		
		imageView.setImageBitmap(scaledBitmap);
		imageView.setOnClickListener(new VideoPanelOpenListener(this, imageView));
		imageContainer.addView(imageView);
	}

	/**
	 * Reads every input into the shared fields, then checks them in a fixed order. The first
	 * failure shows a toast or a field error and stops, and uploadImages runs only when every
	 * check passes. A missing Media_World directory is created and treated as having no photos.
	 */
	private void validateAndSubmit() {
		File dir = new File(Environment.getExternalStorageDirectory()
				+ "/Media_World");
		if (dir.exists()) {
			File[] files = dir.listFiles();
			// 是否选择广告素材

			if (files.length == 0) {
				Toast.makeText(this, "请添加媒体图片", Toast.LENGTH_LONG).show();
			} else {
				// 地区 城市以及详细区
				String cityValue = cityText.getText().toString();
				String districtValue = districtText.getText().toString();
				String subDistrictValue = cityDetailText.getText().toString();
				// 是否填写媒体位置
				location = addressDetailInput.getText().toString().trim();

				// 广告所属分类

				String styleOneValue = mediaStyleTextOne.getText().toString();

				// 广告名称

				mediaName = mediaNameInput.getText().toString().trim();

				String styleTwoValue = mediaStyleTextTwo.getText().toString();

				// 销售状态
				sellState = sellStateText.getText().toString();
				// 价格信息
				priceYear = priceYearInput.getText().toString();
				priceQuarter = priceQuarterInput.getText().toString();
				priceMonth = priceMonthInput.getText().toString();

				//联系人以及联系电话
				contactName = linkmanInput.getText().toString().trim();
				contactPhone = phoneInput.getText().toString().trim();
				// 是否选择媒体城市
				if (!cityValue.equals("") && !districtValue.equals("")) {
					if (subDistrictValue.equals("")) {
						areaAttr = cityValue + "," + cityValue + ","
								+ districtValue;
					} else {
						areaAttr = cityValue + "," + districtValue + ","
								+ subDistrictValue;
					}
				}

				if (areaAttr == null || areaAttr.equals("")) {
					Toast.makeText(this, "请选择媒体地址", Toast.LENGTH_LONG).show();
					// 详细地址不为空
				} else if (location.equals("")) {
					addressDetailInput.setError("请填写媒体详细地址");

				} else if (!validator.isChineseOrWord(location)) {
					Toast.makeText(this, "不支持表情输入", Toast.LENGTH_LONG).show();
					// 广告名称不为空
				} else if (mediaName == null || mediaName.equals("")) {
					mediaNameInput.setError("请填写媒体名称");
				} else if (!validator.isChineseOrWord(mediaName)) {
					Toast.makeText(this, "不支持表情输入", Toast.LENGTH_LONG).show();

				} else if (sellState == null || sellState.equals("")) {
					Toast.makeText(this, "请选择销售状态", Toast.LENGTH_LONG).show();

				} else {
					// Both style ids are sent as one comma-separated value, for example "X,Y".
					// When there is no second-level id, only the first id is sent.
					if (styleTwoValue.equals("")) {
						mediaStyle = styleOneValue;
					} else {
						mediaStyle = styleOneValue + "," + styleTwoValue;
					}

					if (mediaStyle == null || mediaStyle.equals("")) {
						Toast.makeText(this, "请选择媒体形式", Toast.LENGTH_LONG).show();

						// 广告价格不为空
					} else if (priceYear == null || priceYear.equals("")) {
						priceYearInput.setError("请填写媒体年报价");
					} else if (priceYear.substring(0, 1).equals(".")) {
						priceYearInput.setError("数字不能以小数点开头");
					} else if (priceYear.substring(priceYear.length() - 1,
							priceYear.length()).equals(".")) {
						priceYearInput.setError("数字不能以小数点结尾");

					} else if (priceQuarter == null || priceQuarter.equals("")) {
						priceQuarterInput.setError("请填写媒体季报价");
					} else if (priceQuarter.substring(0, 1).equals(".")) {
						priceQuarterInput.setError("数字不能以小数点开头");
					} else if (priceQuarter.substring(priceQuarter.length() - 1,
							priceQuarter.length()).equals(".")) {
						priceQuarterInput.setError("数字不能以小数点结尾");

					} else if (priceMonth == null || priceMonth.equals("")) {
						priceMonthInput.setError("请填写媒体月报价");
					} else if (priceMonth.substring(0, 1).equals(".")) {
						priceMonthInput.setError("数字不能以小数点开头");
					} else if (priceMonth.substring(priceMonth.length() - 1,
							priceMonth.length()).equals(".")) {
						priceMonthInput.setError("数字不能以小数点结尾");

						// 联系电话不为空
					} else if (contactPhone == null || contactPhone.equals("")) {
						phoneInput.setError("请填写联系电话");
					} else if (!validator.isPhoneNumber(contactPhone)) {
						Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_LONG)
								.show();

						// 联系人不为空
					} else if (contactName == null || contactName.equals("")) {
						linkmanInput.setError("请填写联系人");
					} else if (!validator.isChineseOrWord(contactName)) {
						Toast.makeText(this, "不支持表情输入", Toast.LENGTH_LONG).show();

					} else {

						uploadImages();
					}
				}

			}
		} else {
			dir.mkdirs();
			Toast.makeText(this, "请添加媒体图片", Toast.LENGTH_LONG).show();
		}
	}

	// 启动定位获取地址信息
	private void startLocationClient() {
		
		locationClient = new LocationClient(this);
		// 地址信息解析
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);

		locationClient.registerLocationListener(new MediaAddLocationListener(
				this));
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型

		locationClient.setLocOption(option);
		locationClient.start();// 调用此方法开始定位
	} 

	/**
	 * Parses data.items from the JSON text into sellStates, which the caller must have replaced
	 * with a fresh list. A parse error is only logged, and the adapter is still built from
	 * whatever items were read, so a bad response shows a short or empty list.
	 */
	void populateSellStates(Object object, TextView tv) {
		try {
			JSONObject respJson = new JSONObject((String) object);
			JSONObject jsonData = respJson.getJSONObject("data");
			JSONArray jsonArray = jsonData.getJSONArray("items");

			LogUtil.debug("sellstate", jsonArray);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonTag = (JSONObject) jsonArray.opt(i);
				MediaState tag = new MediaState();

				tag.setPara_key(jsonTag.optString("para_key"));
				tag.setPara_value(jsonTag.optString("para_value"));
				tag.setSort_no(jsonTag.optString("sort_no"));
				sellStates.add(tag);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		sellStateAdapter = new MediaStateAdapter(this, sellStates,
				R.layout.shop_list2_item);
		sellStateList.setAdapter(sellStateAdapter);
		sellStateAdapter.notifyDataSetChanged();
		sellStateList.setOnItemClickListener(new MediaStateItemClickListener(
				this, tv));
	}

	// 解析分类数据
	public void populateCategories(Object object, TextView tv) {
		// Items are sorted into lists by cat_level 1, 2 or 3; other levels are ignored. An item
		// whose cat_id equals the previous one at its level is skipped, and those previous ids
		// start empty on each call. cat_name is read with getString, so a missing name ends parsing
		// at that item.
		try {
			lastLevelOneId = "";
			lastLevelTwoId = "";
			lastLevelThreeId = "";
			JSONObject respJson = new JSONObject((String) object);
			JSONObject jsonData = respJson.getJSONObject("data");

			JSONArray jsonArray = jsonData.getJSONArray("items");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonTag = (JSONObject) jsonArray.opt(i);
				ChooseParems tag = new ChooseParems();
				tag.setCat_id(jsonTag.optString("cat_id"));
				tag.setCat_level(jsonTag.optString("cat_level"));
				tag.setCat_name(jsonTag.getString("cat_name"));
				tag.setUp_cat_id(jsonTag.optString("up_cat_id"));
				tag.setSort_no(jsonTag.optString("sort_no"));

				if (jsonTag.optString("cat_level").equals("1")) {
					if (!jsonTag.optString("cat_id").equals(lastLevelOneId)) {
						firstLevelItems.add(tag);
					}
					lastLevelOneId = jsonTag.optString("cat_id");
				} else if (jsonTag.optString("cat_level").equals("2")) {
					if (!jsonTag.optString("cat_id").equals(lastLevelTwoId)) {
						secondLevelItems.add(tag);
					}
					lastLevelTwoId = jsonTag.optString("cat_id");
				} else if (jsonTag.optString("cat_level").equals("3")) {
					if (!jsonTag.optString("cat_id").equals(lastLevelThreeId)) {
						thirdLevelItems.add(tag);
					}
					lastLevelThreeId = jsonTag.optString("cat_id");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The adapter is set even when parsing failed. The item click listener is attached only
		// when level one has at least one entry, so an empty list cannot be tapped.
		firstLevelAdapter = new ChooseParemsAdapter(this, firstLevelItems,
				R.layout.shop_list2_item);
		firstLevelList.setAdapter(firstLevelAdapter);
		firstLevelAdapter.setSelectedPosition(selectedFirstIndex);
		firstLevelAdapter.notifyDataSetChanged();
		if (firstLevelItems.size() != 0) {
			firstLevelList.setOnItemClickListener(new ChooseParamItemClickListener(this, tv));
		}
	}

	/**
	 * Keeps the level-two items whose up_cat_id equals the chosen level-one id, in their parsed
	 * order, and shows them in the second list.
	 */
	public void filterSecondLevel(String upCatId, TextView tv, String categoryName) {
		ArrayList<ChooseParems> secondLevelItems2 = new ArrayList<ChooseParems>();

		for (int i = 0; i < secondLevelItems.size(); i++) {

			if (upCatId.equals(secondLevelItems.get(i).getUp_cat_id())) {

				secondLevelItems2.add(secondLevelItems.get(i));
			}

		}

		// Brings a stale selection back into range. For example, an index of 4 with only 3
		// children becomes 0.
		if (secondLevelItems2.size() <= selectedSecondIndex) {
			selectedSecondIndex = 0;
		}
		// With no children, the first-level choice is final: for the style, the first value takes
		// its id (styleId1) and the second is cleared; the label is set, and the panel closes.
		if (secondLevelItems2.size() == 0) {
			secondLevelList.setVisibility(View.GONE);
			secondLevelEmpty = true;
			if (tv == styleTextView) {
				mediaStyleTextOne.setText(styleId1);
				mediaStyleTextTwo.setText("");
			}
			tv.setText(categoryName);  //一级列表点击即可收选择框
			
			palveSelecting = false;
			chooseLayout.setVisibility(View.GONE);
		} else {
			secondLevelList.setVisibility(View.VISIBLE);
			secondLevelEmpty = false;
			secondLevelAdapter = new ChooseParemsAdapter(this,
					secondLevelItems2, R.layout.shop_list2_item);
			secondLevelList.setAdapter(secondLevelAdapter);
			secondLevelAdapter.setSelectedPosition(selectedSecondIndex);
			secondLevelAdapter.notifyDataSetChanged();
			// The click listener gets the filtered list, so row positions it receives match the
			// rows on screen.
			secondLevelList.setOnItemClickListener(new CategoryItemClickListener(this, secondLevelItems2,tv, categoryName));
		}

	}


	// 绑定初始化控件 
	private void bindViews() {
		// title文字
		titleText = (TextView) findViewById(R.id.top_bar_center_title);

		// back button
		backButton = (ImageView) findViewById(R.id.top_bar_back);

		sellStateLayout = (LinearLayout) findViewById(R.id.linear_add_sellstate);
		palveLayout = (LinearLayout) findViewById(R.id.linear_add_mediapalve);
		styleLayout = (LinearLayout) findViewById(R.id.linear_add_mediastyle);
		homeAreaLayout = (LinearLayout) findViewById(R.id.linear_add_homearea);

		chooseLayout = (RelativeLayout) findViewById(R.id.relative_add);

		firstLevelList = (ListView) findViewById(R.id.listview_add_one);
		secondLevelList = (ListView) findViewById(R.id.listview_add_two);
		thirdLevelList = (ListView) findViewById(R.id.listview_add_three);
		sellStateList = (ListView) findViewById(R.id.listview_add_sellstate);

		sellStateChooseLayout = (RelativeLayout) findViewById(R.id.relative_add_mediastate);

		sellStateTextView = (TextView) findViewById(R.id.tv_add_sellstate);
		palveTextView = (TextView) findViewById(R.id.tv_add_mediapalve);
		homeAreaTextView = (TextView) findViewById(R.id.tv_add_homearea);
		styleTextView = (TextView) findViewById(R.id.tv_add_mediastyle);

		nextButton = (Button) findViewById(R.id.btn_next);
		completeButton = (Button) findViewById(R.id.btn_wanshan);

		imageContainer = (LinearLayout) findViewById(R.id.mediaadd_image);
		addImageButton = (ImageView) findViewById(R.id.btn_mediaadd_image);
		mediaNameInput = (EditText) findViewById(R.id.et_add_medianame);
		addressDetailInput = (EditText) findViewById(R.id.et_add_adrrds_xiangxi);
		addressText = (TextView) findViewById(R.id.et_add_adrrds);
		priceYearInput = (EditText) findViewById(R.id.et_price_year);
		priceQuarterInput = (EditText) findViewById(R.id.et_price_quarter);
		priceMonthInput = (EditText) findViewById(R.id.et_price_month);

		cityList = (ListView) findViewById(R.id.listview_add_chengshi);
		districtList = (ListView) findViewById(R.id.listview_add_diqu);
		subDistrictList = (ListView) findViewById(R.id.listview_add_diquxifen);
		cityLayout = (RelativeLayout) findViewById(R.id.relative_addcity);
		// These TextViews hold the values that validateAndSubmit reads and submits: the sell-state
		// key, the two style ids and the three area names.
		sellStateText = (TextView) findViewById(R.id.save_xiaoshouzhuangtai);
		mediaStyleTextOne = (TextView) findViewById(R.id.save_meitixingshi_list1);
		mediaStyleTextTwo = (TextView) findViewById(R.id.save_meitixingshi_list2);
		cityText = (TextView) findViewById(R.id.save_chengshi);
		districtText = (TextView) findViewById(R.id.save_diqu);
		cityDetailText = (TextView) findViewById(R.id.save_diquxiangxi);

		locationButton = (ImageView) findViewById(R.id.media_dingwei);

		choosePhotoLayout = (RelativeLayout) findViewById(R.id.relative_choosephoto);
		cameraButton = (TextView) findViewById(R.id.btn_choosecamera);
		galleryButton = (TextView) findViewById(R.id.btn_choosegallery);

		deletePhotoLayout = (RelativeLayout) findViewById(R.id.relative_delete_photo);
		deleteConfirmButton = (TextView) findViewById(R.id.btn_delete_true);
		deleteCancelButton = (TextView) findViewById(R.id.btn_delete_false);

		linkmanInput = (EditText) findViewById(R.id.et_linkman);
		phoneInput = (EditText) findViewById(R.id.et_phonenum);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.e("生命周期", "onNewIntent");
		super.onNewIntent(intent);
	}

	/**
	 * Needs mounted external storage, and creates Media_World if it is missing. The camera writes
	 * its shot straight to that directory under a fresh timestamp name, and the result comes back
	 * with request code 0.
	 */
	final void openCamera() {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 判断是否有可用的sdcard
			Toast.makeText(this, "存储卡不可用", Toast.LENGTH_LONG).show();
		} else {// 存储卡可用，执行拍照任务
			File dir = new File(Environment.getExternalStorageDirectory()
					+ "/Media_World");
			if (!dir.exists()) {
				dir.mkdirs();
			}

			File root = new File(Environment.getExternalStorageDirectory()
					+ "/Media_World");

			generatePhotoFileName();
			// 存放拍照图片的文件
			// 拍照intent
			Uri imageUri = Uri.fromFile(new File(root, photoFileName));
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			
			// Passes an orientation hint of 0 along with the output Uri; whether the camera app
			// uses the hint is up to that app.
			intent.putExtra("orientation", 0);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * The name has second resolution, so two names made within the same second are equal, and the
	 * later save replaces the earlier file.
	 */
	private void generatePhotoFileName() {
		String timeConfine = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date(System.currentTimeMillis()));// 生成以当前时间为标记的文件

		photoFileName = timeConfine + ".jpg";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, which leaves the form and the cache unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == 0) {
				try {
					File dir = new File(Environment
							.getExternalStorageDirectory() + "/Media_World");
					if (!dir.exists()) {
						dir.mkdirs();
					}
					// For request code 0 the camera has already written the file under
					// photoFileName. A preview is built and counted, then the file is decoded
					// again and overwritten at JPEG quality 30.
					String fileName = photoFileName;
					if (!fileName.equals("")) {
						addCachedImage(fileName);
						imageCount++;
						String fullPath = Environment
								.getExternalStorageDirectory()
								+ "/Media_World/" + fileName;
						Bitmap bitmap = decodeRotatedBitmap(fullPath);
						bitmaps.add(bitmap);
						saveBitmapToFile(bitmap, fileName);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} // end if mode= 0
			if (requestCode == 1) {
				File dir = new File(Environment.getExternalStorageDirectory()
						+ "/Media_World");
				if (!dir.exists()) {
					dir.mkdirs();
				}

				// Request code 1 carries a picked image Uri. The code first tries the file path
				// from MediaStore and decodes it with rotation; if that throws, it falls back to
				// loading the bitmap from the content resolver.
				Uri uri = data.getData();

				Bitmap bitmap = null;
				try {
					String path = getPathFromUri(uri);
					bitmap = decodeRotatedBitmap(path);
				} catch (Exception e) {
					try {
						bitmap = MediaStore.Images.Media.getBitmap(
								this.getContentResolver(), uri);
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}

				bitmaps.add(bitmap);
				// The gallery copy gets its own timestamp name under Media_World, and that name
				// also becomes the preview's tag.
				generatePhotoFileName();

				if (bitmap != null) {
					addPreviewBitmap(bitmap);

				}
				try {
					saveBitmapToFile(bitmap, photoFileName);
				} catch (Exception e) {

					e.printStackTrace();
				}

				// The full-size bitmap is recycled once it has been written; the preview keeps its
				// own scaled copy.
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
		}
	}

	/**
	 * Returns the DATA column of the first row, or null when the query returns no rows.
	 */
	public String getPathFromUri(Uri uri) {
		String result;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
		if (cursor.moveToFirst()) {
			int idx = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			result = cursor.getString(idx);
		} else {
			result = null;
		}
		cursor.close();
		return result;
	}

	/**
	 * Replaces any file of the same name with a JPEG at quality 30, for example a large camera
	 * shot shrinks to a much smaller file. Stream errors are thrown to the caller.
	 */
	public void saveBitmapToFile(Bitmap bitmap, String fileName)
			throws Exception {
		String filePathStr = Environment.getExternalStorageDirectory()
				+ "/Media_World/" + fileName;
		File file = new File(filePathStr);

		if (file.exists()) {
			file.delete();
		}
		file = new File(filePathStr);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(file));

		bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bos);

		bos.flush();
		bos.close();

		bitmaps.add(bitmap); // store for future reference, to recycle later
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// An empty address is ignored, so the input keeps its current text.
		if (TextUtils.isEmpty(result.getAddress())) {
			return;
		}
		location = result.getAddress();
		addressDetailInput.setText(location);
		addressDetailInput.setSelection(location.length());
		// Caching the address in the application lets the next opening of this screen skip
		// locating.
		application.setAddress(location);
	}

	@Override
	protected void onDestroy() {
		// geoCoder is created only along the locating path, so it is destroyed only when locating
		// was started.
		if (locating) {
			geoCoder.destroy();
		}
		// 回收图片
		for (int i = 0; i < bitmaps.size(); i++) {
			if (bitmaps.get(i) != null && !bitmaps.get(i).isRecycled()) {
				bitmaps.get(i).recycle();
			}
		}
		// 释放内存
		System.gc();

		super.onDestroy();
	}

	/**
	 * Each panel rebuilds its lists from scratch every time it opens, so opening it again does not
	 * duplicate entries. Sell states and styles come from asset files; placement sizes and core
	 * areas come from the server with dicCode med_module and media_coreArea, and their responses
	 * go to the matching callbacks.
	 */
	class ChooseClickListener implements View.OnClickListener {
		final MediaAddActivity activity = MediaAddActivity.this;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.linear_add_sellstate:
				sellStateChooseLayout.setVisibility(View.VISIBLE);
				sellStateSelecting = true;
				sellStates = new ArrayList<>();

				String chooseThree = assetReader
						.readAsset("threechoose.txt", MediaAddActivity.this);

				populateSellStates(chooseThree, sellStateTextView);
				break;
			case R.id.linear_add_mediastyle:
				chooseLayout.setVisibility(View.VISIBLE);
				styleSelecting = true;
				firstLevelItems = new ArrayList<ChooseParems>();
				secondLevelItems = new ArrayList<ChooseParems>();
				thirdLevelItems = new ArrayList<ChooseParems>();
				String chooseTwo_Ad = assetReader
						.readAsset("twochoose.txt", MediaAddActivity.this);
				populateCategories(chooseTwo_Ad, styleTextView);
				break;
			case R.id.linear_add_mediapalve:
				chooseLayout.setVisibility(View.VISIBLE);
				palveSelecting = true;
				firstLevelItems = new ArrayList<ChooseParems>();
				secondLevelItems = new ArrayList<ChooseParems>();
				thirdLevelItems = new ArrayList<ChooseParems>();
				
				AjaxParams params = new AjaxParams();
				FinalHttp fh = new FinalHttp();
				params.put("dicCode", "med_module");
				params.put("multi", "1");
				fh.post(ApiUrls.getCommparaUrl, params,
						new PlaveUploadCallBack(this));
				
				break;
			// Core areas reuse the sell-state panel and a fresh sellStates list. This case has no
			// break, so it runs on into default, which only breaks.
			case R.id.linear_add_homearea:
				sellStateChooseLayout.setVisibility(View.VISIBLE);
				styleSelecting = true;
				sellStates = new ArrayList<>();
				AjaxParams params2 = new AjaxParams();
				FinalHttp fh2 = new FinalHttp();
				params2.put("dicCode", "media_coreArea");
				fh2.post(ApiUrls.getCommparaUrl, params2,
						new HomeAreaUploadCallBack(this));
			default:
				break;
			}
		}
	}

	/**
	 * Both buttons go through the same validation and upload path and differ only in the
	 * fullEditMode value they set; canSubmit blocks both while an upload is in progress.
	 */
	class SubmitClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_next:
				if (canSubmit) {
					fullEditMode = false;
					validateAndSubmit();
				}
				break;
			case R.id.btn_wanshan:
				if (canSubmit) {
					fullEditMode = true;
					validateAndSubmit();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * imageCount caps photos at 5. It counts cached files, camera photos and gallery picks.
	 */
	class PhotoAddClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// With 5 photos already counted, only a toast is shown and the chooser panel stays
			// closed.
			if (imageCount >= 5) {
				Toast.makeText(MediaAddActivity.this, "只能添加5张图片",
						Toast.LENGTH_LONG).show();
			} else {
				choosePhotoLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The back key clears the whole photo cache before finishing, so unsent photos are discarded.
	 * The method returns false for every key, so no key is marked as handled here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			clearCache();
			finish();
		}
		return false;
	}
}
