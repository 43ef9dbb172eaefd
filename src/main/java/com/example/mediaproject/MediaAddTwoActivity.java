/*
 * Collects the second page of a media entry's details, checks the fields one by one and posts them
 * as one form to the update endpoint. onCreate binds the views through initViews, fills the hidden
 * id TextViews and the category and position labels, and wires listener objects to the inputs. A
 * tap on submit runs validateInputs only while submitEnabled is true. validateInputs copies each
 * field into a String member and calls uploadMedia only when every check passes; uploadMedia then
 * clears submitEnabled and sends those members. Whether the dates are read and sent depends on the
 * visibility of chooseDateView, which onCreate sets once.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mediaproject.adapter.MediaChooseCoreAreaAdapter;
import com.example.mediaproject.adapter.MediaTypeAdapter;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.entity.MediaChooseCoreArea;
import com.example.mediaproject.entity.MediaChooseType;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class MediaAddTwoActivity extends Activity {
    RelativeLayout addCoreAreaLayout;//点击进入选择核心商圈
    RelativeLayout addMediaPlateLayout;//点击进入选择媒体板块的页面
    ListView coreAreaListView; // 选择商圈列表
    ListView mediaPlateListView1; //选择媒体板块列表1
    ListView mediaPlateListView2; //2
    ListView mediaPlateListView3; //3

    TextView bankuaiText;
    TextView quyuText;
    MediaChooseCoreArea coreAreaResponse;
    MediaChooseType mediaTypeResponse;
    ArrayList<MediaChooseCoreArea.DataEntity.ItemsEntity> coreAreaItems;//商圈列表数据
    MediaChooseCoreAreaAdapter coreAreaAdapter;
    boolean platePanelOpen;

    ArrayList<MediaChooseType.DataEntity.ItemsEntity> plateItems1;//板块列表数据
    ArrayList<MediaChooseType.DataEntity.ItemsEntity> plateItems2;
    ArrayList<MediaChooseType.DataEntity.ItemsEntity> plateItems3;
    ImageView backButton;
    MediaTypeAdapter plateAdapter1;//板块列表适配器
    MediaTypeAdapter plateAdapter2;
    MediaTypeAdapter plateAdapter3;
    ArrayList<MediaChooseType.DataEntity.ItemsEntity> plateSelected1;
    ArrayList<MediaChooseType.DataEntity.ItemsEntity> plateSelected2;

    /**
     * Assigned in onCreate after initViews; uploadMedia adds its body parameters to the
     * RequestParams this object returns instead of building a new RequestParams.
     */
    com.example.mediaproject.app.MyApplication application;
    private RequestParams httpParams;
    /**
     * Holds the core area id as hidden text: onCreate writes it, validateInputs reads it back
     * untrimmed into coreAreaId, and uploadMedia sends it as core_area.
     */
    TextView coreAreaIdText;
    private TextView startDateText, endDateText;

    private EditText mediaCountInput;//媒体数量
    private EditText oneMeasureInput;//展板面数
    EditText widthInput;//宽度
    EditText heightInput;//高度
    EditText showMeasureInput;//展示面积
    private EditText makePriceInput;//制作费
    private EditText oneTimeInput;//展示时间
    private EditText custNumInput;//广告数量
    private EditText circleNumInput;//循环次数
    private RelativeLayout chooseUpdateLayout, chooseEndDateLayout;
    private LinearLayout chooseDateLine, chooseDateView;
    /**
     * These three hold plate ids as text. validateInputs reads them into plateData1 to plateData3
     * and joins them with commas into moduleType.
     */
    TextView plateData1Text;
    TextView plateData2Text;
    TextView plateData3Text;
    private String mediaId;
    private Calendar startCalendar, endCalendar;
    Button submitButton;
    String plateId1;
    String plateId2;
    /**
     * moduleType through plateData3 are snapshots that validateInputs takes and uploadMedia sends,
     * so they reflect the form as of the last submit tap. startDate and endDate change only while
     * the date rows are visible and otherwise keep their earlier values, null at first.
     */
    String moduleType;
    String coreAreaId;
    String startDate;
    String endDate;
    String mediaCount;
    String oneMeasure;
    String width;
    String height;
    String showMeasure;
    String makePrice;
    String oneTime;
    String custNum;
    String circleNum;
    String plateData1;
    String plateData2;
    String plateData3;
    /**
     * showTimePicker replaces this reference with a new dialog each time it opens one.
     */
    TimePickerDialog timePicker = null;
    /**
     * A submit tap runs validateInputs only while this is true. uploadMedia sets it to false
     * before sending, so later taps do nothing while it stays false.
     */
    boolean submitEnabled = true;//控制上传按钮

    int plateIndex1 = 0;
    int plateIndex2 = 0;
    int plateIndex3 = 0;
    String plateName1 = "";
    String plateName2 = "";
    String plateName3 = "";
    int coreAreaIndex = 0;
    ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, so this call stays above
        // it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        com.example.mediaproject.app.MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_media_add_two);
        // initViews must come after setContentView, because findViewById only finds views once the
        // layout is inflated; each setText and listener call below depends on the fields it fills.
        initViews();
        application = com.example.mediaproject.app.MyApplication.getInstance();
        // The date rows are shown only when the first id of the "style" extra equals this value.
        // validateInputs and uploadMedia read and send the dates only while chooseDateView is
        // visible, so this check decides whether pub_time is sent.
        if (getIntent().getStringExtra("style").split(",")[0].equals("1751776268")) {//搜索过来的排期、间接
            chooseDateLine.setVisibility(View.VISIBLE);
            chooseDateView.setVisibility(View.VISIBLE);
        }
        // Sent unchanged as med_id by uploadMedia.
        mediaId = getIntent().getStringExtra("media_id"); //媒体ID

        // All three plate holders are non-empty, so unless they are changed later, validateInputs
        // takes its last branch and sends all three joined by commas as module_type.
        plateData1Text.setText("3478821353");
        plateData2Text.setText("7281513271");
        plateData3Text.setText("4424854641");
        coreAreaIdText.setText("1"); //核心商圈ID
        bankuaiText.setText("城市户外>繁华商圈>国贸商圈");
        quyuText.setText("落客区");
        // The display area field is disabled so the user cannot type into it, but validateInputs
        // still reads it and uploadMedia sends it as show_measure.
        showMeasureInput.setEnabled(false);
        backButton.setOnClickListener(new FinishClickListener(this));

        // 宽度和高度变化时计算展示面积
        widthInput.addTextChangedListener(new UnitPriceWatcher(this));
        heightInput.addTextChangedListener(new QuantityWatcher(this));

        // 选择日期
        chooseUpdateLayout.setOnClickListener(new DateClickListener());
        chooseEndDateLayout.setOnClickListener(new DateClickListener());
        addMediaPlateLayout.setOnClickListener(new HideCategoryPanelClickListener(this)); //选择媒体板块

        submitButton.setOnClickListener(new SubmitClickListener());
        bankuaiText.setOnClickListener(new CategoryPanelClickListener(this));  //品牌橱窗 展示方式

        addCoreAreaLayout.setOnClickListener(new HideAreaPanelClickListener(this)); //点击进入选择核心商圈

        quyuText.setOnClickListener(new CoreAreaPanelClickListener(this)); //位置
    }

    /*
     * 以GB2312编码读取assets中的文件
     */
    final String readGb2312Asset(String filename) {
        // msg stays null if opening or reading the asset throws, because the IOException is caught
        // and printed, so callers can get null back.
        String msg = null;
        try {
            InputStream is = getAssets().open(filename);
            // The buffer is sized from available() and filled by one read call, and then the whole
            // array is decoded as GB2312.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            msg = new String(buffer, "GB2312");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /*
     * 以UTF-8编码读取assets中的文件
     */
    final String readUtf8Asset(String filename) {
        // Works the same way as readGb2312Asset; only the charset used to decode the bytes
        // differs, so pick the method that matches the asset's encoding.
        String msg = null;
        try {
            InputStream is = getAssets().open(filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            msg = new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Looks up every view this activity uses. Any field read before this runs is null.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.top_bar_back);
        oneMeasureInput = (EditText) findViewById(R.id.et_one_measure);
        widthInput = (EditText) findViewById(R.id.et_width);
        heightInput = (EditText) findViewById(R.id.et_height);
        showMeasureInput = (EditText) findViewById(R.id.et_show_measure);
        oneTimeInput = (EditText) findViewById(R.id.et_add_media_onetime);
        makePriceInput = (EditText) findViewById(R.id.et_add_mediaprice);
        custNumInput = (EditText) findViewById(R.id.et_add_media_rongliang);
        circleNumInput = (EditText) findViewById(R.id.et_add_media_xunhuan);
        mediaCountInput = (EditText) findViewById(R.id.et_add_mediaCount);
        ((TextView) findViewById(R.id.top_bar_center_title)).setText("完善媒体信息");
        submitButton = (Button) findViewById(R.id.btn_saveandupload);
        chooseUpdateLayout = (RelativeLayout) findViewById(R.id.media_chooseupdate);
        chooseEndDateLayout = (RelativeLayout) findViewById(R.id.media_chooseenddate);
        startDateText = (TextView) findViewById(R.id.media_tv_startdate);
        endDateText = (TextView) findViewById(R.id.media_tv_enddate);
        bankuaiText = (TextView) findViewById(R.id.btn_media_bankuai);
        quyuText = (TextView) findViewById(R.id.btn_media_quyu);
        coreAreaIdText = (TextView) findViewById(R.id.save_CoreArea_id);   // 核心商圈ID存储
        plateData1Text = (TextView) findViewById(R.id.save_mediaPlate_list01data);//板块ID存储
        plateData2Text = (TextView) findViewById(R.id.save_mediaPlate_list02data);
        plateData3Text = (TextView) findViewById(R.id.save_mediaPlate_list03data);
        addCoreAreaLayout = (RelativeLayout) findViewById(R.id.layout_addCoreArea);
        addMediaPlateLayout = (RelativeLayout) findViewById(R.id.layout_addmediaPlate);
        coreAreaListView = (ListView) findViewById(R.id.listview_add_CoreArea);
        mediaPlateListView1 = (ListView) findViewById(R.id.mediaPlate_listview1);
        mediaPlateListView2 = (ListView) findViewById(R.id.mediaPlate_listview2);
        mediaPlateListView3 = (ListView) findViewById(R.id.mediaPlate_listview3);
        chooseDateLine = (LinearLayout) findViewById(R.id.choosedate_line);
        chooseDateView = (LinearLayout) findViewById(R.id.choosedate_view);

    }

    /**
     * 选择日期按钮监听器
     */
    class DateClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The start row pairs startDateText with startCalendar, and the end row pairs
            // endDateText with endCalendar; any other id does nothing.
            switch (v.getId()) {
                case R.id.media_chooseupdate:
                    showTimePicker(startDateText, startCalendar);
                    break;
                case R.id.media_chooseenddate:
                    showTimePicker(endDateText, endCalendar);
                    break;
            }
        }

    }

    /*
     * 显示时间选择器
     */
    private void showTimePicker(TextView textView, Calendar calendar) {
        // TimeSetListener receives the activity and the TextView that the chosen value is meant
        // for.
        TimeSetListener tlistener = new TimeSetListener(this, textView);
        // The dialog opens on the current hour and minute in the device's default time zone; the
        // final true argument asks TimePickerDialog for a 24-hour view.
        Calendar mCal = Calendar.getInstance(TimeZone.getDefault());
        int mHour = mCal.get(Calendar.HOUR_OF_DAY);// 小时
        int mMinute = mCal.get(Calendar.MINUTE);// 分
        timePicker = new TimePickerDialog(MediaAddTwoActivity.this, tlistener, mHour,
                mMinute, true);
        timePicker.show();
    }

    /**
     * 提交按钮监听器
     */

    class SubmitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // While uploadMedia has cleared submitEnabled, taps skip validation and upload
            // entirely.
            if (submitEnabled == true) {
                validateInputs();
            }
        }
    }

    /**
     * First snapshots every field, then runs the checks in a fixed order. The first failure puts
     * an error on that field and stops; uploadMedia runs only at the innermost else, when every
     * check has passed.
     */
    private void validateInputs() { //点击保存触发
        coreAreaId = coreAreaIdText.getText().toString();    // 核心商圈
        // The dates are read only when the date rows are visible, which matches the condition
        // uploadMedia uses to decide whether to add pub_time.
        if (chooseDateView.getVisibility() == View.VISIBLE) {  //如果选择日期可见
            startDate = startDateText.getText().toString();
            endDate = endDateText.getText().toString();
        }
        mediaCount = mediaCountInput.getText().toString().trim();
        oneMeasure = oneMeasureInput.getText().toString().trim();
        width = widthInput.getText().toString().trim();
        height = heightInput.getText().toString().trim();
        showMeasure = showMeasureInput.getText().toString().trim();
        makePrice = makePriceInput.getText().toString().trim();
        oneTime = oneTimeInput.getText().toString().trim();
        custNum = custNumInput.getText().toString().trim();
        circleNum = circleNumInput.getText().toString().trim();
        plateData1 = plateData1Text.getText().toString();
        plateData2 = plateData2Text.getText().toString();
        plateData3 = plateData3Text.getText().toString();
        // Example: plate texts "a", "", "" give moduleType "a"; "a", "b", "" give "a,b"; "a", "",
        // "c" reach the last branch and give "a,,c".
        if ((plateData3.equals(""))&&(plateData2.equals(""))){
            moduleType = plateData1;
        }else if (plateData3.equals("")){
            moduleType = plateData1+","+plateData2;
        }else {
            moduleType = plateData1+","+plateData2+","+plateData3;
        }

        // Zero is caught by comparing strings, so only the exact text 0 is rejected. The integer
        // fields are rejected whenever they contain a dot, and an empty field passes these checks
        // and is sent as an empty string.
        if (mediaCount.equals("0")) {
            mediaCountInput.setError("媒体数量不能为0");
        } else if (mediaCount.contains(".")) {
            mediaCountInput.setError("数量不能为小数");
        } else if (oneMeasure.equals("0")) {
            oneMeasureInput.setError("展板面数不能为0");
        } else if (oneMeasure.contains(".")) {
            oneMeasureInput.setError("面数不能为小数");
        } else if (width.equals("0")) {
            widthInput.setError("宽度不能为0");
        } else {
            // 数字不能以小数点开头或结尾
            if (!width.equals("")) {
                if (width.substring(0, 1).equals(".")) {
                    widthInput.setError("数字不能以小数点开头");
                    // These checks sit in plain if blocks, not the else-if chain, so they need an
                    // explicit return to stop before the later checks and the upload.
                    return;
                } else if (width.substring(width.length() - 1, width.length())
                        .equals(".")) {
                    widthInput.setError("数字不能以小数点结尾");
                    return;
                }
            }
            // Height is checked with the same pattern as width: exact "0" first, then a leading or
            // trailing dot when the field is not empty.
            if (height.equals("0")) {
                heightInput.setError("高度不能为0");
            } else {
                if (!height.equals("")) {
                    if (height.substring(0, 1).equals(".")) {
                        heightInput.setError("数字不能以小数点开头");
                        return;
                    } else if (height.substring(height.length() - 1, height.length())
                            .equals(".")) {
                        heightInput.setError("数字不能以小数点结尾");
                        return;
                    }
                }
                // The display area is checked only for an exact "0"; it gets no dot checks.
                if (showMeasure.equals("0")) {
                    showMeasureInput.setError("展示面积不能为0");
                } else if (makePrice.equals("0")) {
                    makePriceInput.setError("制作费标准不能为0");
                } else {
                    // The production fee gets the same leading and trailing dot checks as width
                    // and height, with the same empty guard.
                    if (!makePrice.equals("")) {
                        if (makePrice.substring(0, 1).equals(".")) {
                            makePriceInput.setError("数字不能以小数点开头");
                            return;
                        } else if (makePrice.substring(makePrice.length() - 1,
                                makePrice.length()).equals(".")) {
                            makePriceInput.setError("数字不能以小数点结尾");
                            return;
                        }
                    }
                    // Display time, ad count and cycle count must be whole numbers: any dot is
                    // rejected, as it is for media count and board count.
                    if (oneTime.equals("0")) {
                        oneTimeInput.setError("展示时间不能为0");
                    } else if (oneTime.contains(".")) {
                        oneTimeInput.setError("单片时长不能为小数");
                    } else if (custNum.equals("0")) {
                        custNumInput.setError("广告数量不能为0");
                    } else if (custNum.contains(".")) {
                        custNumInput.setError("客户容量不能为小数");
                    } else if (circleNum.equals("0")) {
                        circleNumInput.setError("媒循环次数不能为0");
                    } else if (circleNum.contains(".")) {
                        circleNumInput.setError("循环次数不能为小数");
                    } else {
                        // Reached only when every check above has passed without an error.
                        uploadMedia();
                    }
                }
            }
        }
    }

    private void uploadMedia() {
        // Cleared before the request is built, so repeated submit taps are ignored while the send
        // is in progress.
        submitEnabled = false;
        Toast.makeText(this, "正在上传 请稍后...", Toast.LENGTH_LONG)
                .show();
        HttpUtils httpUtils = new HttpUtils();
        // Takes the shared params from the application and adds the parameters below to them.
        httpParams = application.getRequestParams();
        //----------------媒体id-------------
        httpParams.addBodyParameter("med_id", mediaId);
        //----------------媒体板块-------------
        httpParams.addBodyParameter("module_type", moduleType);
        //----------核心商圈-----------------------
        httpParams.addBodyParameter("core_area", coreAreaId);
        //-----------媒体数量--------------
        httpParams.addBodyParameter("med_num", mediaCount);
        //----------展板面数--------------
        httpParams.addBodyParameter("one_measure", oneMeasure);
        // 宽度
        httpParams.addBodyParameter("width", width);
        // 高度
        httpParams.addBodyParameter("height", height);
        // 展示面积
        httpParams.addBodyParameter("show_measure", showMeasure);
        // 制作费标准
        httpParams.addBodyParameter("make_fare", makePrice);
        // 展板展示时间
        httpParams.addBodyParameter("one_time", oneTime);
        // 客户容量
        httpParams.addBodyParameter("cust_num", custNum);
        // 循环次数
        httpParams.addBodyParameter("circle_num", circleNum);

        // 存档的起始时间和结束时间
        if (chooseDateView.getVisibility() == View.VISIBLE) {//若显示选择日期则有
            // The two values are joined with a comma, for example "startDate,endDate"; nothing is
            // sent under this key when the date rows are hidden.
            httpParams.addBodyParameter("pub_time", startDate + "," + endDate);
        }
        // The reply is handled by MediaAddTwoUploadCallback, which receives this activity.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.updateUrl,
                httpParams, new MediaAddTwoUploadCallback(this));
    }

}
