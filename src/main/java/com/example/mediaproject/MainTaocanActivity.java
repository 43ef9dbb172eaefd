/*
 * Shows the detail of one media plan package and lets the user share it to WeChat friends or the
 * WeChat timeline. onCreate binds the views, registers the WeChat API and wires the listeners,
 * then loadDetail reads the plan fields from the Intent extras, builds the share link, starts a
 * thumbnail thread and posts mp_id to the plan endpoint. The response reaches showSetmealImages
 * through the static dispatchSetmealResult and becomes one ImageView per image path. Share choices
 * come back through dispatchShare into shareToWeixin, which sends a webpage message built from the
 * title, comment and thumbnail set earlier.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.entity.MediaSetmeal;
import com.example.mediaproject.stats.ParamsBuilder;
import com.example.mediaproject.stats.QueryLoader;
import com.example.mediaproject.util.ImageCache;
import com.example.mediaproject.view.ShareDialog;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 主套餐详情界面
 *
 */
public class MainTaocanActivity extends Activity {


	private ImageButton backButton; // 返回
	TextView titleText;// 标题：
	private LinearLayout imageContainer; // 图片展示的容器
	private BitmapUtils bitmapUtils; // 图片设置工具
	private ImageView shareButton; // 分享按钮
	/**
	 * Hidden again by shareToWeixin after a message is sent.
	 */
	private RelativeLayout chooseLayout; // 微信朋友圈和微信好友的选择布局
	private TextView weixinButton; // 微信按钮
	private TextView detailButton; // 详情按钮
	ShareDialog shareDialog ;
	/**
	 * Built in loadDetail as the plan detail URL followed by the mp_path extra; used as the shared
	 * webpage link.
	 */
	private String shareUrl ;
	private String mediaPath;//媒体路径
	private String mediaTitle;//媒体标题
	private String mediaComment;//媒体的内容
	String iconPath;//媒体的图片
	private RequestParams requestParams;
	/**
	 * Starts as the bundled new_icon bitmap in loadDetail and is used as the share thumbnail;
	 * onDestroy recycles it.
	 */
	Bitmap thumbnail ; 
	ProgressDialog loadingDialog = null;
	QueryLoader textLoader ; 
	IWXAPI wxApi;
	private RequestQueue requestQueue;

