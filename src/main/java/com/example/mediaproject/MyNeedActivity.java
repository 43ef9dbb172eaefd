/*
 * Form for creating or editing an advertising request whose fields are posted to a server.
 * onCreate sends users without a stored id to the login screen; otherwise it wires the click
 * listeners and, depending on the "cometo" extra, either fills defaults ("add") or loads the
 * record passed in the intent ("change"). The visible industry and media-type buttons show names,
 * while the hidden TextViews industryTypeView and mediaTypeView hold the ids that
 * validateAndSubmit reads. validateAndSubmit checks the inputs and then calls upload, which posts
 * either to the update URL or the insert URL depending on whether crId is set. The shared date
 * picker writes into beginDate or endDate according to the pickingStartDate flag set just before
 * it opens.
 */
package com.example.mediaproject;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mediaproject.adapter.IndustryTypeAdapter;
import com.example.mediaproject.adapter.MediaMedtypeAdapter;
import com.example.mediaproject.base.BaseActv;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.config.UserPreferences;
import com.example.mediaproject.entity.MediaChooseIndustrytype;
import com.example.mediaproject.entity.MediaChooseMedtype;
import com.example.mediaproject.util.AssetReader;
import com.example.mediaproject.util.DateUtils;
import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.StringUtils;
import com.example.mediaproject.view.material.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyNeedActivity extends BaseActv implements
		DatePickerDialog.OnDateSetListener {

	/**
	 * Ids found by populateForm for the record's industry and media-type names; each stays null
	 * when no asset entry matches.
	 */
	private  String matchedMediaTypeId;
	private  String matchedIndustryId;
	TextView industryTypeView;
	private TextView startDateView;
	private TextView endDateView;
	private EditText budgetInput;
	private EditText linkmanInput;
	private EditText phoneInput;
	private EditText otherInput;
	private Button uploadButton;
	RelativeLayout industryLayout;
	ListView industryList;
	RelativeLayout mediaTypeLayout;
	ListView mediaTypeList;
	TextView mediaTypeView;
	
	

	AssetReader helper = new AssetReader();
	/**
	 * Set to false when upload starts.
	 */
	boolean canSubmit = true;
	ArrayList<MediaChooseIndustrytype.DataEntity.ItemsEntity> industryItems;
	IndustryTypeAdapter industryAdapter;
	ArrayList<MediaChooseMedtype.DataEntity.ItemsEntity> mediaTypeItems;
	MediaMedtypeAdapter mediaTypeAdapter;
	private RelativeLayout startDateLayout;
	private RelativeLayout endDateLayout;
	private String uploadUrl;
	TextView industryButton;
	TextView mediaTypeButton;
	
	/**
	 * Record id of the request being edited; it stays empty in add mode, and that emptiness is
	 * what makes upload choose the insert URL and omit "cr_id".
	 */
	private String crId = "";
	private String industryKey ="";
	private String mediaTypeKey = "";
	private String budgetValue="";
	private String contact="";
	private String contactPhone="";
	private String comment="";
	
	
	/**
	 * Dates held as strings, because the date TextViews only display them; validateAndSubmit and
	 * upload read these fields, not the views.
	 */
	private String beginDate="";
	private String endDate="";
	private String industryId;
	private String mediaTypeId;
	private ImageView backButton;
	private String budget;
	private String linkman;
	private String phoneNum;
	private String otherDesc;
	/**
	 * Chooses which date onDateSet overwrites: true for the start date, false for the end date.
	 */
	private Boolean pickingStartDate = false;
	private UserPreferences userHelper;
	int industryIndex = 0;
	int mediaTypeIndex = 0;
	private RequestParams uploadParams;
	private AssetReader validator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wodexuqiu);
		validator = new AssetReader();
		userHelper = new UserPreferences(this.getApplication());

		// Views must be looked up before the login check, because both branches below touch them.
		initViews();
		if (!StringUtils.hasUserId(this.getApplication())) {
			Intent mIntent = new Intent();
			mIntent.setClass(this, LoginActivity.class);
			mIntent.putExtra("activity", "MyNeedActivity");
			this.startActivity(mIntent);
			this.finish();
		} else {
			bindClickListeners();
			String to = getIntent().getStringExtra("cometo");
			if(to.equals("add")){
				fillDefaults();
			}else if(to.equals("change")){
				populateForm();
			}
		}

	}

	
	
	/**
	 * Puts the form into edit mode from intent extras and maps the stored names back to ids. The
	 * industry name is matched against para_key and mapped to para_value in the industrychoose.txt
	 * asset, and the media-type name is matched against cat_name and mapped to cat_id in
	 * mediatypechoose.txt. If several entries match, the last one wins.
	 */
	private void populateForm() {
		uploadButton.setText("确认修改");		
		
		
		
		String cometo = getIntent().getStringExtra("cometo");
		
		if(!cometo.equals("add")){
			crId = getIntent().getStringExtra("cr_id");
			industryKey = getIntent().getStringExtra("cr_industry");
			mediaTypeKey =  getIntent().getStringExtra("cr_media_type");
			budgetValue = getIntent().getStringExtra("cr_budget");
			beginDate =  getIntent().getStringExtra("cr_begin_date");
			endDate = getIntent().getStringExtra("cr_end_date");		
			contact = getIntent().getStringExtra("cr_contact");
			contactPhone =getIntent().getStringExtra("cr_contact_phone");
			comment = getIntent().getStringExtra("cr_comment");
			
		}        
		
		// The asset lists are parsed on every call and are used only for this name-to-id lookup.
		String industryJson = helper.readAsset("industrychoose.txt", this);
		List<MediaChooseIndustrytype.DataEntity.ItemsEntity> industryChoices = new Gson()
		.fromJson(industryJson, MediaChooseIndustrytype.class).getData()
		.getItems();
		
		String mediaTypeJson = helper.readAsset("mediatypechoose.txt", this);
		List<MediaChooseMedtype.DataEntity.ItemsEntity> mediaTypeChoices = new Gson()
		.fromJson(mediaTypeJson, MediaChooseMedtype.class).getData()
		.getItems();

		for (int i = 0; i < industryChoices.size(); i++) {
			if(industryKey.equals(industryChoices.get(i).getPara_key())){
				matchedIndustryId = industryChoices.get(i).getPara_value();		
			}
		}

		for (int i = 0; i < mediaTypeChoices.size(); i++) {
			if(mediaTypeKey.equals(mediaTypeChoices.get(i).getCat_name())){				
				matchedMediaTypeId = mediaTypeChoices.get(i).getCat_id();
			}

		}
		industryTypeView.setText(matchedIndustryId);
		mediaTypeView.setText(matchedMediaTypeId);		
		startDateView.setText(beginDate);
		endDateView.setText(endDate);
		budgetInput.setText(budgetValue);
		// Moves the cursor to the end of the loaded budget text.
		budgetInput.setSelection(budgetValue.length());
		linkmanInput.setText(contact);
		phoneInput.setText(contactPhone);
		otherInput.setText(comment);
		industryButton.setText(industryKey);
		mediaTypeButton.setText(mediaTypeKey);
		
		
		
	}



	/**
	 * Add-mode defaults: a preset industry and media type, whose names go on the buttons and ids
	 * into the hidden views. The start date is today, formatted yyyy-MM-dd. The end date is 180
	 * days later, computed by Calendar so that month and year rollovers are handled. The phone
	 * field is prefilled with the stored user name when that name is not empty.
	 */
	private void fillDefaults() {
		
		
		industryButton.setText("房地产");
		industryTypeView.setText("2");
		mediaTypeButton.setText("商业机器人");
		mediaTypeView.setText("1751776268");
		SimpleDateFormat sdf = new  SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		beginDate = (sdf.format(new Date((System.currentTimeMillis()))));
		startDateView.setText(beginDate);
		calendar.add(Calendar.DATE, 180);
		Date date = calendar.getTime();
		endDate = (sdf.format(date));
		endDateView.setText(endDate);
		if(!userHelper.getUserName().equals("")){
			phoneInput.setText(userHelper.getUserName());
		}
	
	
	}



	/**
	 * Each listener except the date one receives this activity, so it can call back into it. One
	 * DateChooserClickListener class serves both date rows and tells them apart by view id.
	 */
	private void bindClickListeners() {
		startDateLayout.setOnClickListener(new DateChooserClickListener());
		endDateLayout.setOnClickListener(new DateChooserClickListener());
		backButton.setOnClickListener(new MyNeedBackClickListener(this));
		uploadButton.setOnClickListener(new MyNeedSubmitClickListener(this));
		industryLayout.setOnClickListener(new MyNeedHideIndustryListener(this));
		mediaTypeLayout.setOnClickListener(new MyNeedHideMediaTypeListener(this));
		
		industryButton.setOnClickListener(new MyNeedIndustryClickListener(this));
		mediaTypeButton.setOnClickListener(new MyNeedMediaTypeClickListener(this));
	}

	

	/**
	 * Copies every input into fields first, so that upload sends exactly the validated values. It
	 * then checks the inputs in order and stops at the first failure. Budget must be non-empty and
	 * must not start or end with "." (".5" and "12." are both rejected). Both dates must be set,
	 * and the end must not be earlier than the start. The contact must be non-empty and pass
	 * isChineseOrWord. The phone must be non-empty and pass isPhoneNumber.
	 */
	final void validateAndSubmit() {
		industryId = industryTypeView.getText().toString();
		mediaTypeId = mediaTypeView.getText().toString();
		budget = budgetInput.getText().toString().trim();
		linkman = linkmanInput.getText().toString().trim();
		phoneNum = phoneInput.getText().toString().trim();
		// The free-text description is not trimmed and may be empty.
		otherDesc = otherInput.getText().toString();
		// 输入验证
		if (budget.equals("")) {
			budgetInput.setError("预算金额不能为空");
			return;
		} else if (budget.substring(0, 1).equals(".")) {
			budgetInput.setError("数字不能以小数点开头");
			return;
		} else if (budget.substring(budget.length() - 1, budget.length()).equals(".")) {
			budgetInput.setError("数字不能以小数点结尾");
			return;
		}

		LogUtil.debug(beginDate+endDate);

		if (TextUtils.isEmpty(beginDate) || TextUtils.isEmpty(endDate)) {
			Toast.makeText(this, "选择发布和截止日期", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!DateUtils.isNotEarlier(endDate, beginDate)) {
			Toast.makeText(this, "下刊日期不能小于上刊日期", Toast.LENGTH_SHORT).show();
			return;
		} else if (linkman.equals("")) {
			linkmanInput.setError("联系人不能为空");
			return;
		} else if (!validator.isChineseOrWord(linkman)) {
			Toast.makeText(this, "联系人不支持表情输入", Toast.LENGTH_LONG).show();
			return;
		} else if (phoneNum.equals("")) {
			phoneInput.setError("联系方式不能为空");
			return;
		} else if (!validator.isPhoneNumber(phoneNum)) {
			phoneInput.setError("请填写正确的手机号码");
			return;
		}
		upload();
	}

	/**
	 * Sends the validated fields as a POST form body. The response is handled by
	 * MyNeedUploadCallback, which receives this activity.
	 */
	private void upload() {
		canSubmit = false;
		Toast.makeText(this, "正在上传 请稍后...", Toast.LENGTH_SHORT).show();
		if(!crId.equals("")){
			uploadUrl = ApiUrls.updateCRUrl;
		}else{
			uploadUrl = ApiUrls.insertCRUrl ;
		}		
		LogUtil.debug("url=="+uploadUrl);
		HttpUtils http = new HttpUtils();
		uploadParams = new RequestParams();
		if(!crId.equals("")){
			uploadParams.addBodyParameter("cr_id", crId);
		}
		
		uploadParams.addBodyParameter("cr_industry", industryId);
		uploadParams.addBodyParameter("cr_media_type", mediaTypeId);
		uploadParams.addBodyParameter("cr_budget", budget);
		uploadParams.addBodyParameter("cr_begin_date", beginDate);
		uploadParams.addBodyParameter("cr_end_date", endDate);
		uploadParams.addBodyParameter("cr_contact", linkman);
		uploadParams.addBodyParameter("cr_contact_phone", phoneNum);
		uploadParams.addBodyParameter("cr_comment", otherDesc);
		// The publisher is the logged-in user's id taken from preferences, not a form field.
		uploadParams.addBodyParameter("cr_publisher", userHelper.getUserId());
		http.send(HttpRequest.HttpMethod.POST, uploadUrl, uploadParams,
				new MyNeedUploadCallback(this));
	}

	/**
	 * Opens the date dialog set to today, by parsing DateUtils.getToday() with yyyy-MM-dd. If
	 * parsing throws, the stack trace is printed and no dialog appears. The flag is stored first,
	 * so onDateSet knows which date is being picked.
	 */
	private void showDatePicker(boolean checkWhoClick) {
		pickingStartDate = checkWhoClick;

		Calendar now = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			now.setTime(sdf.parse(DateUtils.getToday()));

			DatePickerDialog dpd = DatePickerDialog.newInstance(
					this, now.get(Calendar.YEAR),
					now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
			dpd.setCalendar(now);
			dpd.setAccentColor(getResources().getColor(
					R.color.radio_button_selected_color));
			dpd.setTitle(ApiUrls.tojoinUrl);
			dpd.setSubtitle(ApiUrls.tojoinUrl);
			dpd.setHeaderBackground(R.drawable.abc_ab_bottom_solid_dark_holo);
			dpd.show(getSupportFragmentManager(), "Datepickerdialog");
			// Both the date listener and the dismiss listener are attached after show.
			dpd.setOnDateSetListener(this);
			dpd.setOnDismissListener(new MyNeedDismissListener(this));
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the date as year-(month+1)-day without zero padding, because the picker's month is
	 * zero-based. For example, month index 2 and day 5 give "<year>-3-5", whereas fillDefaults
	 * produces "-03-05". The extra year1/month1/day1 arguments are ignored.
	 */
	@Override
	public void onDateSet(DatePickerDialog view, int year, int month,
			int day, int year1, int month1, int day1) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(year);
		stringBuffer.append("-");
		stringBuffer.append(month + 1);
		stringBuffer.append("-");
		stringBuffer.append(day);
		if (pickingStartDate) {
			beginDate = stringBuffer.toString();
			startDateView.setText(stringBuffer.toString());
		} else {
			endDate = stringBuffer.toString();
			endDateView.setText(stringBuffer.toString());
		}

	}

	/**
	 * Looks up every view used by the other methods; all later calls assume these fields are set.
	 */
	protected void initViews() {		
		industryButton = (TextView)findViewById(R.id.btn_xuqiu_toufanghangye);
		mediaTypeButton = (TextView)findViewById(R.id.btn_xuqiu_toufangleixing);
		
		
		startDateView = (TextView)findViewById(R.id.xuqiu_tv_startdate);
		endDateView = (TextView)findViewById(R.id.xuqiu_tv_enddate);
		
		TextView top_title = (TextView)findViewById(R.id.top_bar_center_title);
		top_title.setText("我的需求");
		backButton = (ImageView)findViewById(R.id.top_bar_back);
		budgetInput = (EditText)findViewById(R.id.et_xuqiu_yusuan);
		linkmanInput =(EditText)findViewById(R.id.et_xuqiu_linkman);
		phoneInput = (EditText)findViewById(R.id.et_xuqiu_phonenum);
		otherInput = (EditText)findViewById(R.id.et_xuqiu_qitayixiang);
		uploadButton = (Button) findViewById(R.id.xuqiu_btn_upload);
		
		startDateLayout = (RelativeLayout)findViewById(R.id.xuqiu_chooseupdate);
		endDateLayout = (RelativeLayout)findViewById(R.id.xuqiu_chooseenddate);
		
		industryLayout = (RelativeLayout) findViewById(R.id.relative_xuqiu_industrytype);
		industryList = (ListView) findViewById(R.id.listview_xuqiu_industrytype);
		
		mediaTypeLayout = (RelativeLayout) findViewById(R.id.relative_xuqiu_mediatype);
		mediaTypeList = (ListView) findViewById(R.id.listview_xuqiu_mediatype);
		
		industryTypeView = (TextView) findViewById(R.id.save_industrytype_id);
		mediaTypeView = (TextView) findViewById(R.id.save_mediatype_id);

	}

	/**
	 * Routes taps on the start-date row to showDatePicker(true) and taps on the end-date row to
	 * showDatePicker(false); any other id is ignored.
	 */
	class DateChooserClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.xuqiu_chooseupdate:

				showDatePicker(true);
				break;
			case R.id.xuqiu_chooseenddate:
				showDatePicker(false);
				break;
			default:
				break;
			}
		}
	}
}
