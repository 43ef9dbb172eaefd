/*
 * Shows a form for completing or editing the user's profile, saves it to the server and, in apply
 * mode, also marks the fields needed for a permission application. Saved values and the cached
 * dictionary JSON for four categories (cust_area, cust_industry, cust_line, area_level) come from
 * UserPreferences, and any dictionary not yet cached is requested from the server. Stored codes
 * are turned into display names through parseDictItems and joinSelectedNames, and the picker
 * dialog plus onPositionChanged and onItemPicked write new codes back into the code fields that
 * submitUserInfo posts. The avatar goes camera or gallery, then crop, then upload, chained through
 * onActivityResult request codes 403, 404 and 405. The network callbacks are given this activity,
 * so the package-level methods parseUserInfo, bindSelectedNames and submitApply can be driven from
 * them.
 */
package com.example.mediaproject;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mediaproject.adapter.SearchableSpinnerAdapter;
import com.example.mediaproject.base.BaseActv;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.config.UserPreferences;
import com.example.mediaproject.entity.StringQuad;
import com.example.mediaproject.util.DensityUtils;
import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.RoundedBitmapDisplayer2;
import com.example.mediaproject.util.StringUtils;
import com.example.mediaproject.util.ToastUtil;
import com.example.mediaproject.view.SearchListDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 补全用户信息
 */
