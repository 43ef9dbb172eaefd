/*
 * Shows a web page inside the app, with an optional share button and an optional bottom banner.
 * start packs the url, the title and two "true"/"false" switches into an intent. onCreate reads
 * them and reports the title to the stats QueryLoader. It enables WeChat sharing when opentitle is
 * "true", shows the banner when isopen is "true", and loads the page with JavaScript on. Pages can
 * close the screen through the closeWeb JavaScript object. shareToWeixin sends the share link,
 * title and text to a WeChat chat or to the timeline.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mediaproject.stats.ParamsBuilder;
import com.example.mediaproject.stats.QueryLoader;
import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.DensityUtils;
import com.example.mediaproject.view.ShareDialog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 *   查看网页界面
 *
 */
public class WebviewActivity extends Activity {

	// 网页控件
	private WebView webView;
	
	// 底部add图
	private RelativeLayout layout;
	
	private ImageView backButton;
	
	// 标题text
	private TextView titleText;
	
	// 分享按钮
	private ImageView shareButton;
	
	// url
	private String url;
	
	// 标题
	private String upTitle;
	
	// 分享内容
	private String shareContent;
	
	// 微信分享链接
	private String shareUrl; 
	
	IWXAPI wxApi;
	
	ShareDialog shareMenu;
	
	// 事件统计
	private QueryLoader webHelper;
	
	/**
	 * Built in the field initializer, before onCreate runs, and attached to the WebView in
	 * onCreate.
	 */
	private WebChromeClient chromeclient = new WebviewChromeClient(WebviewActivity.this);
	
	/**
     * 跳转webviewActivity
     * @param context
     * @param url 网址
     * @param upTitle 标题
     * @param opentitle 是否分享
     * @param isOpen 是否显示add图
     */
    public static void start(Context context, String url, String upTitle, String opentitle, String isOpen) {

        Intent i = new Intent();
        i.setClass(context, WebviewActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets start be called from a context that is not an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("url", url);
        i.putExtra("up_title", upTitle);
        i.putExtra("opentitle", opentitle);
        i.putExtra("isopen", isOpen);
        context.startActivity(i);
    }
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_webview);
        
        webHelper = new QueryLoader(WebviewActivity.this);
        
        // 初始化控件
        webView = (WebView) findViewById(R.id.webviewactivity_webView);
        layout = (RelativeLayout) findViewById(R.id.dailijiameng_layout);
        backButton = (ImageView) findViewById(R.id.top_bar_back);
        backButton.setOnClickListener(new WebviewCloseListener(WebviewActivity.this));
        // 标题text
        titleText = (TextView) findViewById(R.id.top_bar_center_title);
        shareButton = (ImageView) findViewById(R.id.top_bar_right_img);
        
        // 取出intent中的数据
        Intent intent = WebviewActivity.this.getIntent();
        
        url = intent.getStringExtra("url");
        upTitle = intent.getStringExtra("up_title");
        
        // Without an up_title, the title stays blank and no stats event is sent.
        if(upTitle != null) {
        	titleText.setText(upTitle);
        	ParamsBuilder builder = new ParamsBuilder();
        	webHelper.upload(builder.getCode(upTitle), "");
        	
        }
        // 判断有没有分享按钮
        if (intent.getStringExtra("opentitle").equals("true")) {
        	// Reached only when the opentitle extra equals "true". The extra must be present,
        	// because equals is called on it.
        	shareButton.setVisibility(ImageView.VISIBLE);
        	
        	//微信分享注册
        	wxApi = WXAPIFactory.createWXAPI(WebviewActivity.this, "YOUR_WECHAT_APP_ID", false);
			// Registration happens only in this branch, so wxApi stays null when sharing is off.
			// shareToWeixin depends on it being set.
			wxApi.registerApp("YOUR_WECHAT_APP_ID");
        	
        	// 取出分享内容
			shareContent = intent.getStringExtra("n_content");
			
        	// 取出分享链接
        	shareUrl = intent.getStringExtra("share_url");
        	
        	// 设置标题字号
        	titleText.setTextSize(DensityUtils.dip2px(WebviewActivity.this, 5.0F));
        	titleText.setText(upTitle);
        	
        	// 分享监听
        	WebviewShareDialogCallback webviewShareCallback = new WebviewShareDialogCallback(WebviewActivity.this);
        	shareButton.setOnClickListener(new WebviewShareClickListener(WebviewActivity.this, webviewShareCallback));
        	
        } else {
        	// Without sharing, no share listener is set here.
        	shareButton.setVisibility(ImageView.GONE);
        }
        
        // 判断有没有底部add图
        if (intent.getStringExtra("isopen").equals("true")) {
        	// Like opentitle, the isopen extra must be present. Only "true" shows the banner, and
        	// taps on it go to WebviewToMediaAddListener.
        	layout.setVisibility(RelativeLayout.VISIBLE);
        	layout.setOnClickListener(new WebviewToMediaAddListener(WebviewActivity.this));
        }
        
		WebSettings wSet = webView.getSettings();
		wSet.setBuiltInZoomControls(false);
		// JavaScript has to be enabled for the page to call the closeWeb bridge.
		wSet.setJavaScriptEnabled(true);
		webView.setWebChromeClient(chromeclient);
		LogUtil.debug("url=="+url);
		webView.loadUrl(url);

		// 供网页调用关闭界面
		webView.addJavascriptInterface( new JsCloseBridge(), "closeWeb");
		// 在当前WebView中打开链接
		webView.setWebViewClient(new WebViewClient());
		webView.setDownloadListener(new WebDownloadListener(WebviewActivity.this));
		
		
		
    }
	
	/**
     * wx发送
     */
	final void shareToWeixin(boolean toSession) {
		
		// shareUrl, upTitle-based sharing and shareContent are only set up in the share branch of
		// onCreate, so the share link and text are null when sharing was off.
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = upTitle;
		msg.description = shareContent;
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the transaction id, which differs for sends
		// made in different milliseconds.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		
		// true sends to a single chat session; false posts to the WeChat timeline.
		req.scene = toSession ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
		
	}
	
	/**
	 * 关闭当前界面
	 */
	public class JsCloseBridge {
		/**
		 * The annotation is what exposes closeActivity to page scripts as
		 * closeWeb.closeActivity().
		 */
		@JavascriptInterface
		public void closeActivity( ) {
			WebviewActivity.this.finish();
		}
	}

}
