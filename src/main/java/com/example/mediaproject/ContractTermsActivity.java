/*
 * Shows a contract for one order, collects the first party's name, the ad title and a handwritten
 * signature, saves the contract to the server, then starts a WeChat payment. The order number
 * comes from the launching Intent, and initData posts the order-group request with it. fill,
 * loadOrder, parseItems, parseFirstItem, saveSignatureImage and startWxPay are not called inside
 * the class. The callback and listener objects it builds are each given a reference to this
 * activity. Tapping the right title validates the inputs and the signature before submitContract
 * runs, and onPayRequest from the static WXPayCallback instance leads to requestPrepay.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mediaproject.adapter.ContractMediaAdapter;
import com.example.mediaproject.base.BaseActv;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.entity.OrderData;
import com.example.mediaproject.entity.OrderSubData;
import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.StringUtils;
import com.example.mediaproject.util.ToastUtil;
import com.example.mediaproject.view.signature.SignatureDialog;
import com.example.mediaproject.wxapi.WXPayCallback;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class ContractTermsActivity extends BaseActv implements View.OnClickListener,
        WXPayCallback {
    /**
     * Set to the current activity in initData so WeChat pay code outside this class can reach
     * onPayRequest and onPayFailed; it always points at the most recently initialised screen.
     */
    public static WXPayCallback instance;
    // 标题
    private TextView titleView;
    // 右侧标题
    private TextView rightTitleView;
    // 合同编号
    private TextView contractNumberView;
    // 合同起始 乙方
    private TextView secondPartyView;
    // 合同起始 合同内容
    private TextView contractContentView;
    // 合同结束 甲方 姓名
    TextView endFirstNameView;
    // 合同结束 甲方 时间
    private TextView endFirstTimeView;
    // 合同结束 乙方 公司
    private TextView endSecondPartyView;
    // 合同结束 乙方 时间
    private TextView endSecondTimeView;
    // 甲方
    private EditText firstPartyEdit;
    // 广告名称 也就是主题
    private EditText adNameEdit;
    // 列表view
    private ListView listView;
    // 列表适配器
    ContractMediaAdapter adapter;
    // 当前订单数据
    OrderData.OrderDataItem orderItem;
    // 订单组
    ArrayList<OrderSubData.OrderSubDataItem> subItems;
    // 进度条
    ProgressDialog progressDialog;
    // 签名的图像
    ImageView signImageView;
    // 签名的值
    String signature;
    // 文件存储路径
    private String storageDir = null;
    // 文件名
    private String fileName = "";
    // 微信api
    private IWXAPI wxApi = null;
    // 订单号
    String orderNumber;
    // 支付id
    private String prepayId = "";
    // 签名图片
    Bitmap signBitmap = null;
    // 是否可以提交，防止重复提交
    boolean readyToSubmit = true;

    /**
     * Starts the screen for a result with request code 401, passing the order number under
     * "intent_order_number", the key initData reads back; SINGLE_TOP reuses an instance already on
     * top instead of stacking another.
     */
    public static void launch(Activity act, String orderNumber) {
        Intent intent = new Intent();
        intent.setClass(act, ContractTermsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("intent_order_number", orderNumber);
        act.startActivityForResult(intent, 401);
    }

    /**
     * Same as launch(Activity, String), but the result goes to the fragment's onActivityResult.
     */
    public static void launch(Fragment fragment, String orderNumber) {
        Intent intent = new Intent(fragment.getActivity(), ContractTermsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("intent_order_number", orderNumber);
        fragment.startActivityForResult(intent, 401);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initData, because initData attaches the adapter to listView,
        // which only initViews assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_media_list);
        initViews();
        initData();
    }

    /**
     * 加载数据
     */
    protected void initData() {
        // 初始化微信支付回调
        instance = this;
        // Keeps any list that already exists, so the adapter always gets a non-null list, empty
        // until items are added.
        if (subItems == null) {
            subItems = new ArrayList<OrderSubData.OrderSubDataItem>();
        }
        orderNumber = getIntent().getStringExtra("intent_order_number");
        // With no order number in the Intent no order request is sent and the list stays empty.
        if (!TextUtils.isEmpty(orderNumber)) {
            loadOrderGroup(orderNumber);
        }
        LogUtil.debug("orderNumer==" + orderNumber);
        // The adapter wraps the same subItems list object, so items added to that list show up
        // once the adapter is notified.
        adapter = new ContractMediaAdapter(this, subItems);
        listView.setAdapter(adapter);
    }

    /**
     * 加载控件
     */
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.top_bar_center_title);
        rightTitleView = (TextView) findViewById(R.id.top_bar_right_title);
        // The right title doubles as the save-and-pay button handled in onClick.
        rightTitleView.setText("保存支付");
        rightTitleView.setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.top_bar_back)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.top_bar_back)).setOnClickListener(this);
        rightTitleView.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listview);
        // The header is inflated without a parent and added to the list, so its widgets are looked
        // up through headerView rather than the activity.
        View headerView = getLayoutInflater().inflate(
                R.layout.head_contract_terms, null);
        listView.addHeaderView(headerView);

        // 合同编号
        contractNumberView = (TextView) headerView
                .findViewById(R.id.tv_contract_number);
        // 合同起始乙方
        secondPartyView = (TextView) headerView
                .findViewById(R.id.tv_contract_second_party);
        // 合同起始 约定内容
        contractContentView = (TextView) headerView
                .findViewById(R.id.tv_contract_context_1);
        // 合同终止 甲方 时间
        endFirstTimeView = (TextView) headerView
                .findViewById(R.id.tv_contract_end_frist_time);
        // 合同终止 甲方 签名图片
        signImageView = (ImageView) headerView
                .findViewById(R.id.img_contract_end_frist_name);
        // 合同终止 甲方 名称
        endFirstNameView = (TextView) findViewById(R.id.tv_end_fist_name);
        endFirstNameView.setOnClickListener(this);
        signImageView.setOnClickListener(this);
        // 合同终止 乙方
        endSecondPartyView = (TextView) headerView
                .findViewById(R.id.tv_contract_end_second_party);
        // 合同终止 乙方 时间
        endSecondTimeView = (TextView) headerView
                .findViewById(R.id.tv_contract_end_second_time);
        // 甲方
        firstPartyEdit = (EditText) headerView
                .findViewById(R.id.ed_contract_frist_party);
        // 广告名称
        adNameEdit = (EditText) headerView
                .findViewById(R.id.ed_contract_ad_name);
    }

    /**
     * 展示合同信息
     *
     * @param orderData
     */
    @SuppressWarnings("deprecation")
    final void fill(OrderData.OrderDataItem orderData) {
        // With a null order only the title is set and every other field keeps its layout default.
        titleView.setText("合同");
        if (orderData != null) {
            LogUtil.debug("orderData" + orderData.getmMediaTimeAndFormalFee());
            // 合同起始乙方
            secondPartyView.setText(Html.fromHtml(String.format(getResources()
                            .getString(R.string.contract_second_party), getResources()
                            .getString(R.string.cfcm_company_name))
            ));
            // 合同起始约定内容
            contractContentView.setText(Html.fromHtml(String.format(
                    getResources().getString(R.string.contract_content),
                    orderData.getmMediaTimeAndFormalFee())));
            // 合同结束 甲方 时间
            endFirstTimeView.setText(String.format(getResources().getString(
                    R.string.txt_pot_txt), "日期", orderData.getmCurrTime()
                    .substring(0, 10)));
            // 合同结束 乙方
            endSecondPartyView.setText(String
                    .format(getResources().getString(R.string.txt_pot_txt),
                            "乙方", getResources().getString(
                                    R.string.cfcm_company_name)));
            // 合同结束乙方时间
            endSecondTimeView.setText(String
                    .format(getResources().getString(R.string.txt_pot_txt),
                            "日期", orderData.getmCurrTime().substring(0, 10)));
            // 加载合同数据
            if (!TextUtils.isEmpty(orderData.getmContractId())) {
                // Only orders that already carry a contract id trigger a contract lookup; the
                // response goes to SignLoadCallback.
                loadContract(orderData.getmContractId());
            }
            // 甲方
            if (StringUtils.isEmptyOrNull(orderData.getmStrPayerCompanyName())) {
                // An empty payer name leaves the field blank with a hint, otherwise the stored
                // name is prefilled so the user can edit it.
                firstPartyEdit.setHint("输入甲方姓名");
            } else {
                firstPartyEdit.setText(orderData.getmStrPayerCompanyName());
            }
            // 广告名称
            if (StringUtils.isEmptyOrNull(orderData.getmStrPayerMediaName())) {
                adNameEdit.setHint("输入广告名称");
            } else {
                adNameEdit.setText(orderData.getmStrPayerMediaName());
            }

        }
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_back:
                finish();
                break;
            case R.id.tv_end_fist_name:
                // 签名
                SignatureDialog signatureDialog = new SignatureDialog(
                        ContractTermsActivity.this,
                        new ContractTermsSignatureListener(this),
                        R.style.shareDialog_style);
                signatureDialog.show();
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = signatureDialog.getWindow()
                        .getAttributes();
                // The dialog is stretched to the full display width by changing its window
                // attributes after show() and writing them back.
                lp.width = display.getWidth(); // 设置宽度

                signatureDialog.getWindow().setAttributes(lp);
                break;
            case R.id.top_bar_right_title:
                // 保存支付
                final String firstPartyName = firstPartyEdit.getText()
                        .toString();
                final String adTitle = adNameEdit.getText().toString();
                // Checks run in a fixed order: name, then ad title, then signature. The first one
                // that fails shows its own toast and stops the save.
                if (StringUtils.isEmptyOrNull(firstPartyName)) {
                    ToastUtil.show(this, "请输入甲方公司名称");
                    return;
                }
                if (StringUtils.isEmptyOrNull(adTitle)) {
                    ToastUtil.show(this, "请输入宣传广告主题");
                    return;
                }
                if (StringUtils.isEmptyOrNull(signature)) {
                    ToastUtil.show(this, "请点击签名");
                    return;
                }
                // Guards against double taps. The flag is set back to true in startWxPay, and by
                // the request callbacks when the save or the prepay request fails.
                if (readyToSubmit) {
                    readyToSubmit = false;
                    submitContract(signature, firstPartyName, adTitle,
                            orderItem);
                }
                break;
        }
    }

    /**
     * 保存签名文件
     */
    final void saveSignatureImage() {
        // The millisecond timestamp in the name gives each save a distinct file, so an older
        // signature file is not overwritten.
        fileName = "cfcm_contract_sing" + System.currentTimeMillis() + ".jpg";
        storageDir = Environment.getExternalStorageDirectory() + File.separator;
        final File imageFile = new File(storageDir, fileName);
        // If a file with the same name already exists it is deleted first.
        if (imageFile.exists()) {
            imageFile.delete();
        }
        // 写入
        FileOutputStream out;
        try {
            out = new FileOutputStream(imageFile);
            // signBitmap must already hold the drawn signature; it is compressed into the file at
            // quality 90.
            signBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            ToastUtil.show(this, "签名保存失败，请重新签名");
            return;
        } catch (IOException e2) {
            e2.printStackTrace();
            ToastUtil.show(this, "签名保存失败，请重新签名");
            return;
        }
        // 开始上传文件
        uploadSignature(storageDir, fileName);
    }

    /**
     * 上传文件
     *
     * @param uploadFilePath 存储路径
     * @param uploadFileName 文件名
     */
    private void uploadSignature(String uploadFilePath, String uploadFileName) {
        ToastUtil.show(this, "正在上传 请稍后...");
        // Uploads use a 60-second timeout. The other requests in this class use the HttpUtils
        // default.
        HttpUtils httpUtils = new HttpUtils(60 * 1000);
        RequestParams params = new RequestParams();
        // The form field is named after the file itself, and the path is built by plain
        // concatenation, which relies on storageDir ending with a separator.
        params.addBodyParameter(uploadFileName, new File(uploadFilePath
                + uploadFileName), "image/jpg");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.uploadUrl, params,
                new ContractTermsUploadSignCallback(this));
    }

    /**
     * 提交合同数据
     *
     * @param sign           签名值
     * @param firstPartyName 甲方公司
     * @param adTitle        广告主题
     * @param item           子订单数据
     */
    private void submitContract(String sign, String firstPartyName, String
            adTitle, OrderData.OrderDataItem item) {
        // One progress dialog is created lazily and reused. It is only shown if it is not already
        // visible, so repeated submits do not stack dialogs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("正在加载，请稍后…");
            progressDialog.show();
        }
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // item is dereferenced directly for the order id, period, fee, time, state and contract
        // id, so it must be non-null before this is called.
        params.addBodyParameter("order_no", item.getmStrOrderId());// 订单号
        params.addBodyParameter("company", firstPartyName);// 甲方公司
        params.addBodyParameter("ad_title", adTitle);// 广告标题
        params.addBodyParameter("lock_period", item.getmPayLenth());// 锁档期
        params.addBodyParameter("pay_fee", item.getmMediaTimeAndFormalFee());// 支付费用
        params.addBodyParameter("sign", sign);// 甲方签名
        // The same current-time value is sent as both first_time and sec_time.
        params.addBodyParameter("first_time", item.getmCurrTime());// 起始第一时间
        params.addBodyParameter("sec_time", item.getmCurrTime());// 起始第二时间
        params.addBodyParameter("state", item.getmMediaOrderState());// 状态
        params.addBodyParameter("id", item.getmContractId());// 合同id
        LogUtil.debug("request==" + ApiUrls.contractUpdateUrl + "order_no="
                + item.getmStrOrderId() + "&company=" + firstPartyName
                + "&ad_title=" + adTitle + "&lock_period=" + item.getmPayLenth()
                + "&pay_fee=" + item.getmMediaTimeAndFormalFee() + "&sign="
                + sign + "&first_time=" + item.getmCurrTime() + "&sec_time="
                + item.getmCurrTime() + "&state=" + item.getmMediaOrderState()
                + "&id=" + item.getmContractId());
        // ContractSubmitCallback receives the save result.
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiUrls.contractUpdateUrl, params, new ContractSubmitCallback(
                this));
    }

    /**
     * 加载订单组
     *
     * @param orderNumber 订单号
     */
    private void loadOrderGroup(String orderNumber) {
        // The request body uses the orderNumber field, which initData has already set from the
        // Intent before calling this, together with an empty group_name.
        HttpUtils orderSearch = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("order_no", this.orderNumber);
        params.addBodyParameter("group_name", "");
        orderSearch.send(HttpRequest.HttpMethod.POST,
                ApiUrls.getOrderItemsUrl, params, new OrderLoadCallback(this)
        );
    }

    /**
     * 合同数据加载
     *
     * @param contractId 合同id
     */
    private void loadContract(String contractId) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("contract_id", contractId);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiUrls.contractSearchUrl, params, new SignLoadCallback(this));
    }

    /**
     * 订单数据加载
     *
     * @param orderId 订单号
     */
    final void loadOrder(String orderId) {
        // Asks the server for the order's payment fee; OrderPayFeeCallback receives the response.
        LogUtil.debug("orderId=============" + orderId);
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("order_no", orderId);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiUrls.toPayFeeUrl, params, new OrderPayFeeCallback(this));
    }

    /**
     * 解析子订单
     *
     * @param result 结果
     * @return JSONObject
     */
    final JSONObject parseItems(String result) {
        // Returns null unless the response parses and its "ret" field is exactly "0". For a
        // response like {"ret":"0","data":{"items":{...}}}, the data object is turned back into a
        // string by optString and parsed again, so "data" works whether it arrives as an object or
        // as a string holding JSON.
        org.json.JSONObject jo = null;
        org.json.JSONObject data = null;
        org.json.JSONObject item = null;
        LogUtil.debug("responseInfo=============" + result);
        try {
            // 首先获得JSONObject对象
            jo = new org.json.JSONObject(result);
            // 根据字段名获取对应的字符串
            String retValue = jo.optString("ret");
            if (!TextUtils.isEmpty(retValue)) {
                if (retValue.equals("0")) {
                    // 根据字段名获取对应的JSONObject对象
                    data = new org.json.JSONObject(jo.optString("data"));
                    item = new org.json.JSONObject(data.optString("items"));
                }
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * 获取首个Items的值
     *
     * @param result
     * @return JSONObject
     */
    final JSONObject parseFirstItem(String result) {
        // Follows the same ret/data steps as parseItems, but expects "items" to be an array and
        // returns its first element. An empty array gives null from optJSONObject(0).
        org.json.JSONObject jo = null;
        org.json.JSONObject data = null;
        org.json.JSONArray items = null;
        org.json.JSONObject item = null;
        LogUtil.debug("responseInfo=============" + result);
        try {
            // 首先获得JSONObject对象
            jo = new org.json.JSONObject(result);
            // 根据字段名获取对应的字符串
            String retValue = jo.optString("ret");
            if (!TextUtils.isEmpty(retValue)) {
                if (retValue.equals("0")) {
                    // 根据字段名获取对应的JSONObject对象
                    data = new org.json.JSONObject(jo.optString("data"));
                    items = data.optJSONArray("items"); // 获取保存数组的JSONArray对象
                    item = items.optJSONObject(0);
                }
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * 请求微信支付
     */
    private void requestPrepay() {
        // Sends the order number taken from the Intent to the view-pay endpoint; PayResultCallback
        // receives the prepay data.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("order_no", orderNumber);
        LogUtil.debug(ApiUrls.viewPayUrl + "order_no=" + orderNumber);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiUrls.viewPayUrl, params, new PayResultCallback(this));
    }

    final void startWxPay(JSONObject json) {
        // Reopens the save button before the payment request is built. After this, a new tap can
        // submit the contract again.
        readyToSubmit = true;
        LogUtil.debug("json==" + json);
        // The WeChat API object is created and registered only on the first payment, then reused
        // for later ones.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
            wxApi.registerApp("YOUR_WX_APP_ID");
        }
        if (wxApi != null) {
            PayReq req = new PayReq();
            req.appId = "YOUR_WX_APP_ID";
            // The partner id, prepay id, nonce, timestamp and sign come from the JSON fields named
            // here. Fields that are missing become empty strings through optString, and the
            // package value is always the fixed "Sign=WXPay".
            req.partnerId = json.optString("partnerid");
            // The prepay id is also kept in a field, so it stays available after the request has
            // been sent.
            prepayId = json.optString("prepayid");
            req.prepayId = prepayId;
            req.packageValue = "Sign=WXPay";
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.sign = json.optString("sign");
            req.extData = "app data";
            wxApi.sendReq(req);
        }
    }

    @Override
    public void onPayRequest() {
        // Fetches fresh prepay data from the server rather than reusing the stored prepayId.
        requestPrepay();
    }

    @Override
    public void onPayFailed() {
        // A failed payment is only logged. readyToSubmit is not changed here.
        LogUtil.debug("mWXPayFailed");
    }
}