	/**
	 * Reset to false after each share is sent.
	 */
	private boolean sharing = false;// 是否点击分享

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_taocan);
		textLoader = new QueryLoader(this);
		initViews();
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
		// The API object is created and registered before the listeners are bound, so a share
		// click can use it.
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");
		bitmapUtils = new BitmapUtils(this);
		bindListeners();
		loadDetail();
	}

	/**
	 * 加载方案详情明细
	 */
	private void loadDetail() {
		mediaPath = getIntent().getStringExtra("mp_path");
		mediaTitle = getIntent().getStringExtra("mp_title");
		mediaComment = getIntent().getStringExtra("mp_comment");
		iconPath = getIntent().getStringExtra("ico_path");
		shareUrl = ApiUrls.mediaPlanDetailUrl+mediaPath; // 分享链接
		titleText.setText(mediaTitle);
		// Sends a usage record keyed on the title text that was just set.
		textLoader.upload(new ParamsBuilder().getCode(titleText.getText().toString()),"");

		requestQueue = Volley.newRequestQueue(this);

		ImageLoader lader = new ImageLoader(requestQueue, new ImageCache());
		thumbnail = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.new_icon);
		Thread loadThumbnail = new Thread(new ImageLoadTask(this));
				
		loadThumbnail.start();

		// The dialog is created and shown only once per activity; onDestroy dismisses it if still
		// showing.
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage(getResources().getString(R.string.loading));
			loadingDialog.show();

		}

		//加载详细

		HttpUtils httpUtils = new HttpUtils();
		requestParams = new RequestParams();
		// The plan is requested by the mp_path extra sent as mp_id; MainTaocanCallback receives
		// the reply.
		requestParams.addBodyParameter("mp_id", mediaPath);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				ApiUrls.
						getMediaPlanActUrl,requestParams ,new MainTaocanCallback(this));
	}

	/**
	 * Static entry used to hand a response string to the private showSetmealImages.
	 */
	static void dispatchSetmealResult(MainTaocanActivity activity, String s) {
		activity.showSetmealImages(s);
	}


	/**
	 * 对套餐详细数据进行处理
	 */

	private void showSetmealImages(String object) {

		//首先通过json串
		Gson gson = new Gson();
		MediaSetmeal mediaSetmeal = gson.fromJson(object, MediaSetmeal.class);
		// A response that does not parse to data, or has no items or a null first item, leaves the
		// image container empty.
		if (mediaSetmeal == null || mediaSetmeal.getData() == null) {
			return;
		}
		MediaSetmeal.DataEntity dataEntity = mediaSetmeal.getData();
		List<MediaSetmeal.DataEntity.ItemsEntity> items = dataEntity.getItems();
		if (items == null || items.isEmpty() || items.get(0) == null) {
			return;
		}
		// Only the first item is used.
		MediaSetmeal.DataEntity.ItemsEntity itemsEntity = items.get(0);
		String mp_img_path = itemsEntity.getMp_img_path();
		// Displayed bitmaps are limited to 300 by 400 and not shown at original size.
		bitmapUtils.configDefaultBitmapMaxSize(300, 400);
		bitmapUtils.configDefaultShowOriginal(false);
		String[] partImages = null; // 图片地址
		// 如果有图片
		if (mp_img_path != null && !mp_img_path.equals("")) {
			if (mp_img_path.contains(",")) {
				// A comma-separated path is split into parts, for example "/a.jpg,/b.jpg" gives
				// two images, each loaded from the fixed image host prefix plus its part.
				partImages = mp_img_path.split(",");
			} else if (mp_img_path.length() > 0) {
				partImages = new String[] { mp_img_path };
			}

			if (partImages != null && partImages.length > 0) {
				// 循环取图片
				for (int i = 0; i < partImages.length; i++) {
					// 初始化图片
					ImageView image = new ImageView(this);
					// Top padding of 30 spaces the stacked images; FIT_CENTER with adjusted bounds
					// keeps each image's aspect ratio.
					image.setPadding(0, 30, 0, 0);
					image.setScaleType(ImageView.ScaleType.FIT_CENTER);
					image.setAdjustViewBounds(true);
					String imageUrl = new StringBuffer()
							.append("http://static.mediaproject.example/erp/img").append(partImages[i])
							.toString();
					// 网络加载图片
					bitmapUtils.display(image, imageUrl);
					// 将图片view添加到容器中
					imageContainer.addView(image);
				}
			}

		}
	
	}

	private void bindListeners() {
		backButton.setOnClickListener(new MainTaocanCloseListener(this));
		// One share listener is shared by the click handler that wraps it.
		MainTaocanShareListener listener = new MainTaocanShareListener(MainTaocanActivity.this);

		shareButton.setOnClickListener(new MainTaocanShareClickListener(MainTaocanActivity.this, listener));
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.top_bar_back);
		titleText = (TextView) findViewById(R.id.top_bar_center_title);
		imageContainer = (LinearLayout) findViewById(R.id.maintaocan_addimg_layout);
		shareButton = (ImageView) findViewById(R.id.top_bar_right_img);
		shareButton.setBackground(getResources().getDrawable(R.drawable.share));
		chooseLayout = (RelativeLayout) findViewById(R.id.maintaocan_choose_layout);
		weixinButton = (TextView) findViewById(R.id.btn_maintaocan_weixin);
		detailButton = (TextView) findViewById(R.id.btn_maintaocan_xiangqing);
	}

	/**
	 * Static entry used to pass the chosen target to the private shareToWeixin.
	 */
	static void dispatchShare(MainTaocanActivity activity, boolean isWeixinSession) {
		activity.shareToWeixin(isWeixinSession);
	}

	/**
	 * 分享给微信朋友和微信朋友圈
	 * 
	 * @param isWeixinSession true 分享给微信朋友，false 分享到朋友圈
	 */
	private void shareToWeixin(boolean isWeixinSession) {
		WXWebpageObject webpage = new WXWebpageObject(); // 封装数据
		webpage.webpageUrl = this.shareUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = this.mediaTitle; // 分享标题
		msg.description = this.mediaComment; // 分享描述
		msg.setThumbImage(thumbnail);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the transaction id of the request.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// true targets a chat session and false the timeline.
		req.scene = isWeixinSession ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
		chooseLayout.setVisibility(View.GONE);
		sharing = false;
	}

	@Override
	protected void onDestroy() {
		// Recycles the thumbnail only once, and only if it exists.
		if(thumbnail!=null && !thumbnail.isRecycled()) {
			thumbnail.recycle();
		}
		imageContainer.removeAllViews();
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Stops the Volley queue created in loadDetail.
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}
	
}
