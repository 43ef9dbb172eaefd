/*
 * Lets the user edit an existing media listing passed in through the launching intent, then sends
 * the changes to the server in two requests. onCreate binds the views and loads the photo files
 * saved in the external Media_World folder as thumbnails. When an application flag asks for it, it
 * also downloads the listing's remote photos into that folder, and it fills the form from the
 * listing. Camera and gallery photos are decoded with their EXIF rotation, shown as thumbnails
 * about 225 pixels high, and rewritten into the folder as low-quality JPEGs. On save,
 * validateAndSubmit checks the fields in a fixed order, uploadImages posts every file in the
 * folder, and submitMediaData, reached through requestSubmit, posts the form values with the image
 * value passed in. Every decoded bitmap is kept in bitmapCache so back or destroy can recycle it;
 * back also deletes the folder's files.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mediaproject.adapter.AreaAdapter;
import com.example.mediaproject.adapter.ChooseParemsAdapter;
import com.example.mediaproject.adapter.MediaChooseCoreAreaAdapter;
import com.example.mediaproject.adapter.MediaStateAdapter;
import com.example.mediaproject.adapter.MediaTypeAdapter;
import com.example.mediaproject.app.MyApplication;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.entity.ChooseParems;
import com.example.mediaproject.entity.MediaChooseCity;
import com.example.mediaproject.entity.MediaChooseCoreArea;
import com.example.mediaproject.entity.MediaChooseType;
import com.example.mediaproject.entity.MediaItem;
import com.example.mediaproject.util.AssetReader;
import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.StringUtils;
import com.example.mediaproject.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * Holds the form views, the picker selection state, and the string values that are sent. The
 * string fields are refreshed from the views only inside validateAndSubmit, so submitMediaData
 * sends whatever that method last read.
 */