public class CompleteUserInfo extends BaseActv implements View.OnClickListener,
        SearchableSpinnerAdapter.OnItemPickListener, SearchableSpinnerAdapter.OnPositionListener {
    /**
     * Created in initData, so it is null until onCreate has run initViews and initData; every read
     * of saved profile data and cached dictionaries goes through it.
     */
    UserPreferences userInfoHelper;
    private LinearLayout businessLayout, regionLayout, mediaTypeLayout, mediaRegionLayout;
    /**
     * Display names built by joinSelectedNames from the stored codes; bindSelectedNames only
     * copies them into the text views when they are non-empty.
     */
    String industryName, areaName, lineName, levelName;
    private TextView chooseCameraButton, chooseGalleryButton;
    private ImageView headIcon;
    private DisplayImageOptions imageOptions;
    private RelativeLayout dialogLayout;
    /**
     * Shared list that parseDictItems clears and refills on every call and then returns, so a list
     * handed out earlier changes when another category is parsed.
     */
    private ArrayList<StringQuad> itemList;
    private StringQuad currentItem;
    /**
     * Directory and file name of the cropped avatar, set by cropAvatar and read by the 405 result
     * branch and uploadAvatar.
     */
    private String tempPath;
    private TextView businessText, regionText, mediaTypeText, mediaRegionText;
    private EditText userNameEdit, realNameEdit, qqEdit, emailEdit, companyEdit; 
    private ImageView backIcon;
    private TextView titleText, rightTitleText;
    private SearchListDialog pickerDialog;
    private RadioGroup sexGroup;
    private TextView tipRealName, tipMediaRegion, tipMediaType, tipRegion, tipBusiness, tipCompany;
    
    /**
     * Dictionary code of the picker being shown; it decides which list showPicker loads and which
     * field onItemPicked updates.
     */
    private String pickerType = "";
    /**
     * Selected codes per category; media type and media region may hold several codes joined by
     * commas, and an empty string means nothing is selected.
     */
    private String mediaTypeCode = "";
    private String mediaRegionCode = ""; 
    String companyName = "";
    private String industryCode = "";
    private String areaCode = "";
    String sex = "";
    private String realName = "";
    private String userName = "";
    private String qq = ""; 
    private String email = ""; 
    private String company = "";
    boolean isSecondaryPicker = false;
    /**
     * True when the screen was opened to apply for permission; it switches the required-field
     * tips, the save button text and the validation rules.
     */
    boolean isApplyAuth = false;
    /**
     * Relative avatar path appended to the static image URL and sent back as head_pic on save.
     */
    String headPic = "";
    private String imageFileName = "";
    
    private Bitmap avatarBitmap = null;
    private boolean isMediaPicker = false;
    
    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a Context that is not an Activity; the flag
     * travels as the intent_is_apply_auth extra.
     */
    public static void start(Context context, boolean isApplyAuth) {
        Intent intent = new Intent();
        intent.setClass(context, CompleteUserInfo.class);
        intent.putExtra("intent_is_apply_auth", isApplyAuth);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_user_info);
        
        // Must be read before initViews, which already uses it to pick the save button text.
        isApplyAuth = getIntent().getBooleanExtra("intent_is_apply_auth", false);
        
        // Views must exist before initData, which changes tip visibility and fills the edit
        // fields.
        initViews();
        initData();
    }

    protected void initData() {
        itemList = new ArrayList<StringQuad>();
        userInfoHelper = new UserPreferences(this);
        // Normal mode requires only the real name; apply mode instead requires company, industry,
        // area, media type and media region, the same checks submitUserInfo enforces.
        if (!isApplyAuth) {
            tipRealName.setVisibility(View.VISIBLE);
        } else {
            tipMediaRegion.setVisibility(View.VISIBLE);
            tipMediaType.setVisibility(View.VISIBLE);
            tipRegion.setVisibility(View.VISIBLE);
            tipBusiness.setVisibility(View.VISIBLE);
            tipCompany.setVisibility(View.VISIBLE); 
        }
        
         /** 从userInfoHelper中获取用户信息并显示 */
        email = userInfoHelper.getUserEmail(); 
        qq = userInfoHelper.getUserQq();
        sex = userInfoHelper.getUserSex();
        userName = userInfoHelper.getUserName();
        realName = userInfoHelper.getRealName();
        company = userInfoHelper.getCompanyName();
        areaCode = userInfoHelper.getArea();
        industryCode = userInfoHelper.getUserIndustry();
        
        mediaTypeCode = userInfoHelper.getFocusType();
        mediaRegionCode = userInfoHelper.getFocusArea();
        
        headPic = userInfoHelper.getUserInfoHead();
        
        // The default avatar drawable covers the loading, empty-URI and failure cases, and the
        // loaded image is cached in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.user_image_touxiang)
        .showImageForEmptyUri(R.drawable.user_image_touxiang)
        .showImageOnFail(R.drawable.user_image_touxiang)
        .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_8888)
        .displayer(new RoundedBitmapDisplayer2(0)).build();
        ImageLoader.getInstance().displayImage("http://static.media.example/erp/img" + headPic, headIcon, imageOptions);
        
        /** 获取区域 */
        if (TextUtils.isEmpty(userInfoHelper.getUserInfoRegion())) {
            requestDictionary("cust_area");
        }
        /** 获取行业 */
        if (TextUtils.isEmpty(userInfoHelper.getUserInfoBusiness())) {
            requestDictionary("cust_industry");
        }
        /** 获取媒体行业 */
        if (TextUtils.isEmpty(userInfoHelper.getUserInfoMediaType())) {
            requestDictionary("cust_line");
        }
         /** 获取媒体覆盖区域 */
        if (TextUtils.isEmpty(userInfoHelper.getUserInfoMediaRegion())) {
            requestDictionary("area_level");
        }
        
        // Runs right after the requests are sent, so a category whose dictionary is still loading
        // shows no name until bindSelectedNames runs again.
        bindUserData(); 
    }
    
    /**
     * Posts dicCode as a body parameter; the callback gets both this activity and dicCode so it
     * can tell which of the four requests answered.
     */
    private void requestDictionary(final String dicCode) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("dicCode", dicCode);
        // Logged with the code as a query string for reading only; the request itself sends it in
        // the POST body.
        LogUtil.debug(ApiUrls.getCommparaUrl + "?dicCode=" + dicCode);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.getCommparaUrl, requestParams, new CompleteUserInfoLoadCallback(CompleteUserInfo.this, dicCode));
    }
    
    /**
     * Turns a cached dictionary response into picker rows: first value is the category, second the
     * para_value code, third the para_key name, and fourth "1" if that code is selected, otherwise
     * "0". It returns null when the input is empty, has no items or fails to parse.
     */
    private ArrayList<StringQuad> parseDictItems(String userInfo,
            String pickerType, String selectedCode) {
        if (!TextUtils.isEmpty(userInfo)) {
            if (itemList == null) {
                itemList = new ArrayList<StringQuad>();
            } else {
                itemList.clear();
            }
            JSONObject mJsonObject = null;
            try {
                mJsonObject = new JSONObject(userInfo).optJSONObject("data");
                JSONArray items = mJsonObject.optJSONArray("items");
                if (items != null && items.length() > 0) {
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.optJSONObject(i);
                        currentItem = new StringQuad();
                        currentItem.setSecondValue(item.optString("para_value"));
                        currentItem.setFourthValue("0");

                        // A comma-separated selection marks every listed code, e.g. selectedCode
                        // "3,7" marks the rows whose para_value is "3" or "7"; a single code must
                        // match exactly, so "3" does not mark "13".
                        if (!TextUtils.isEmpty(selectedCode) && selectedCode.contains(",")) {
                            String[] industryArray = selectedCode.split(",");
                            for (int j = 0; j < industryArray.length; j++) {
                                if (item.optString("para_value").equals(industryArray[j])) {
                                    currentItem.setFourthValue("1");
                                }
                            }
                        } else if (!TextUtils.isEmpty(selectedCode) && selectedCode.equals(item.optString("para_value"))) {
                            currentItem.setFourthValue("1");
                        }
                        currentItem.setFirstValue(pickerType);
                        currentItem.setThirdValue(item.optString("para_key"));
                        itemList.add(currentItem);
                    }
                    // The result is the shared itemList field itself, not a copy.
                    return itemList;
                } else {
                    return null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected void initViews() {
        backIcon = (ImageView) findViewById(R.id.top_bar_back);
        backIcon.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.top_bar_center_title);
        titleText.setText(getResources().getString(R.string.user_info_message));

        rightTitleText = (TextView) findViewById(R.id.top_bar_right_title);
        // In apply mode the button text says the save is followed by an application; otherwise it
        // is the plain save string.
        if (isApplyAuth) {
            rightTitleText.setText("保存并申请");
        } else {
            rightTitleText.setText(getResources().getString(R.string.save));
        }
        // Overlay holding the camera and gallery buttons for the avatar; tapping the overlay
        // itself hides it again.
        dialogLayout = (RelativeLayout) findViewById(R.id.rel_dialog);
        dialogLayout.setOnClickListener(this);

        rightTitleText.setOnClickListener(this);
        rightTitleText.setVisibility(View.VISIBLE);

        mediaTypeText = (TextView) findViewById(R.id.tv_media_type);
        mediaRegionText = (TextView) findViewById(R.id.tv_media_region);
        businessText = (TextView) findViewById(R.id.tv_business);
        regionText = (TextView) findViewById(R.id.tv_region);
        businessLayout = (LinearLayout) findViewById(R.id.line_business);
        headIcon = (ImageView) findViewById(R.id.img_head_icon);
        chooseCameraButton = (TextView) findViewById(R.id.btn_choosecamera);
        chooseGalleryButton = (TextView) findViewById(R.id.btn_choosegallery);
        chooseCameraButton.setOnClickListener(this);
        chooseGalleryButton.setOnClickListener(this);
        headIcon.setOnClickListener(this);
        businessLayout.setOnClickListener(this);
         
        regionLayout = (LinearLayout) findViewById(R.id.line_region);
        regionLayout.setOnClickListener(this);
        
        mediaTypeLayout = (LinearLayout) findViewById(R.id.line_media_type);
        mediaRegionLayout = (LinearLayout) findViewById(R.id.line_media_region);
        mediaTypeLayout.setOnClickListener(this);
        mediaRegionLayout.setOnClickListener(this);
        
        userNameEdit = (EditText) findViewById(R.id.ed_user_name);
        realNameEdit = (EditText) findViewById(R.id.ed_real_name);
        qqEdit = (EditText) findViewById(R.id.ed_qq_code);
        emailEdit = (EditText) findViewById(R.id.ed_email);
        companyEdit = (EditText) findViewById(R.id.ed_company_name);
        
        sexGroup = (RadioGroup)findViewById(R.id.rp);
        
        tipRealName = (TextView) findViewById(R.id.tv_tip_must_input_real_name);
        tipMediaRegion = (TextView) findViewById(R.id.tv_tip_must_input_media_region);
        tipMediaType = (TextView) findViewById(R.id.tv_tip_must_input_media_type);
        tipRegion = (TextView) findViewById(R.id.tv_tip_must_input_region);
        tipBusiness = (TextView) findViewById(R.id.tv_tip_must_input_business);
        tipCompany = (TextView) findViewById(R.id.tv_tip_must_input_company_name);
    }
    
    /** 绑定用户信息 */
    private void bindUserData() {
        userNameEdit.setText(userName);
        realNameEdit.setText(realName);
        qqEdit.setText(qq);
        emailEdit.setText(email);
        companyEdit.setText(company);
         
        
        // A missing sex value is stored as "0" so the male button is checked and "0" is what gets
        // submitted unless the user changes it.
        if(TextUtils.isEmpty(sex)){
            sex = "0";
        }
        if(sex.equals("1")){
            sexGroup.check(R.id.female);
        }else{
            sexGroup.check(R.id.male);
        }
        // Attached after the initial check so setting the saved value does not reach the listener.
        sexGroup.setOnCheckedChangeListener(new CompleteUserInfoGenderListener(this));
        
        // Re-read from preferences so the names shown match the stored codes even if the fields
        // were changed earlier.
        mediaRegionCode = userInfoHelper.getFocusArea();
        mediaTypeCode = userInfoHelper.getFocusType();
        industryCode = userInfoHelper.getUserIndustry();
        areaCode = userInfoHelper.getArea();
        
        bindSelectedNames(); 
        
        // Tapping these text fields closes any open picker dialog.
        userNameEdit.setOnClickListener(this);
        qqEdit.setOnClickListener(this);
        emailEdit.setOnClickListener(this);
    }
    
    /**
     * Refreshes the four selection labels from the current code fields; a category is skipped when
     * its dictionary JSON is null, and a label is left as it was when no name matches.
     */
    final void bindSelectedNames() {
        if(userInfoHelper.getUserInfoBusiness() != null){
          // Codes are passed twice because joinSelectedNames uses one copy to mark rows and the
          // other to join names.
          industryName = joinSelectedNames(
                  userInfoHelper.getUserInfoBusiness(), industryCode,
                  "cust_industry", industryCode);
          if (!TextUtils.isEmpty(industryName)) {
              businessText.setText(industryName);
          }
        }
        if(userInfoHelper.getUserInfoRegion() != null){
          areaName = joinSelectedNames(userInfoHelper.getUserInfoRegion(),
                  areaCode, "cust_area", areaCode);
          if (!TextUtils.isEmpty(areaName)) {
              regionText.setText(areaName);
          }
        }
        if(userInfoHelper.getUserInfoMediaType() != null){
          lineName = joinSelectedNames(userInfoHelper.getUserInfoMediaType(), 
                  mediaTypeCode, "cust_line", mediaTypeCode);
          if (!TextUtils.isEmpty(lineName)) {
              mediaTypeText.setText(lineName);
          }
        }
        if(userInfoHelper.getUserInfoMediaRegion() != null){
          levelName = joinSelectedNames(userInfoHelper.getUserInfoMediaRegion()
                  , mediaRegionCode, "area_level", mediaRegionCode);
          if (!TextUtils.isEmpty(levelName)) {
              mediaRegionText.setText(levelName);
          }
        }
    }
    
    @Override
    public void onClick(View v) {
        // The four picker rows act as toggles: a tap closes an open picker and otherwise opens one
        // for that category with its current code selected.
        switch (v.getId()) {
            case R.id.img_head_icon:
                dialogLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.ed_user_name:
            case R.id.ed_qq_code:
            case R.id.ed_email:
                dismissPicker();
                break;
            case R.id.line_business:
                pickerType = "cust_industry";
                // pickerType is set before showPicker because showPicker and the selection
                // callbacks switch on it.
                if (pickerDialog != null && pickerDialog.isShowing()) {
                    dismissPicker();
                } else {
                    showPicker(false, industryCode);
                }
                break;
            case R.id.line_region:
                isSecondaryPicker = true;
                pickerType = "cust_area";
                if (pickerDialog != null && pickerDialog.isShowing()) {
                    dismissPicker();
                } else {
                    showPicker(false, areaCode);
                }
                break;
            case R.id.line_media_type:
                isSecondaryPicker = true;
                pickerType = "cust_line";
                if (pickerDialog != null && pickerDialog.isShowing()) {
                    dismissPicker();
                } else {
                    showPicker(true, mediaTypeCode);
                }
                break;
            case R.id.line_media_region:
                isSecondaryPicker = true;
                pickerType = "area_level";
                if (pickerDialog != null && pickerDialog.isShowing()) {
                    dismissPicker();
                } else {
                    showPicker(true, mediaRegionCode);
                }
                break;
            // Only records the media-region type and turns off the secondary flag; it opens no
            // dialog.
            case R.id.tv_media_region:
                pickerType = "area_level";
                isSecondaryPicker = false;
                break;
            case R.id.rel_dialog:
                dialogLayout.setVisibility(View.GONE);
                break;
            // Both photo sources hide the chooser overlay right after starting their activity.
            case R.id.btn_choosecamera: // 拍照
                takePhoto();
                dialogLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_choosegallery:
                pickFromGallery();
                dialogLayout.setVisibility(View.GONE);
                break;
            case R.id.top_bar_back:
                finish();
                break;
            // Save starts with validation; nothing is sent if any check fails.
            case R.id.top_bar_right_title:
                submitUserInfo();
                break;
        }
    }
     
    /**
     * 拍照
     */
    private void takePhoto() {
		// The camera writes the photo to temp.jpg in the external storage root; the 403 branch of
		// onActivityResult rebuilds this same path to crop it.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    	//用于保存调用相机拍照后所生成的文件
    	File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
    	if(file!=null){
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
			Uri.fromFile(file));
			startActivityForResult(intent, 403);
    	}
    }
    
    /**
     * 从相册中取图片
     */
    private void  pickFromGallery(){
    	Intent intent;
    	try {
			// The picked image's content URI comes back in the result intent and is passed to
			// cropAvatar by the 404 branch.
			intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			startActivityForResult(intent, 404);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 截取头像
     * @param uri
     */
    private void cropAvatar(Uri uri){
    	Intent intent;
    	try {
			// Asks the system crop activity for a square 250 by 250 crop written to a file instead
			// of returned as data, so the 405 branch reads the file from disk.
			intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 250);
			intent.putExtra("outputY", 250);
			intent.putExtra("return-data", false);
			tempPath = Environment.getExternalStorageDirectory() + File.separator;
			// The name depends on the user id, e.g. id "42" gives cfcm_42.jpg, so each user's crop
			// overwrites their previous one.
			imageFileName = "cfcm_" + userInfoHelper.getUserId() + ".jpg";
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
			Uri.fromFile(new File(tempPath + imageFileName)));
			startActivityForResult(intent, 405);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 向服务器提交用户输入的信息
     */
    private void submitUserInfo() {
        // Reads the current text of all fields; the checks below run in order and only the first
        // failing one shows a message and, for required fields, a red outline.
        userName = userNameEdit.getText().toString();
        realName = realNameEdit.getText().toString();
        qq = qqEdit.getText().toString();
        email = emailEdit.getText().toString();
        companyName = companyEdit.getText().toString(); 
        if (!isApplyAuth && TextUtils.isEmpty(realName)) {
        	realNameEdit.setBackground(getResources().getDrawable(R.drawable.bg_red_stroke));
            ToastUtil.show(this, "请输入姓名");
        } else if(!TextUtils.isEmpty(qq) && (qq.length() < 4 || qq.length() > 14)){
        	ToastUtil.show(this, "请输入合法的QQ号");
        } else if (!TextUtils.isEmpty(email) && !StringUtils.isValidEmail(email)) {
        	ToastUtil.show(this, "请输入合法的邮箱地址");
        } else if(isApplyAuth && TextUtils.isEmpty(companyName)){
        	ToastUtil.show(this, "请输入公司名称");
        	companyEdit.setBackground(getResources().getDrawable(R.drawable.bg_red_stroke));
        } else if(isApplyAuth && TextUtils.isEmpty(industryCode)){
        	ToastUtil.show(this, "请选择行业");
        	businessLayout.setBackground(getResources().getDrawable(R.drawable.bg_red_stroke));
        } else if(isApplyAuth && TextUtils.isEmpty(areaCode)){
        	ToastUtil.show(this, "请选择区域");
        	regionLayout.setBackground(getResources().getDrawable(R.drawable.bg_red_stroke));
        } else if(isApplyAuth && TextUtils.isEmpty(mediaTypeCode)){
        	ToastUtil.show(this, "请选择媒体行业");
        	mediaTypeLayout.setBackground(getResources().getDrawable(R.drawable.bg_red_stroke));
        } else if(isApplyAuth && TextUtils.isEmpty(mediaRegionCode)){
        	ToastUtil.show(this, "请选择媒体区域");
        	mediaRegionLayout.setBackground(getResources().getDrawable(R.drawable.bg_red_stroke));
        } else {
            // The body carries every profile field plus the current head_pic path; the save result
            // is handled by CompleteUserInfoSubmitCallback.
            HttpUtils httpUtils = new HttpUtils();
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("user_id", userInfoHelper.getUserId());
            requestParams.addBodyParameter("user_name", userName);
            requestParams.addBodyParameter("real_name", realName); 
            requestParams.addBodyParameter("sex", sex);
            requestParams.addBodyParameter("qq", qq);
            requestParams.addBodyParameter("email", email);
            requestParams.addBodyParameter("industry", industryCode);
            requestParams.addBodyParameter("area", areaCode);
            requestParams.addBodyParameter("focus_type", mediaTypeCode);
            requestParams.addBodyParameter("focus_area", mediaRegionCode);
            requestParams.addBodyParameter("company", companyName);
            requestParams.addBodyParameter("head_pic", headPic);
            httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.updateSysuserUrl,
                    requestParams, new CompleteUserInfoSubmitCallback(CompleteUserInfo.this));
        }
    }
    
    /**
     * Updates the labels from the current codes and then posts only the user id to the permission
     * application URL.
     */
    final void submitApply() {
        bindSelectedNames();
        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("user_id", userInfoHelper.getUserId());
        LogUtil.debug("apply url=" + ApiUrls.priviApplyUrl + "user_id=" + userInfoHelper.getUserId());
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.priviApplyUrl, requestParams, new CompleteUserInfoApplyAuthCallback(CompleteUserInfo.this));
    }
    
    /**
     * Copies the first record of data.items into preferences field by field; a null string is
     * ignored, an empty items array changes nothing, and missing keys are stored as empty strings
     * because optString returns "" for them.
     */
    final void parseUserInfo(String userInfo) {
        if (userInfo != null) {
            JSONObject object = null;
            try {
                object = new JSONObject(userInfo);
                JSONObject mJsonObject = object.optJSONObject("data");
                JSONArray items = mJsonObject.optJSONArray("items");
                LogUtil.debug("mJsonObject==" + mJsonObject);
                if (items != null && items.length() > 0) {
                    JSONObject itemObj = items.optJSONObject(0);
                    // 用户信息
                    userInfoHelper.setUserId(itemObj.optString("user_id"));
                    userInfoHelper.setUserName(itemObj.optString("user_name"));
                    userInfoHelper.setUserPsw(itemObj.optString("passwd"));
                    userInfoHelper.setUserType(itemObj.optString("user_type"));
                    userInfoHelper.setRealName(itemObj.optString("real_name"));
                    userInfoHelper.setUserSex(itemObj.optString("sex"));
                    userInfoHelper.setUserQq(itemObj.optString("qq"));
                    userInfoHelper.setUserEmail(itemObj.optString("email"));
                    userInfoHelper.setUserIndustry(itemObj.optString("industry"));
                    userInfoHelper.setArea(itemObj.optString("area"));
                    userInfoHelper.setFocusType(itemObj.optString("focus_type"));
                    userInfoHelper.setFocusArea(itemObj.optString("focus_area"));
                    userInfoHelper.setCompanyName(itemObj.optString("company"));
                    userInfoHelper.setUserInfoHead(itemObj.optString("head_pic"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Builds the row list for pickerType from its cached dictionary and opens a new dialog,
     * passing the current code as the keyword; with an unknown type the list stays empty and the
     * keyword is "".
     */
    private void showPicker(Boolean isSecondaryPicker, String code) {
        ArrayList<StringQuad> pickerList = new ArrayList<StringQuad>();
        String sId = "";
        switch (pickerType) {
            case "area_level":
                pickerList = parseDictItems(
                        userInfoHelper.getUserInfoMediaRegion(), "area_level", code);
                // Media region and media type open the dialog with isMediaPicker true; area and
                // industry use false and are answered through onPositionChanged.
                isMediaPicker = true;
                sId = mediaRegionCode;
                break;
            case "cust_area":
                pickerList = parseDictItems(
                        userInfoHelper.getUserInfoRegion(), "cust_area", code);
                isMediaPicker = false;
                sId = areaCode;
                break;
            case "cust_line":
                pickerList = parseDictItems(
                        userInfoHelper.getUserInfoMediaType(), "cust_line", code);
                isMediaPicker = true;
                sId = mediaTypeCode;
                break;
            case "cust_industry":
                pickerList = parseDictItems(
                        userInfoHelper.getUserInfoBusiness(), "cust_industry", code);
                isMediaPicker = false;
                sId = industryCode;
                break;
            default:
                break;
        }
        // A new dialog is created on each call and replaces the previous reference.
        pickerDialog = new SearchListDialog(this, pickerList, R.style.MyAlertDialog, isMediaPicker);
        pickerDialog.setSelectListener(this, isMediaPicker);
        pickerDialog.setCallback(this);
        pickerDialog.setKeyword(sId);
        pickerDialog.show();
    }

    /**
     * Clears the reference after dismissing so the toggle checks in onClick and onKeyDown see no
     * open dialog.
     */
    private void dismissPicker() {
        if (pickerDialog != null && pickerDialog.isShowing()) {
            pickerDialog.dismiss();
            pickerDialog = null;
        }
    }
    
    /**
     * Any touch that reaches the activity closes the picker before normal handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismissPicker();
        return super.onTouchEvent(event);
    }
    
    /**
     * Back first closes an open picker and only finishes the activity when none is showing; in
     * both cases the key is reported as not handled and the default handling is skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keyDown;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pickerDialog != null && pickerDialog.isShowing()) {
                dismissPicker();
            } else {
                finish();
            }
            keyDown = false;
        } else {
            keyDown = super.onKeyDown(keyCode, event);
        }
        return keyDown;
    }
    
    /**
     * Toggles the tapped row's selected flag in the dialog's adapter list. Industry and area are
     * single-choice: selecting a row first clears all others, e.g. with A selected, tapping B
     * leaves only B, and tapping A again clears the code and label. Those two categories then
     * update their field and close the dialog, while media categories only record pickerType and
     * keep it open.
     */
    @Override
    public void onPositionChanged(int position) {
        ArrayList<StringQuad> list = pickerDialog.adapter.items;
        if(list.get(position).getFourthValue().equals("1")){
            list.get(position).setFourthValue("0");
        }else{
            // 行业和区域只能单选，先清除其他已选项
            if(list.get(position).getFirstValue().equals("cust_industry") 
                    || list.get(position).getFirstValue().equals("cust_area")){
                for(int i=0; i<list.size(); i++){
                    if(list.get(i).getFourthValue().equals("1")){
                        list.get(i).setFourthValue("0");
                    }
                }
            }
            list.get(position).setFourthValue("1");
        }
        switch(list.get(position).getFirstValue()){
        case "area_level":
            pickerType = "area_level";
            break;
        case "cust_area":
            if(list.get(position).getFourthValue().equals("1")){
                regionText.setText(list.get(position).getThirdValue());
                areaCode = list.get(position).getSecondValue();
            }else{
                if(list.get(position).getFourthValue().equals("0")){
                    regionText.setText("");
                    areaCode = "";
                }
            }
            dismissPicker();
            break;
        case "cust_line":
            pickerType = "cust_line";
            break;
        case "cust_industry":
            if(list.get(position).getFourthValue().equals("1")){
                businessText.setText(list.get(position).getThirdValue());
                industryCode = list.get(position).getSecondValue();
            }else{
                if(list.get(position).getFourthValue().equals("0")){
                    businessText.setText("");
                    industryCode = "";
                }
            }
            dismissPicker();
            break;
        }
    }
    
    /**
     * Receives the chosen name and code for the media categories; for other picker types it only
     * closes the dialog.
     */
    @Override
    public void onItemPicked(String name, String code) {
        switch (pickerType) {
            case "area_level":
                mediaRegionText.setText(name);
                mediaRegionCode = code;
                break;
            case "cust_line":
                mediaTypeText.setText(name);
                mediaTypeCode = code;
                break;
        }
        dismissPicker();
    }
    
    /**
     * Maps stored codes to display names in code order. For "2,5" with rows 2 named A and 5 named
     * B the result is "A,B"; codes without a row are skipped, so no match gives "". A single code
     * returns its name or null, and empty codes or an unparsable dictionary give null.
     */
    private String joinSelectedNames(String userinfo, String codes, 
            String tag, String keyCodes) { 
        itemList = parseDictItems(userinfo, tag, keyCodes);
         
        if(itemList != null){
            StringBuffer sb = new StringBuffer();
            if (!TextUtils.isEmpty(codes) && codes.contains(",")) {
                String[] codesArr = codes.split(",");
                for (int i = 0; i < codesArr.length; i++) {
                    String code = codesArr[i];
                    for (int j = 0; j < itemList.size(); j++) {
                        if (!TextUtils.isEmpty(code)
                                && !TextUtils.isEmpty(itemList.get(j).getSecondValue())
                                && code.equals(itemList.get(j)
                                        .getSecondValue())) {
                            if (sb.length() > 0) {
                                sb.append("," + itemList.get(j).getThirdValue());
                            } else {
                                sb.append(itemList.get(j).getThirdValue());
                            }
                            // Stops at the first row matching this code, so a duplicated code in
                            // the dictionary adds only one name.
                            break;
                        }
                    }
                }
                return sb.toString();
            } else {
                if (!TextUtils.isEmpty(codes) && !codes.contains(",")) {
                    for (int i = 0; i < itemList.size(); i++) {
                        if (!TextUtils.isEmpty(codes)
                                && !TextUtils.isEmpty(itemList.get(i).getSecondValue())
                                && codes.equals(itemList.get(i).getSecondValue())) {
                            return itemList.get(i).getThirdValue();
                        }
                    }
                }
            }
        } 
        return null;
    }
    /**
     * 上传图标
     */
    private void uploadAvatar(){
    	Toast.makeText(this, "正在上传 请稍后...", Toast.LENGTH_LONG).show();
    	HttpUtils httpUtils = new HttpUtils(60000); 
		RequestParams params = new RequestParams();
		File avatar = new File(tempPath + imageFileName);
		params.addBodyParameter(imageFileName, avatar, "image/jpg");
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.uploadUrl, params, new CompleteUserInfoUploadIconCallback(CompleteUserInfo.this));
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Cancelled or failed results are ignored, so nothing is cropped or uploaded.
    	if(resultCode == RESULT_OK){
    		switch (requestCode) {
    		case 403:
    			cropAvatar(Uri.fromFile(new File(Environment
    			.getExternalStorageDirectory() + "/temp.jpg")));
    			break;
    		case 404:
    			if(data != null)
    			cropAvatar(data.getData());
    			break;
    		case 405:
    			// tempPath is empty when cropAvatar did not run in this instance, so the same path
    			// cropAvatar would use is rebuilt here.
    			if(TextUtils.isEmpty(tempPath)){
    				tempPath = Environment.getExternalStorageDirectory() + File.separator;
    				imageFileName = "cfcm_" + userInfoHelper.getUserId() + ".jpg";
    			}
    			// If the crop produced no file the avatar stays as it was and nothing is uploaded.
    			if(new File(tempPath + imageFileName).exists()){
    				avatarBitmap = BitmapFactory.decodeFile(tempPath + imageFileName);
    				avatarBitmap = DensityUtils.processBitmap(avatarBitmap);
    				headIcon.setImageBitmap(avatarBitmap);
    				uploadAvatar();
    			}
    			break;
    		}
    	}
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles the locally decoded avatar to release its pixel memory before asking for
		// garbage collection.
		if(avatarBitmap != null){
			avatarBitmap.recycle();
		}
		System.gc();
	}
}
