/*
 * Shows a media plan as a list of remote images under two tabs and lets the user share a link to
 * the plan through the WeChat SDK. onCreate sets up the WeChat API, reads the media id and name
 * from the intent, and then initViews binds the views and calls requestData, which shows a
 * progress dialog and posts mp_id to the plan endpoint with MediaCombolistPptLoadCallback. Each
 * tab swaps the backgrounds and, when its path string is non-empty, rebuilds the list through
 * showList from nameImagePaths or priceImagePaths. The share button opens ShareDialog when WeChat
 * is installed; shareToWeixin then sends a web page message to a chat or to the timeline.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.view.ShareDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class MediaCombolistPPT extends Activity implements
        android.view.View.OnClickListener {
    /**
     * start() writes these keys and readIntent reads them back, so the two must use the same
     * constants.
     */
    public static String EXTRA_MEDIA_ID = "media_id";
    public static String EXTRA_MEDIA_NAME = "media_Name";
    private ImageView backButton;
    private TextView titleText;
    private ImageView rightImage;
    TextView nameTab;
    TextView priceTab;
    private ListView listView;
    private IWXAPI wxApi;
    private MediaItemAdapter itemAdapter;
    ShareDialog shareDialog;
    private String mediaId;
    String mediaName;
    /**
     * These hold comma-separated image path lists; showList splits one of them, and getView
     * appends each path to a fixed base URL.
     */
    String nameImagePaths;
    String priceImagePaths;
    String iconPath;
    private RequestParams httpParams;
    LinearLayout typeLayout;
    /**
     * The share thumbnail; shareToWeixin falls back to the bundled new_icon when this is null.
     */
    Bitmap thumbBitmap = null;
    ProgressDialog progressDialog = null;
    private Boolean loaded = false;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this helper start the screen from a Context that is not an
     * Activity.
     */
    public static void start(Context context, String mediaId, String mediaName) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_MEDIA_ID, mediaId);
        intent.putExtra(EXTRA_MEDIA_NAME, mediaName);
        intent.setClass(context, MediaCombolistPPT.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before setContentView, as Android requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_combolist_ppt);
        // The API is created and registered before any click can reach isWXAppInstalled or
        // sendReq, because both use wxApi.
        wxApi = WXAPIFactory.createWXAPI(this,
                "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        // readIntent has to run before initViews, which uses mediaName for the title and, through
        // requestData, sends mediaId.
        readIntent();
        initViews();
    }

    /**
     * 分享弹窗监听回调
     */
    final ShareDialog.ShareDialogListener shareListener = new MediaCombolistPptDialogListener(this);

    /**
     * 加载分享用的缩略图
     */
    void loadShareThumb(String path) {
        // The bundled icon is set right away, so a share made while ShareThumbLoadTask is still
        // running on its new thread still has a thumbnail.
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.new_icon);
        LogUtil.debug("mStrIconPatch===" + iconPath);
        new Thread(new ShareThumbLoadTask(this)).start();
    }

    /**
     * 获取上一界面的相关参数
     */
    private void readIntent() {
        Intent intent = getIntent();
        mediaId = intent.getStringExtra(EXTRA_MEDIA_ID);
        mediaName = intent.getStringExtra(EXTRA_MEDIA_NAME);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.top_bar_center_title)).setText(mediaName);
        backButton = (ImageView) findViewById(R.id.top_bar_back);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.top_bar_center_title);
        rightImage = (ImageView) findViewById(R.id.top_bar_right_img);
        rightImage.setOnClickListener(this);
        nameTab = (TextView) findViewById(R.id.tv_title_bar_name);
        priceTab = (TextView) findViewById(R.id.tv_title_bar_pice);
        nameTab.setOnClickListener(this);
        priceTab.setOnClickListener(this);

        typeLayout = (LinearLayout) findViewById(R.id.line_type);
        listView = (ListView) findViewById(R.id.listview_combolist_ppt);
        // The request starts last, after every view field has been bound.
        requestData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) { //取控件ID
            case R.id.tv_title_bar_name:
                nameTab.setBackgroundResource(R.drawable.my_tab_background_d);
                priceTab.setBackgroundResource(R.drawable.my_tab_background_u);
                // nameImagePaths and priceImagePaths stay empty until the load callback fills them. Until
                // then, tapping a tab only changes the backgrounds.
                if (!TextUtils.isEmpty(nameImagePaths)) {
                    showList(nameImagePaths);
                }
                break;
            case R.id.tv_title_bar_pice:
                //1、切换Tab到价格
                nameTab.setBackgroundResource(R.drawable.my_tab_background_u);
                priceTab.setBackgroundResource(R.drawable.my_tab_background_d);
                //2、展示对应的列表
                if (!TextUtils.isEmpty(priceImagePaths)) {
                    showList(priceImagePaths);
                }
                break;
            case R.id.top_bar_back:
                finish();
                break;
            case R.id.top_bar_right_img:
                // The dialog is offered only when WeChat is installed; otherwise a toast with
                // wx_uninstall_tip is shown.
                if (wxApi.isWXAppInstalled()) {
                    shareDialog = new ShareDialog(this, R.style.MyViewDialog);
                    shareDialog.show();
                    // The listener is attached after show() on each new dialog instance.
                    shareDialog.setShareDialogListener(shareListener);
                } else {
                    Toast.makeText(this,
                            getResources().getString(R.string.wx_uninstall_tip),
                            Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    /**
     * 分享到朋友圈和好友
     */
    void shareToWeixin(boolean isShareToSession) {
        WXWebpageObject webpage = new WXWebpageObject();
        // The shared link is the plan detail base URL with mediaId appended directly.
        webpage.webpageUrl = ApiUrls.mediaPlanDetailUrl + mediaId;    // 媒体报价详情地址
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = mediaName;
        msg.description = "蓝鲸广告";
        if (thumbBitmap == null) {
            thumbBitmap = BitmapFactory.decodeResource(
                    this.getResources(), R.drawable.new_icon);
        }
        msg.setThumbImage(thumbBitmap);

        //构造一个SendMessageToWX.Req对象
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //transaction字段用于唯一标识一个请求
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        //设置发送到好友或朋友圈
        req.scene = isShareToSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        //调用api接口发送数据到微信
        wxApi.sendReq(req);
    }

    /*
     * 获取远程媒体报价信息
     */
    private void requestData() {

        // One dialog is created once and then reused across requests.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();
        HttpUtils httpUtils = new HttpUtils();
        // Unlike MediaAddTwoActivity, each request uses a new RequestParams object carrying only
        // mp_id.
        httpParams = new RequestParams();
        httpParams.addBodyParameter("mp_id", mediaId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.getMediaPlanUrl,
                httpParams, new MediaCombolistPptLoadCallback(this));
    }

    /*
     * 将以","分隔的图片路径字符串拆分后展示
     */
    final void showList(String str) {
        // Example: "a,b" becomes ["a","b"] and "a" becomes ["a"]; a null or empty string leaves ll
        // null, and that null is what the adapter gets.
        String[] ll = null;
        if (!TextUtils.isEmpty(str) && str.contains(",")) { //防空指针
            ll = str.split(",");
        } else if (!TextUtils.isEmpty(str)) {
            ll = new String[]{str};
        }

        // A new adapter is built on every tab switch, so the list always shows exactly the array
        // from the last call.
        itemAdapter = new MediaItemAdapter(ll);
        listView.setAdapter(itemAdapter);
    }

	/*
     * 图片列表适配器
	 */

    class MediaItemAdapter extends BaseAdapter {
        private String[] items;
        private LayoutInflater inflater;

        public MediaItemAdapter(String[] items) {
            this.items = items;
            inflater = (LayoutInflater) getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The row count is the number of paths produced by splitting in showList.
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the holder stored in the tag of a recycled row, so findViewById runs only
            // when a row is first inflated.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_home_focus_media_more, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.image = (ImageView) convertView.findViewById(R.id.img_home_focus);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int devWidth = dm.widthPixels;
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(viewHolder.image.getLayoutParams());
            double d = 691200.0;
            // Example: on a 1080-pixel-wide screen the width becomes 1082 and the height is 691200
            // / 1082 = 638.8, cut to 638, so the row gets shorter as the screen gets wider.
            int h = (int) (d / (devWidth + 2));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(params);
            layoutParams.height = h;
            layoutParams.width = devWidth + 2;
            viewHolder.image.setLayoutParams(layoutParams);
            // While an image loads, or when the URI is empty, the logo placeholder is shown;
            // images are cached in memory, decoded as RGB_565 and drawn with a corner radius of 0.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.icon_logo_rectanle)
                    .showImageForEmptyUri(R.drawable.icon_logo_rectanle)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(0))
                    .build();
            // The path is appended directly to the base URL with nothing inserted between them.
            String imgUrl = "http://static.mediaerp.example/erp/img" + items[position];
            ImageLoader.getInstance().displayImage(imgUrl, viewHolder.image, options);

            return convertView;
        }

        private class ViewHolder {
            public ImageView image;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