public class MediaReviseDataActivity extends Activity {
    private ImageView backButton;//返回按键
    private TextView saveButton;//保存按键
    RelativeLayout mediaStateLayout;//媒体状态背景
    TextView sellStateText;//销售状态
    ListView sellStateList;//销售状态列表
    RelativeLayout mediaTypeLayout;//媒体版式背景
    TextView mediaStyleText;//媒体版式
    ListView mediaType01List;//媒体版式大类
    ListView mediaType02List;//媒体版式小类
    TextView plateText; //媒体板块
    RelativeLayout mediaPlateLayout;//媒体板块背景
    TextView coreAreaText;//所属区域
    RelativeLayout coreAreaLayout;//所属区域背景
    ListView coreAreaList;//所属区域列表
    TextView addressText;//城市区域
    RelativeLayout cityLayout;//城市区域背景
    private EditText mediaNameEdit;//媒体名称
    private EditText priceYearEdit;//年报价
    private EditText priceQuarterEdit;//季报价
    private EditText priceMonthEdit;//月报价
    private EditText mediaPriceEdit;//制作费标准
    private TextView startDateText;//上刊开始时间
    private TextView endDateText;//上刊结束时间
    /**
     * Passed to showTimePicker, which does not read it; the picker's start time comes from the
     * clock.
     */
    private Calendar startCalendar;//上刊开始时间
    private Calendar endCalendar;//上刊结束时间
    private EditText mediaCountEdit;//数量
    private EditText oneMeasureEdit;//露出面数
    EditText widthEdit;//宽度
    EditText heightEdit;//高度
    EditText showMeasureEdit;//面积
    private EditText oneTimeEdit;//展示时间
    private EditText custNumEdit;//客户容量
    private EditText circleNumEdit;//循环次数
    EditText addressEdit;//详细地址
    private EditText phoneEdit;//联系电话
    private EditText linkmanEdit;//联系人
    private RelativeLayout startDateLayout;//上刊开始时间
    private RelativeLayout endDateLayout;//上刊结束时间
    private ImageView locationIcon;//定位图标
    private ImageView mediaImageView;//多图入口图片
    RelativeLayout choosePhotoLayout;//底部选择图片对话框
    private TextView cameraButton;//拍照按键
    private TextView galleryButton;//相册选择按键
    RelativeLayout deletePhotoLayout;//底部删除图片对话框
    TextView deleteTrueButton;//删除图片按键
    TextView deleteFalseButton;//取消删除图片按键
    /**
     * Every bitmap that is decoded, scaled or saved here is appended, sometimes more than once.
     * clearImageCache and onDestroy walk the list and recycle each entry that is not already
     * recycled. The list itself is never emptied.
     */
    private List<Bitmap> bitmapCache;//图片缓存
    private RequestParams requestParams;//请求参数
    MyApplication appInstance;//全局实例
    /**
     * The time picker is rebuilt on every showTimePicker call and kept here.
     */
    TimePickerDialog timePickerDialog = null;//系统时间选择
    /**
     * Both progress dialogs are created and shown only while their field is still null, and they
     * are dismissed in clearImageCache and onDestroy.
     */
    ProgressDialog loadingDialog = null;//正在加载图片提示
    ProgressDialog uploadDialog = null;//正在上传图片提示
    /**
     * Holds one ImageView per photo. validateAndSubmit compares its child count with the number of
     * files in Media_World, so the two must stay in step.
     */
    LinearLayout imageContainer;//图源存放容器
    private AssetReader textValidator;//特殊字符验证
    private float imageHeight;//图片高度
    /**
     * Every thumbnail is scaled so its height comes out near this many pixels, with width scaled
     * by the same factor.
     */
    private float targetHeight = 225;//目标高度
    private float thumbnailWidth = 300;
    /**
     * A shared name slot. openCamera sets it before the camera starts and onActivityResult reads
     * it after, the gallery branch sets it before tagging and saving, and the download loop
     * rewrites it for each file. Whoever wrote last wins.
     */
    private String imageFileName = ""; //生成的图片名称
    /**
     * Overwritten on every pass of the download loop, so after the loop they hold the last URL and
     * path started.
     */
    private String downloadUrl, downloadPath;//网络图片下载地址和保存地址
    /**
     * Set to the number of URLs handed to the download task.
     */
    int imageCount;//下载的图片数量
    /**
     * Starts true and is switched to false as soon as uploadImages begins.
     */
    boolean isUploadable = true;//true可以上传,false不能上传
    /**
     * Set to the file count in loadExistingImages and reset to 0 when that load fails. It grows by
     * one for each camera or gallery photo added.
     */
    int savedPhotoCount = 0;//保存的图片计数
    MediaStateAdapter sellStateAdapter = null;//媒体售卖状态适配器
    ArrayList<ChooseParems> mediaTypeParams = null;//媒体版式分类参数
    ArrayList<ChooseParems> plateParams = null;//媒体板块分类参数
    ChooseParemsAdapter mediaTypeAdapter1 = null;//媒体版式一级分类适配器
    ChooseParemsAdapter mediaTypeAdapter2 = null;//媒体版式二级分类适配器
    String selectedStyle1, selectedStyle2;//媒体版式选择项
    int styleIndex1 = 0, styleIndex2 = 0;//媒体版式item下标
    MediaChooseType mediaChooseType;//全部板块的实体类
    ArrayList<MediaChooseType.DataEntity.ItemsEntity> shownPlateItems2;//所选板块大类下的二类实体类集合
    ArrayList<MediaChooseType.DataEntity.ItemsEntity> shownPlateItems3;//所选板块二类下的三类实体类集合
    ArrayList<MediaChooseType.DataEntity.ItemsEntity> plateItems1;//板块大类实体类集合
    ArrayList<MediaChooseType.DataEntity.ItemsEntity> plateItems2;//板块二类实体类集合
    ArrayList<MediaChooseType.DataEntity.ItemsEntity> plateItems3;//板块三类实体类集合
    MediaTypeAdapter plateAdapter1, plateAdapter2, plateAdapter3;//板块分类适配器
    int plateIndex1 = 0, plateIndex2 = 0, plateIndex3 = 0;// 板块集合item下标
    String selectedAreaName1 = "", selectedAreaName2 = "", selectedAreaName3 = "";//地区名称One,Two,Three
    String selectedPlate1, selectedPlate2;//板块名称
    String plateId1 = "", plateId2 = "", plateName3 = "";//板块一级id,二级id,三级名称
    String mediaTypeText;//分类One+Two+Three;
    MediaChooseCoreArea coreAreaData;//全部核心区域的实体类
    ArrayList<MediaChooseCoreArea.DataEntity.ItemsEntity> coreAreaItems;//核心区域数据的实体类集合
    MediaChooseCoreAreaAdapter coreAreaAdapter;//获取核心区域数据的适配器
    int coreAreaIndex = 0;//所属区域item下标
    ListView cityList1, cityList2, cityList3, plateList1, plateList2, plateList3;
    MediaChooseCity mediaChooseCity;//全部城市的实体类
    ArrayList<MediaChooseCity.DataEntity.ItemsEntity> cityItems1;//城市集合的实体类集合
    ArrayList<MediaChooseCity.DataEntity.ItemsEntity> cityItems2;
    ArrayList<MediaChooseCity.DataEntity.ItemsEntity> cityItems3;
    ArrayList<MediaChooseCity.DataEntity.ItemsEntity> shownCityItems2, shownCityItems3;
    AreaAdapter cityAdapter1, cityAdapter2, cityAdapter3;//第一级,第二级,第三级城市适配器
    String selectedCityId, selectedDistrictId;//上传的城市id,区域id
    String lastLevelOneId = "", lastLevelTwoId = "", selectedCity3 = "";
    int cityIndex1 = 0, cityIndex2 = 0, cityIndex3 = 0;//城市集合item下标
    AssetReader utils = new AssetReader();
    String cachedText = "", cachedExtra = "";
    //上传的字段
    private String mediaName = "";//媒体名称
    /**
     * Each of these upload strings is overwritten with the trimmed text of its view at the start
     * of validateAndSubmit.
     */
    private String priceYear = "";//年报价
    private String priceQuarter = "";//季报价
    private String priceMonth = "";//月报价
    private String makeFare = "";//制作费
    private String mediaCount = "";//数量
    private String oneMeasure = "";//露出面数
    private String width = "";//宽度
    private String height = "";//高度
    private String showMeasure = "";//面积
    private String oneTime = "";//展示时间
    private String custNum = "";//客户容量
    private String circleNum = "";//循环次数
    private String address = "";//详细位置
    private String phone = "";//手机
    private String linkman = "";//联系人
    private String startDate = "", endDate = "";//上刊时间
    /**
     * Set from the listing's med_state in loadMediaData, while the text view shows the state name;
     * it is sent as med_state.
     */
    String mediaState = "";//媒体状态
    /**
     * Style codes taken from the listing's comma-separated med_style. They are rejoined with a
     * comma on submit only when the second code is non-empty.
     */
    String mediaStyle1 = "", mediaStyle2 = "";//媒体分类的One和Two
    /**
     * Up to three module codes split from module_type; submit rejoins the non-empty levels with
     * commas.
     */
    String moduleType1 = "", moduleType2 = "", moduleType3 = "";//媒体板块One,Two,Three
    /**
     * Up to three area codes split from area_attr; submit rejoins them the same way.
     */
    String areaAttr1 = "", areaAttr2 = "", areaAttr3 = "";//城市数据One,Two,Three
    /**
     * Sent as core_area only when non-empty. loadMediaData fills it only when the listing carries
     * a core area name.
     */
    String coreAreaId = "";//所属区域
    /**
     * Filled from MyApplication in onCreate; the locate icon puts it into the address field.
     */
    String location = "";//位置地址
    /**
     * Sent as med_id, so the update applies to this listing.
     */
    private String mediaId = "";//媒体id,上传媒体需要的标识
    private MediaItem.MediaItemData mediaItemData = null;//数据实体类
    Handler uiHandler = new ProgressHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting them afterwards
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉窗口标题
        setContentView(R.layout.activity_media_revise_data);
        // The listing under edit, read from the extra intent_media_data; loadMediaData takes every
        // initial form value from it.
        mediaItemData = (MediaItem.MediaItemData) getIntent().getSerializableExtra("intent_media_data");
        // Must run before any step below, since loadExistingImages, bindListeners and
        // loadMediaData all use the view fields it assigns.
        initViews();
        appInstance = MyApplication.getInstance();
        textValidator = new AssetReader();
        // Must exist before loadExistingImages, because decodeRotatedBitmap and addImageView
        // append to it.
        bitmapCache = new ArrayList<Bitmap>();
        location = appInstance.getAddress();
        // Runs CityLoadTask on a new plain thread, in parallel with the rest of onCreate.
        new Thread(new CityLoadTask(this)).start();
        //加载本地已保存的图片
        loadExistingImages();
        //按键绑定
        bindListeners();
        //加载由第一界面传入的媒体数据的内容
        loadMediaData();
    }

    /**
     * 加载由第一界面传入的媒体数据的内容
     */
    private void loadMediaData() {
        // Remote photos are fetched only while the application flag is set. It is cleared first,
        // so later calls fill the form without downloading again unless something sets the flag
        // back.
        if (appInstance.needLoadImages) {
            appInstance.setNeedLoadImages(false);
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setMessage("正在加载图片，请稍后…");
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
            }
            // The download targets live in this folder, so it is created before any file is
            // requested.
            File filetest = new File(Environment.getExternalStorageDirectory() + "/Media_World");
            if (!filetest.exists()) {
                filetest.mkdirs();
            }
            if (mediaItemData != null && !StringUtils.isEmptyOrNull(mediaItemData.getImage_url())) {
                String imageUrlString = mediaItemData.getImage_url();
                // image_url holds comma-separated relative paths; for example a.jpg,b.jpg gives
                // two entries, each downloaded to its own file.
                String[] downloadUrlArray = imageUrlString.split(",");//拼接成图片地址字符串数组，供下载使用
                // The download runs on the AsyncTask's background thread while this method goes on
                // to fill the form.
                new ImageDownloadTask().execute(downloadUrlArray);//网络下载图片,先下载再读取
                new Thread(new UploadWaitRunnable(this)).start();
            }
        }
        //媒体id，唯一值
        mediaId = mediaItemData.getMedia_id();
        //媒体名称
        mediaNameEdit.setText(mediaItemData.getMedianame());
        // Places the cursor after the last character instead of at the start.
        mediaNameEdit.setSelection(mediaItemData.getMedianame().length());//保持光标在末尾
        //年报价
        priceYearEdit.setText("" + mediaItemData.getInquotation());
        //季报价
        priceQuarterEdit.setText("" + mediaItemData.getQuarterquotation());
        //月报价
        priceMonthEdit.setText("" + mediaItemData.getMonthquotation());
        //制作费标准
        if (!mediaItemData.getMake_fare().equals("")) {
            mediaPriceEdit.setText(mediaItemData.getMake_fare());
        }
        //销售状态
        sellStateText.setText(mediaItemData.getSell());
        mediaState = mediaItemData.getMed_state();
        //媒体分类
        mediaStyleText.setText(mediaItemData.getMedia());
        //媒体版式
        if (!TextUtils.isEmpty(mediaItemData.getMed_style())) {
            String mediaStyle = mediaItemData.getMed_style();
            // With med_style 3,7 this gives mediaStyle1 3 and mediaStyle2 7. With 3 alone only
            // mediaStyle1 is set, and any part after the second is dropped.
            String[] styleString = mediaStyle.split(",");
            if (styleString.length == 1) {
                mediaStyle1 = styleString[0];
            } else {
                mediaStyle1 = styleString[0];
                mediaStyle2 = styleString[1];
            }
        }

        //板块数据
        if (!mediaItemData.getPlate().equals("") && !TextUtils.isEmpty(mediaItemData.getModule_type())) {
            plateText.setText(mediaItemData.getPlate());
            String moduleType = mediaItemData.getModule_type();
            // String.split without a limit drops trailing empty strings, so 5, yields one part and
            // 5,12,40 yields three.
            String[] moduleTypeArray = moduleType.split(",");
            if (moduleTypeArray.length == 1) {
                moduleType1 = moduleTypeArray[0];
            } else if (moduleTypeArray.length == 2) {
                moduleType1 = moduleTypeArray[0];
                moduleType2 = moduleTypeArray[1];
            } else {
                moduleType1 = moduleTypeArray[0];
                moduleType2 = moduleTypeArray[1];
                moduleType3 = moduleTypeArray[2];
            }
        }
        //核心区域数据
        if (!TextUtils.isEmpty(mediaItemData.getCore_area_nm())) {
            coreAreaText.setText(mediaItemData.getCore_area_nm());
            coreAreaId = mediaItemData.getCore_area();
        }
        //露出数量
        if (!TextUtils.isEmpty(mediaItemData.getMed_num())) {
            mediaCountEdit.setText(mediaItemData.getMed_num());
        }
        //露出面数
        if (!TextUtils.isEmpty(mediaItemData.getOne_measure())) {
            oneMeasureEdit.setText(mediaItemData.getOne_measure());
        }
        //宽度
        if (!mediaItemData.getWidth().equals("")) {
            widthEdit.setText(mediaItemData.getWidth());
        }
        //高度
        if (!mediaItemData.getHeight().equals("")) {
            heightEdit.setText(mediaItemData.getHeight());
        }
        //面积
        if (!mediaItemData.getShow_measure().equals("")) {
            showMeasureEdit.setText(mediaItemData.getShow_measure());
        }
        //展示时间
        if (!mediaItemData.getOne_time().equals("")) {
            oneTimeEdit.setText(mediaItemData.getOne_time());
        }
        //上刊日期
        if (!mediaItemData.getPub_time().equals("")) {
            String mediaStartDate = mediaItemData.getPub_time();
            // The -1 limit keeps trailing empty strings. A value ending in a comma, such as A,
            // gives A and an empty end date, and a bare comma clears both texts.
            String[] mediaStartDateArray = mediaStartDate.split(",", -1);
            startDateText.setText(mediaStartDateArray[0]);
            endDateText.setText(mediaStartDateArray[1]);
        }
        //客户容量
        if (!mediaItemData.getCust_num().equals("")) {
            custNumEdit.setText(mediaItemData.getCust_num());
        }
        //循环次数
        if (!mediaItemData.getCircle_num().equals("")) {
            circleNumEdit.setText(mediaItemData.getCircle_num());
        }
        //城市区域
        addressText.setText(mediaItemData.getArea_attr_nm());
        if (!TextUtils.isEmpty(mediaItemData.getArea_attr())) {
            // With 11,22 this sets areaAttr1 11 and areaAttr2 22. 11, splits to one part because
            // the trailing empty string is dropped. A value with no comma goes whole into
            // areaAttr1.
            if (mediaItemData.getArea_attr().contains(",")) {
                String areaAttr = mediaItemData.getArea_attr();
                String[] areaAttrArray = areaAttr.split(",");
                if (areaAttrArray.length == 1) {
                    areaAttr1 = areaAttrArray[0];
                } else if (areaAttrArray.length == 2) {
                    areaAttr1 = areaAttrArray[0];
                    areaAttr2 = areaAttrArray[1];
                } else {
                    areaAttr1 = areaAttrArray[0];
                    areaAttr2 = areaAttrArray[1];
                    areaAttr3 = areaAttrArray[2];
                }
            } else
                areaAttr1 = mediaItemData.getArea_attr();
        }
        // Fills the detail address from the listing's location, not from the activity's location
        // field.
        addressEdit.setText(mediaItemData.getLocation());
        //联系电话
        phoneEdit.setText(mediaItemData.getContacts_phone());
        //联系人
        linkmanEdit.setText(mediaItemData.getContacts_nm());
    }

    /**
     * 按键点击事件的绑定
     */
    private void bindListeners() {
        // Every handler here except DateTimePickClickListener is built with this activity as its
        // argument.
        backButton.setOnClickListener(new ReviseFinishClickListener(this));//返回退出
        saveButton.setOnClickListener(new ReviseSubmitClickListener(this));//提交修改
        //保留时间点击控件绑定
        startDateLayout.setOnClickListener(new DateTimePickClickListener());
        endDateLayout.setOnClickListener(new DateTimePickClickListener());
        locationIcon.setOnClickListener(new ReviseRestoreTextListener(this));
        mediaImageView.setOnClickListener(new AddMediaClickListener(this));//图片添加菜单
        choosePhotoLayout.setOnClickListener(new AddMediaHideListener(this));
        cameraButton.setOnClickListener(new ReviseRefreshClickListener(this));
        galleryButton.setOnClickListener(new MediaGalleryClickListener(this));
        // Width and height each get a text watcher, so their code runs on every edit of those
        // fields.
        widthEdit.addTextChangedListener(new QuantityTextWatcher(this));
        heightEdit.addTextChangedListener(new PriceTextWatcher(this));
        mediaStateLayout.setOnClickListener(new CloseMediaStatePanelListener(this));//媒体状态和点击事件
        sellStateText.setOnClickListener(new ThreeChooseClickListener(this));
        mediaTypeLayout.setOnClickListener(new CloseMediaTypePanelListener(this));//媒体版式背景的点击
        mediaStyleText.setOnClickListener(new TwoChooseClickListener(this));
        coreAreaLayout.setOnClickListener(new CloseCoreAreaPanelListener(this));//所属区域的点击
        coreAreaText.setOnClickListener(new CoreAreaClickListener(this));
        mediaPlateLayout.setOnClickListener(new ClosePlatePanelListener(this));//媒体板块背景的点击
        plateText.setOnClickListener(new OneChooseClickListener(this));
        cityLayout.setOnClickListener(new ReviseDataCloseClickListener(this));//城市区域背景的点击
        addressText.setOnClickListener(new CityRegionClickListener(this));
    }

    /**
     * 判断数据并提交服务器
     */
    final void validateAndSubmit() {
        // Copies every field's trimmed text into the upload strings first; the checks below and
        // submitMediaData use these copies.
        mediaName = mediaNameEdit.getText().toString().trim();
        priceYear = priceYearEdit.getText().toString().trim();
        priceQuarter = priceQuarterEdit.getText().toString().trim();
        priceMonth = priceMonthEdit.getText().toString().trim();
        makeFare = mediaPriceEdit.getText().toString().trim();
        mediaCount = mediaCountEdit.getText().toString().trim();//数量
        oneMeasure = oneMeasureEdit.getText().toString().trim();
        width = widthEdit.getText().toString().trim();
        height = heightEdit.getText().toString().trim();
        showMeasure = showMeasureEdit.getText().toString().trim();
        oneTime = oneTimeEdit.getText().toString().trim();
        custNum = custNumEdit.getText().toString().trim();//客户容量
        circleNum = circleNumEdit.getText().toString().trim();
        startDate = startDateText.getText().toString().trim();
        endDate = endDateText.getText().toString().trim();
        address = addressEdit.getText().toString().trim();//详细地址
        phone = phoneEdit.getText().toString().trim();
        linkman = linkmanEdit.getText().toString().trim();
        // Photos are judged by the files in Media_World. A missing folder is created, reported as
        // having no photos, and ends the check.
        File file = new File(Environment.getExternalStorageDirectory() + "/Media_World");
        if (!file.exists()) {
            file.mkdirs();
            ToastUtil.show(MediaReviseDataActivity.this, "请添加媒体图片");
            return;
        }
        File[] tempList = file.listFiles();//判断图片文件的数量,如果等于0,提示用户添加
        if (tempList.length == 0) {
            ToastUtil.show(MediaReviseDataActivity.this, "请添加媒体图片");
        } else if (imageContainer.getChildCount() != tempList.length) {//如果添加图的数量与显示的图片数量不等时,提示重试
            ToastUtil.show(MediaReviseDataActivity.this, "上传图片中有损坏文件，请重试");
        } else if (mediaName.equals("") || mediaName == null) {//如果媒体名称为空,则提示用户填写
            mediaNameEdit.setError("媒体名称不能为空");
        } else if (!textValidator.isChineseOrWord(mediaName)) {
            ToastUtil.show(MediaReviseDataActivity.this, "不支持表情输入");
        } else if (priceYear.equals("") || priceYear == null) {//如果年报价为空,则提示用户填写
            priceYearEdit.setError("年报价不能为空");
        } else if (priceYear.substring(0, 1).equals(".")) {//数字不能以.开头
            priceYearEdit.setError("数字不能以小数点开头");
        } else if (priceYear.substring(priceYear.length() - 1, priceYear.length()).equals(".")) {//数字不能以.结尾
            priceYearEdit.setError("数字不能以小数点结尾");
        } else if (priceQuarter.equals("") || priceQuarter == null) {//如果季报价为空,则提示用户填写
            priceQuarterEdit.setError("季报价不能为空");
        } else if (priceQuarter.substring(0, 1).equals(".")) {//数字不能以.开头
            priceQuarterEdit.setError("数字不能以小数点开头");
        } else if (priceQuarter.substring(priceQuarter.length() - 1, priceQuarter.length()).equals(".")) {//数字不能以.结尾
            priceQuarterEdit.setError("数字不能以小数点结尾");
        } else if (priceMonth.equals("") || priceMonth == null) {//如果月报价为空,则提示用户填写
            priceMonthEdit.setError("月报价不能为空");
        } else if (priceMonth.substring(0, 1).equals(".")) {//数字不能以.开头
            priceMonthEdit.setError("数字不能以小数点开头");
        } else if (priceMonth.substring(priceMonth.length() - 1, priceMonth.length()).equals(".")) {//数字不能以.结尾
            priceMonthEdit.setError("数字不能以小数点结尾");
        } else if (makeFare.equals("0")) {
            mediaPriceEdit.setError("制作费标准不能为0");
        } else {
            // These returns are needed because the remaining checks sit in the same else block and
            // would otherwise still run.
            if (!makeFare.equals("")) {//先验证制作费标准，如果不为空，则验证
                if (makeFare.substring(0, 1).equals(".")) {//数字不能以.开头
                    mediaPriceEdit.setError("数字不能以小数点开头");
                    return;
                }
                if (makeFare.substring(makeFare.length() - 1, makeFare.length()).equals(".")) {//数字不能以.结尾
                    mediaPriceEdit.setError("数字不能以小数点结尾");
                    return;
                }
            }
            // Count, faces, customer capacity and cycle count must be whole numbers. Text
            // containing a dot fails, and so does the exact text 0, while empty passes.
            if (mediaCount.equals("0")) {//上刊的数量验证,不为0及不为小数
                mediaCountEdit.setError("数量不能为0");
            } else if (mediaCount.contains(".")) {
                mediaCountEdit.setError("数量不能为小数");
            } else if (oneMeasure.equals("0")) {//面数不能为0，
                oneMeasureEdit.setError("面数不能为0");
            } else if (oneMeasure.contains(".")) {//面数不能为小数
                oneMeasureEdit.setError("面数不能为小数");
            } else if (width.equals("0")) {//如果宽度为0,则提示用户填写
                widthEdit.setError("宽度不能为0");
            } else {
                if (!width.equals("")) {//如果宽度不为空，则验证
                    if (width.substring(0, 1).equals(".")) {//数字不能以.开头
                        widthEdit.setError("数字不能以小数点开头");
                        return;
                    }
                    if (width.substring(width.length() - 1, width.length()).equals(".")) {//数字不能以.结尾
                        widthEdit.setError("数字不能以小数点结尾");
                        return;
                    }
                }
                if (height.equals("0")) {//如果高度为0,则提示用户填写
                    heightEdit.setError("高度不能为0");
                } else {
                    if (!height.equals("")) {
                        if (height.substring(0, 1).equals(".")) {
                            heightEdit.setError("数字不能以小数点开头");
                            return;
                        }
                        if (height.substring(height.length() - 1, height.length()).equals(".")) {
                            heightEdit.setError("数字不能以小数点结尾");
                            return;
                        }
                    }
                    if (showMeasure.equals("0")) {
                        showMeasureEdit.setError("面积不能为0");
                    } else {
                        if (!showMeasure.equals("")) {
                            if (showMeasure.substring(0, 1).equals(".")) {
                                showMeasureEdit.setError("数字不能以小数点开头");
                                return;
                            }
                            if (showMeasure.substring(showMeasure.length() - 1, showMeasure.length()).equals(".")) {
                                showMeasureEdit.setError("数字不能以小数点结尾");
                                return;
                            }
                        }
                        if (oneTime.equals("0")) {
                            oneTimeEdit.setError("展示时间不能为0");
                        } else {
                            if (!oneTime.equals("")) {
                                if (oneTime.substring(0, 1).equals(".")) {
                                    oneTimeEdit.setError("数字不能以小数点开头");
                                    return;
                                }
                                if (oneTime.substring(oneTime.length() - 1, oneTime.length()).equals(".")) {
                                    oneTimeEdit.setError("数字不能以小数点结尾");
                                    return;
                                }
                            }
                            if (custNum.equals("0")) {
                                custNumEdit.setError("客户容量不能为0");
                            } else if (custNum.contains(".")) {
                                custNumEdit.setError("客户容量不能为小数");
                            } else if (circleNum.equals("0")) {
                                circleNumEdit.setError("循环次数不能为0");
                            } else if (circleNum.contains(".")) {
                                circleNumEdit.setError("循环次数不能为小数");
                            } else if (address.equals("") || address == null) {//如果详细地址为空,则提示用户填写
                                addressEdit.setError("详细地址不能为空");
                            } else if (!textValidator.isChineseOrWord(address)) {
                                ToastUtil.show(MediaReviseDataActivity.this, "不支持表情输入");
                            } else if (phone == null || phone.equals("")) {//如果联系电话为空,则提示用户填写
                                phoneEdit.setError("请填写联系电话");
                            } else if (!textValidator.isPhoneNumber(phone)) {//验证手机号并提示
                                phoneEdit.setError("请填写正确的手机号码");
                            } else if (linkman == null || linkman.equals("")) {//如果联系人为空,则提示用户填写
                                // The error text is wrapped in a black font tag before it goes to
                                // the field's error popup.
                                Spanned errKey = Html.fromHtml("<font color='black'>请填写联系人</font>");
                                LogUtil.debug("请填写联系人");
                                linkmanEdit.setError(errKey);
                            } else if (!textValidator.isChineseOrWord(linkman)) {
                                ToastUtil.show(MediaReviseDataActivity.this, "不支持表情输入");
                            } else {
                                // Reached only after every check passes. Uploading the photos is
                                // the first of the two requests.
                                uploadImages();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadImages() {
        // Shown only on the first upload, since the dialog is created only while the field is
        // null.
        if (uploadDialog == null) {
            uploadDialog = new ProgressDialog(this);
            uploadDialog.setMessage("正在上传…");
            uploadDialog.setCanceledOnTouchOutside(false);
            uploadDialog.show();
        }
        isUploadable = false;
        // The HttpUtils constructor argument is a timeout of 60,000 milliseconds.
        HttpUtils httpUtils = new HttpUtils(1000 * 60);
        requestParams = new RequestParams();
        File filetest = new File(Environment.getExternalStorageDirectory() + "/Media_World");
        File[] tempList = filetest.listFiles();
        if (tempList.length != 0) {
            // Each file becomes one multipart part named after the file itself, for example 0
            // followed by the timestamp and .jpg, with type image/jpg.
            for (int i = 0; i < tempList.length; i++) {
                //获取图片名称
                String fileName = tempList[i].getName();
                //获取图片的地址
                File file = new File(Environment.getExternalStorageDirectory() + "/Media_World/" + fileName);
                //传入图片
                requestParams.addBodyParameter(fileName, file, "image/jpg");
            }
        }
        // The response goes to ReviseUploadCallback, which is given this activity.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.uploadUrl, requestParams,
                new ReviseUploadCallback(this));
    }

    /**
     * 供上传回调提交媒体数据
     */
    static void requestSubmit(MediaReviseDataActivity activity, String nowPic) {
        // A static bridge to the private submitMediaData for code outside this class; nowPic
        // passes through unchanged.
        activity.submitMediaData(nowPic);
    }

    /**
     * 上传媒体数据
     */
    private void submitMediaData(String nowPic) {
        // Sends the edited fields along with nowPic, the value returned by the image upload.
        // pub_time is always sent, as "," when both dates are empty. location is the edited
        // address.
        HttpUtils httpUtils = new HttpUtils();
        //创建提交参数的对象
        requestParams = new RequestParams();
        //媒体ID
        requestParams.addBodyParameter("med_id", mediaId);
        //图片的链接的名称
        requestParams.addBodyParameter("now_pic", nowPic);
        //媒体名称
        requestParams.addBodyParameter("med_name", mediaName);
        //年报价
        requestParams.addBodyParameter("price_year", priceYear);
        //季报价
        requestParams.addBodyParameter("price_quarter", priceQuarter);
        //月报价
        requestParams.addBodyParameter("price_month", priceMonth);
        //制作费标准
        if (!makeFare.equals("") || makeFare != null) {
            requestParams.addBodyParameter("make_fare", makeFare);
        }
        //销售状态
        requestParams.addBodyParameter("med_state", mediaState);
        //媒体版式
        if (mediaStyle2.equals("")) {
            requestParams.addBodyParameter("med_style", mediaStyle1);
        } else {
            requestParams.addBodyParameter("med_style", mediaStyle1 + "," + mediaStyle2);
        }
        //板块数据
        if (moduleType2.equals("") && moduleType3.equals("")) {
            requestParams.addBodyParameter("module_type", moduleType1);
        } else if (moduleType3.equals("")) {
            requestParams.addBodyParameter("module_type", moduleType1 + "," + moduleType2);
        } else {
            requestParams.addBodyParameter("module_type", moduleType1 + "," + moduleType2 + "," + moduleType3);
        }
        //核心区域数据：
        if (!TextUtils.isEmpty(coreAreaId)) {
            requestParams.addBodyParameter("core_area", coreAreaId);
        }
        //露出数量
        if (!TextUtils.isEmpty(mediaCount)) {
            requestParams.addBodyParameter("med_num", mediaCount);
        }
        //露出面数
        if (!TextUtils.isEmpty(oneMeasure)) {
            requestParams.addBodyParameter("one_measure", oneMeasure);
        }
        //宽度
        if (!TextUtils.isEmpty(width)) {
            requestParams.addBodyParameter("width", width);
        }
        //高度
        if (!TextUtils.isEmpty(height)) {
            requestParams.addBodyParameter("height", height);
        }
        //面积
        if (!TextUtils.isEmpty(showMeasure)) {
            requestParams.addBodyParameter("show_measure", showMeasure);
        }
        //展示时间
        if (!TextUtils.isEmpty(oneTime)) {
            requestParams.addBodyParameter("one_time", oneTime);
        }
        //上刊日期
        requestParams.addBodyParameter("pub_time", startDate + "," + endDate);
        //客户容量
        if (!TextUtils.isEmpty(custNum)) {
            requestParams.addBodyParameter("cust_num", custNum);
        }
        //循环次数
        if (!TextUtils.isEmpty(circleNum)) {
            requestParams.addBodyParameter("circle_num", circleNum);
        }
        //城市区域
        if (areaAttr2.equals("")) {
            requestParams.addBodyParameter("area_attr", areaAttr1);
        } else {
            if (areaAttr3.equals("")) {
                requestParams.addBodyParameter("area_attr", areaAttr1 + "," + areaAttr2);
            }else
            requestParams.addBodyParameter("area_attr", areaAttr1 + "," + areaAttr2 + "," + areaAttr3);
        }
        //位置
        requestParams.addBodyParameter("location", address);
        //联系人
        requestParams.addBodyParameter("contacts", linkman);
        //联系电话
        requestParams.addBodyParameter("contacts_phone", phone);
        // The second request goes to updateUrl, and its response goes to ReviseSubmitCallback with
        // this activity.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.updateUrl, requestParams,
                new ReviseSubmitCallback(this));
    }

    /**
     * 依次实例化基本控件
     */
    private void initViews() {
        // Every findViewById here needs the layout from setContentView, and every later step needs
        // these fields.
        choosePhotoLayout = (RelativeLayout) findViewById(R.id.relative_revisedata_choosephoto);//底部选择图片对话框
        cameraButton = (TextView) findViewById(R.id.btn_revisedata_choosecamera);//拍照按键
        galleryButton = (TextView) findViewById(R.id.btn_revisedata_choosegallery);//相册选择按键
        deleteTrueButton = (TextView) findViewById(R.id.btn_revisedata_delete_true);
        deleteFalseButton = (TextView) findViewById(R.id.btn_revisedata_delete_false);
        imageContainer = (LinearLayout) findViewById(R.id.revisedata_addimage);//拍照容器
        mediaImageView = (ImageView) findViewById(R.id.btn_revisedata_image);//拍照和加号标记
        locationIcon = (ImageView) findViewById(R.id.revisedata_dingwei);
        mediaStateLayout = (RelativeLayout) findViewById(R.id.revisedata_mediastate_layout);
        deletePhotoLayout = (RelativeLayout) findViewById(R.id.relative_revisedata_delete_photo);//底部删除图片对话框
        mediaTypeLayout = (RelativeLayout) findViewById(R.id.relative_mediatype_layout);//媒体版式背景
        //加载板块和所属区域和城市的布局
        coreAreaLayout = (RelativeLayout) findViewById(R.id.relative_CoreArea_layout);//所属区域的背景
        mediaPlateLayout = (RelativeLayout) findViewById(R.id.relative_mediaPlate_layout);//媒体板块的背景
        cityLayout = (RelativeLayout) findViewById(R.id.relative_city_layout);//城市区域背景
        //上刊时间布局
        startDateLayout = (RelativeLayout) findViewById(R.id.revisedata_chooseupdate);
        endDateLayout = (RelativeLayout) findViewById(R.id.revisedata_chooseenddate);
        //上刊时间文本框
        startDateText = (TextView) findViewById(R.id.revisedata_tv_startdate);
        endDateText = (TextView) findViewById(R.id.revisedata_tv_enddate);
        //媒体名称，年报价，季报价，月报价，制作费标准
        mediaNameEdit = (EditText) findViewById(R.id.et_revisedata_medianame);
        priceYearEdit = (EditText) findViewById(R.id.et_revisedata_price_year);
        priceQuarterEdit = (EditText) findViewById(R.id.et_revisedata_price_quarter);
        priceMonthEdit = (EditText) findViewById(R.id.et_revisedata_price_month);
        mediaPriceEdit = (EditText) findViewById(R.id.et_revisedata_mediaprice);
        //露出数量
        mediaCountEdit = (EditText) findViewById(R.id.et_revisedata_mediaCount);
        //露出面数
        oneMeasureEdit = (EditText) findViewById(R.id.et_revisedata_one_measure);
        //宽度，高度，面积，展示时间
        widthEdit = (EditText) findViewById(R.id.et_revisedata_width);
        heightEdit = (EditText) findViewById(R.id.et_revisedata_height);
        showMeasureEdit = (EditText) findViewById(R.id.et_revisedata_show_measure);
        oneTimeEdit = (EditText) findViewById(R.id.et_revisedata_onetime);
        //客户容量，循环次数，详细地址，联系电话，联系人
        custNumEdit = (EditText) findViewById(R.id.et_revisedata_rongliang);
        circleNumEdit = (EditText) findViewById(R.id.et_revisedata_xunhuan);
        addressEdit = (EditText) findViewById(R.id.et_revisedata_xiangxi);
        phoneEdit = (EditText) findViewById(R.id.et_revisedata_phonenum);
        linkmanEdit = (EditText) findViewById(R.id.et_revisedata_linkman);
        //媒体状态的定义
        sellStateText = (TextView) findViewById(R.id.btn_revisedata_sellstate);
        mediaStyleText = (TextView) findViewById(R.id.btn_revisedata_mediastyle);
        //加载板块和所属区域和城市的按钮（bt）
        plateText = (TextView) findViewById(R.id.btn_revisedata_bankuai);
        coreAreaText = (TextView) findViewById(R.id.btn_revisedata_quyu);
        addressText = (TextView) findViewById(R.id.btn_revisedata_adrrds);
        //加载返回与发布按键
        TextView topBarTitle = (TextView) findViewById(R.id.top_bar_center_title);
        // Reuses the shared top bar: its title becomes the edit caption and its right-hand text
        // becomes the save button.
        topBarTitle.setText(getResources().getString(R.string.modify_meidia_info));
        backButton = (ImageView) findViewById(R.id.top_bar_back);
        saveButton = (TextView) findViewById(R.id.top_bar_right_title);
        saveButton.setText(getResources().getString(R.string.save));
        //销售状态的ListView
        sellStateList = (ListView) findViewById(R.id.listview_revisedata_sellstate);
        //加载媒体版式的分类的One和Two
        mediaType01List = (ListView) findViewById(R.id.listview_revisedata_mediatype_01);
        mediaType02List = (ListView) findViewById(R.id.listview_revisedata_mediatype_02);
        //加载所属区域
        coreAreaList = (ListView) findViewById(R.id.listview_revisedata_CoreArea);
        //加载板块数据的ListView
        plateList1 = (ListView) findViewById(R.id.listview_revisedata_mediaPlate_01);
        plateList2 = (ListView) findViewById(R.id.listview_revisedata_mediaPlate_02);
        plateList3 = (ListView) findViewById(R.id.listview_revisedata_mediaPlate_03);
        //加载城市数据的ListView
        cityList1 = (ListView) findViewById(R.id.listview_revisedata_city_01);
        cityList2 = (ListView) findViewById(R.id.listview_revisedata_city_02);
        cityList3 = (ListView) findViewById(R.id.listview_revisedata_city_03);
    }

    /**
     * 时间选择器
     *
     * @param textView
     * @param calendar
     */
    private void showTimePicker(TextView textView, Calendar calendar) {
        // The listener is handed the text view that should show the picked time.
        TimeSelectListener timeListener = new TimeSelectListener(this, textView);
        //设置初始时间
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        int hourOfDay = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        //创建并显示时间对话框
        timePickerDialog = new TimePickerDialog(this, timeListener, hourOfDay, minute, true);
        timePickerDialog.show();
    }

    /**
     * 以utf-8编码读取asset文件
     *
     * @param fileName asset文件名
     * @return
     */
    final String readAssetUtf8(String fileName) {
        // Sizes one buffer from available(), fills it with a single read, and decodes it as UTF-8.
        // Any IOException is printed and null is returned.
        String body = null;
        InputStream in = null;
        try {
            in = getAssets().open(fileName);
            //获取文件的字节数
            int lenght = in.available();
            //创建byte数组
            byte[] buffer = new byte[lenght];
            //将文件中的数据读到byte数组中
            in.read(buffer);
            in.close();
            body = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * 以utf-8编码读取asset文件
     *
     * @param fileName asset文件名
     * @return
     */
    final String readAssetUtf8Lower(String fileName) {
        // Behaves like readAssetUtf8; charset names ignore case, so utf-8 and UTF-8 select the
        // same charset.
        String body = null;
        InputStream in = null;
        try {
            in = getAssets().open(fileName);
            //获取文件的字节数
            int lenght = in.available();
            //创建byte数组
            byte[] buffer = new byte[lenght];
            //将文件中的数据读到byte数组中
            in.read(buffer);
            in.close();
            body = new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * 加载已拍摄或相册选择的图片
     */
    final void loadExistingImages() {//扫描sd卡文件夹下的图片，并重新加载
        String imagename = null;
        File tempsdcard = new File(Environment.getExternalStorageDirectory() + "/Media_World");
        if (tempsdcard.exists()) {
            File[] tempfile = tempsdcard.listFiles();
            // The count is set from the file list before any decode, so it includes files that
            // later fail.
            savedPhotoCount = tempfile.length;
            if (tempfile.length != 0) {
                for (int i = 0; i < tempfile.length; i++) {
                    imagename = tempfile[i].getName();//获取到图片的名字
                    try {
                        // A file that cannot be decoded makes addImageView throw. The catch then
                        // empties the row, recycles the cache, deletes every file in Media_World
                        // through clearImageCache and returns, so one bad file discards all saved
                        // photos.
                        addImageView(imagename);
                    } catch (Exception e) {
                        imageContainer.removeAllViews();
                        clearImageCache();//报错异常处理并跳出
                        savedPhotoCount = 0;
                        return;
                    }
                    //过大的将其压缩
                    File temp = new File(Environment.getExternalStorageDirectory() + "/Media_World/" + imagename);
                    try {
                        FileInputStream fis = new FileInputStream(temp);
                        // FileInputStream.available gives the file length here, and integer
                        // division rounds down. 716,800 bytes is 700 KB and is kept, while 717,824
                        // bytes is 701 KB and gets recompressed.
                        int sizeKb = fis.available() / 1024;
                        fis.close();
                        if (sizeKb > 700) {
                            // Decodes with rotation applied and overwrites the same file as a
                            // quality-30 JPEG, so a later scan finds a smaller, upright file.
                            Bitmap bitmap = decodeRotatedBitmap(Environment.getExternalStorageDirectory() + "/Media_World/" + imagename);
                            bitmapCache.add(bitmap);
                            saveBitmap(bitmap, imagename);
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
     * 把from文件解码为Bitmap对象
     */
    private Bitmap decodeRotatedBitmap(String from) {
        Bitmap bitmap = null;
        int orientation = 0;
        try {
            ExifInterface exif = new ExifInterface(from);   //获取文件信息
            // Only the three plain rotations map to an angle. UNDEFINED, normal and mirrored
            // orientations all leave rotate at 0.
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            int rotate = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, with no alpha channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565;  //最优化内存设置色彩模式
            // The first pass decodes only the bounds, so outWidth and outHeight are known before
            // any pixel memory is used.
            options.inJustDecodeBounds = true;//只解析图片边沿，获取宽高
            BitmapFactory.decodeFile(from, options);//解析bitmap对象
            // BitmapFactory reports -1 for both sizes when the file cannot be decoded, so null is
            // returned without a second pass.
            if (options.outWidth < 0 || options.outHeight < 0)
                return null;
            //真正解析
            options.inJustDecodeBounds = false;
            // Decodes at full resolution with no sampling; a 4000x3000 image takes 4000 × 3000 × 2
            // = 24,000,000 bytes.
            bitmap = BitmapFactory.decodeFile(from, options);
            // The unrotated bitmap is cached here even though it may be recycled below; the
            // cleanup loops skip recycled entries.
            bitmapCache.add(bitmap);
            if (rotate > 0) {
                //根据旋转角度，生成旋转矩阵
                Matrix matrix = new Matrix();
                matrix.setRotate(rotate);
                //将原图按照旋转角度进行旋转，并得到新的图片
                Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0, options.outWidth, options.outHeight, matrix, true);
                if (newBmp != null) {   //对原图片资源进行释放
                    // Only the rotated copy is returned; the original is released at once.
                    bitmap.recycle();
                    bitmap = newBmp;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 添加ImageView选项，图片的缩略图
     */
    private void addImageView(String imageName) {
        ImageView displayImageView = new ImageView(MediaReviseDataActivity.this);
        // The tag holds the file's name under Media_World, tying the view to its file.
        displayImageView.setTag(imageName);
        displayImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        displayImageView.setPadding(10, 0, 0, 0);
        //处理图片的缩放与旋转
        Bitmap bm = decodeRotatedBitmap(Environment.getExternalStorageDirectory() + "/Media_World/" + imageName);
        bitmapCache.add(bm);
        imageHeight = bm.getHeight();
        // Height 3000 gives 0.075, scaling a 4000x3000 image to 300x225. Height 1080 gives 0.2083,
        // rounded to 0.208, about 224.6 pixels.
        float scaleY = targetHeight / imageHeight;
        BigDecimal bigDecimal = new BigDecimal(scaleY);
        // Rounding to three decimals can leave the result a fraction of a pixel off 225 for tall
        // images.
        scaleY = bigDecimal.setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleY, scaleY);
        Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        // The full-size decode is released once the scaled copy exists, so only the thumbnail
        // stays in memory.
        bm.recycle();
        bitmapCache.add(bitmap);
        displayImageView.setImageBitmap(bitmap);
        // The click handler is given the view itself, whose tag names its file.
        displayImageView.setOnClickListener(new MediaPickerOpenListener(this, displayImageView));
        imageContainer.addView(displayImageView);
    }

    /**
     * 添加相册选择的图
     *
     * @param bitmap
     */
    private void addBitmapView(Bitmap bitmap) {
        ImageView addImageView = new ImageView(MediaReviseDataActivity.this);
        // Tags with the current imageFileName, so the caller must generate the name first; the
        // gallery branch does that just before calling.
        addImageView.setTag(imageFileName);
        addImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addImageView.setPadding(10, 0, 0, 0);
        //缩略化显示图片
        imageHeight = bitmap.getHeight();
        // Same scaling as addImageView: a 1500-pixel-high bitmap gets 0.15 and a 225-pixel-high
        // thumbnail.
        float scaleY = targetHeight / imageHeight;
        BigDecimal bigDecimal = new BigDecimal(scaleY);
        scaleY = bigDecimal.setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleY, scaleY);
        Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmapCache.add(bm);
        addImageView.setImageBitmap(bm);
        addImageView.setOnClickListener(new ReviseMediaPickerOpenListener(this, addImageView));
        imageContainer.addView(addImageView);
        // Counted here because gallery photos never pass through loadExistingImages.
        savedPhotoCount += 1;
        // The source bitmap is cached but not recycled here; the gallery branch recycles it after
        // saving.
        bitmapCache.add(bitmap);
    }

    /**
     * 将bitmap文件保存到SD卡
     *
     * @param bm
     * @param fileName
     * @throws Exception
     */
    public void saveBitmap(Bitmap bm, String fileName) throws Exception {
        // Deletes any existing file, then writes the bitmap as a quality-30 JPEG at the same path.
        // Compressing a bitmap decoded from that path therefore replaces the original in place.
        String path = Environment.getExternalStorageDirectory() + "/Media_World/" + fileName;
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        file = new File(path);
        // Any stream or compress failure propagates to the caller, and every current caller
        // catches it.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        bm.compress(Bitmap.CompressFormat.JPEG, 30, bos);
        bos.flush();
        bos.close();
        bitmapCache.add(bm);
    }

    /**
     * 打开摄像机
     */
    final void openCamera() {
        String resultStr = "";
        String status = Environment.getExternalStorageState();
        // The camera writes straight into external storage, so nothing happens beyond a toast
        // unless it is mounted.
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            resultStr = "存储卡不可用";
            ToastUtil.show(this, resultStr);
        } else {
            //相机拍摄的照片存放至Media_World文件夹中
            File filetest = new File(Environment.getExternalStorageDirectory() + "/Media_World");
            if (!filetest.exists()) {
                filetest.mkdirs();
            }
            File path = new File(Environment.getExternalStorageDirectory() + "/Media_World");
            // The name is fixed before launch so that onActivityResult can find the file the
            // camera writes.
            generateImageFileName();
            Uri uri = Uri.fromFile(new File(path, imageFileName));
            //封装Intent
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("orientation", 0);
            // With EXTRA_OUTPUT the camera writes the full image to this file, and the result
            // branch reads that file by imageFileName rather than any returned data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Request code 0 selects the camera branch in onActivityResult.
            startActivityForResult(intent, 0);
        }

    }

    /**
     * 以当前时间生成照片文件名
     */
    private void generateImageFileName() {
        // The pattern has second precision, so two names generated within one second are equal;
        // the download loop prefixes an index to keep them apart.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String str = formatter.format(date);
        imageFileName = str + ".jpg";
    }

    /**
     * 返回结果的监听
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and captures are ignored.
        if (resultCode == RESULT_OK) {
            // Camera result. imageFileName is empty when no capture was started in this instance,
            // for example after recreation, and the photo is then ignored.
            if (requestCode == 0) {
                try {
                    //相机拍摄的照片存放至Media_World文件夹中
                    File filetest = new File(Environment.getExternalStorageDirectory() + "/Media_World");
                    if (!filetest.exists()) {
                        filetest.mkdirs();
                    }
                    //封装图片名称,存放在layout中
                    if (!imageFileName.equals("")) {
                        // The thumbnail is built from the camera's original file before that file
                        // is overwritten below with a rotated, compressed copy.
                        addImageView(imageFileName);
                        savedPhotoCount += 1;
                        //将压缩图片存储，替换原始图片
                        Bitmap bitmap = decodeRotatedBitmap(Environment.getExternalStorageDirectory() + "/Media_World/" + imageFileName);
                        bitmapCache.add(bitmap);
                        saveBitmap(bitmap, imageFileName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Gallery result, request code 1. The picked image is copied into Media_World under a
            // fresh name instead of being referenced in place.
            if (requestCode == 1) {
                //相册选择的照片存放至Media_World文件夹中
                File filetest = new File(Environment.getExternalStorageDirectory() + "/Media_World");
                if (!filetest.exists()) {
                    filetest.mkdirs();
                }
                Uri uri = data.getData();
                Bitmap tempbitmap = null;
                try {
                    // Decodes from the resolved file path with EXIF rotation. Any exception falls
                    // back to reading through the content resolver, which applies no rotation.
                    tempbitmap = decodeRotatedBitmap(getRealPathFromUri(uri));
                } catch (Exception e) {
                    try {
                        tempbitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                bitmapCache.add(tempbitmap);
                // The new name must exist before addBitmapView tags with it and saveBitmap writes
                // to it.
                generateImageFileName();
                if (tempbitmap != null) {
                    addBitmapView(tempbitmap);
                }
                try {
                    // A null bitmap makes saveBitmap throw; that is caught, so no file is written
                    // and no thumbnail was added.
                    saveBitmap(tempbitmap, imageFileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (tempbitmap != null) {
                    // Recycled only after the thumbnail copy and the saved file exist.
                    tempbitmap.recycle();//回收掉bitmap的相关内存
                }
            }
        }
    }

    /**
     * 获取真实的地址
     */
    public String getRealPathFromUri(Uri contentUri) {
        // Looks up the DATA column for the content URI and returns null when the query has no row.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        String path = cursor.moveToFirst()
                ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
        cursor.close();
        return path;
    }

    /**
     * 清空内存（图片内存），删除下载保存的文件
     */
    final void clearImageCache() {
        // Dismisses both dialogs, recycles every cached bitmap, then deletes every file in
        // Media_World. The next screen therefore starts with no local photos.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
        String fileName = "";
        for (int i = 0; i < bitmapCache.size(); i++) {
            if (bitmapCache.get(i) != null && !bitmapCache.get(i).isRecycled()) {
                bitmapCache.get(i).recycle();
            }
        }
        // Only a hint to the runtime; the recycle calls above are what free the pixel memory.
        System.gc();
        File filetest = new File(Environment.getExternalStorageDirectory() + "/Media_World");
        if (filetest.exists()) {
            File[] tempList = filetest.listFiles();
            if (tempList.length != 0) {
                for (int i = 0; i < tempList.length; i++) {
                    fileName = tempList[i].getName();
                    File file = new File(Environment.getExternalStorageDirectory() + "/Media_World/" + fileName);
                    file.delete();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the images and files before finishing. super.onKeyDown is never called, so
        // no default key handling runs in this method.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearImageCache();
            MediaReviseDataActivity.this.finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialogs before destruction keeps them from outliving their window. Unlike
        // clearImageCache, the files in Media_World are kept.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
        for (int i = 0; i < bitmapCache.size(); i++) {
            if (bitmapCache.get(i) != null && !bitmapCache.get(i).isRecycled()) {
                bitmapCache.get(i).recycle();
            }
        }
        System.gc();
        super.onDestroy();
    }

    /**
     * Runs the download loop for the listing's remote photos off the main thread; the result is
     * not used.
     */
    class ImageDownloadTask extends AsyncTask<String, Object, Object> {
        /**
         * A fixed reference to the enclosing activity, available to code that holds the task.
         */
        final MediaReviseDataActivity activity = MediaReviseDataActivity.this;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(String... params) {
            // Runs on the AsyncTask worker thread and only starts the downloads, one per URL.
            return downloadImages(params);
        }

        @Override
        protected void onPostExecute(Object result) {
        }

        protected HashMap<String, ImageView> downloadImages(String... urls) {
            HashMap<String, ImageView> imagesCache = new HashMap<String, ImageView>();
            // Records how many files were requested.
            imageCount = urls.length;
            for (int i = 0; i < urls.length; i++) {
                // A fresh timestamp name is generated before each prefix is added, so prefixes do
                // not pile up: files 0 and 1 become 0<stamp>.jpg and 1<stamp>.jpg.
                generateImageFileName();
                try {
                    // The relative path from image_url is appended directly to the fixed image
                    // host prefix.
                    downloadUrl = "http://files.media-host.example/img" + urls[i];
                    imageFileName = i + imageFileName;
                    downloadPath = Environment.getExternalStorageDirectory() + "/Media_World/" + imageFileName;
                    HttpUtils httpUtils = new HttpUtils();
                    // The xUtils download is called with autoResume true and autoRename false, and
                    // each download gets its own ImageDownloadCallback holding this task.
                    httpUtils.download(downloadUrl, downloadPath, true, false,
                            new ImageDownloadCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Logs the size of a map that nothing in the loop adds to.
            LogUtil.debug("imagesCache.size", imagesCache.size());
            return imagesCache;
        }
    }

    class DateTimePickClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Picks which date text view and calendar the picker targets by the id of the clicked
            // row.
            switch (view.getId()) {
                case R.id.revisedata_chooseupdate:
                    showTimePicker(startDateText, startCalendar);
                    break;
                case R.id.revisedata_chooseenddate:
                    showTimePicker(endDateText, endCalendar);
                    break;
                default:
                    break;
            }
        }
    }

}
