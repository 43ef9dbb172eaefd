/*
 * Shows one order's media items and lets the user filter them by group, select and delete items,
 * fill in company name, ad theme and remark, and submit the order or reservation. launch passes
 * the order number, type and status as extras. onCreate wires the views, and initData then sends
 * two asynchronous xUtils POST requests whose callback objects are handed this activity.
 * updatePriceView renders fees, totals, button labels and status from the fields the activity
 * holds. For status "1" with time left, it schedules a one-second Timer task; onPause, onDestroy
 * and a group change cancel it, and onResume schedules it again while any countdown part is
 * non-zero.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mediaproject.adapter.OrderGroupAdapter;
import com.example.mediaproject.adapter.OrderSubAdapter;
import com.example.mediaproject.base.BaseActv;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.entity.OrderData;
import com.example.mediaproject.entity.OrderGroupNameData;
import com.example.mediaproject.entity.OrderSubData;
import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.OrderStatus;
import com.example.mediaproject.util.StringUtils;
import com.example.mediaproject.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 订单详情
 *
 */
public class OrderDetailActivity extends BaseActv implements View.OnClickListener,
        AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request code used by launch; onActivityResult does not compare against it, so a RESULT_OK
     * from any page started here closes this one.
     */
    private static final int REQUEST_CONTRACT_TERM = 401;
    /**
     * 页面标题
     */
    private TextView titleText;
    /**
     * Top-bar right button; its current text, the edit or the finish string, is what
     * toggleEditMode reads to decide which mode to switch to.
     */
    private TextView rightTitleText;
    /**
     * Collapsible form holding the three edit fields and the two fee lines; hidden at start, it
     * opens from the up arrow or when submit finds an empty field.
     */
    private RelativeLayout handViewLayout;
    private TextView handViewDownText;
    private TextView handViewUpText;
    /**
     * 媒体信息列表
     */
    ListView mediaListView;
    /**
     * 筛选媒体组
     */
    private ListView groupListView;
    /**
     * 用于显示倒计时或支付超期,及下单或预约
     */
    TextView statusText;
    /**
     * Countdown label; initViews fills it with four zeros and updatePriceView clears it before
     * deciding on a countdown.
     */
    TextView countTimeText;
    TextView emptyText;
    OrderSubAdapter mediaAdapter;
    /**
     * Same list object is given to mediaAdapter in initData; selection flags on its items are
     * strings, "1" for selected, and the list is passed back with setItems after each change so
     * the rows redraw.
     */
    ArrayList<OrderSubData.OrderSubDataItem> orderSubItems;
    /**
     * Filter rows shown by groupAdapter; onItemClick reads a name from it at the tapped position,
     * except that position 0 means no filter.
     */
    ArrayList<OrderGroupNameData.GroupData> groupDataList;
    OrderGroupAdapter groupAdapter;
    private RelativeLayout accountLayout;
    private RelativeLayout deleteLayout;
    /**
     * Active and gray submit buttons; updatePriceView shows exactly one of them, and onClick
     * treats a tap on either the same way.
     */
    TextView goingAccountText;
    TextView grayAccountText;
    /**
     * 编辑框：公司名称，广告主题，备注
     */
    EditText companyNameEdit;
    EditText mediaThemeEdit;
    EditText remarkEdit;
    private TextView selectAllText;
    private TextView deleteText;
    private TextView addConcertText;
    private TextView mediaFeeText;
    private TextView mediaMakeFeeText;
    private TextView accountPayableText;
    private TextView totalText;
    ProgressDialog progressDialog;
    SwipeRefreshLayout refreshLayout;
    /**
     * Starts as an empty string, so the payable label can be formatted before any value is
     * assigned.
     */
    String accountPayable = "";
    String couponFee;
    String companyName;
    String adTitle;
    String comment;
    /**
     * Status code from the launching intent; "1" enables the edit button and the countdown, and
     * updatePriceView uses the code as an index into OrderStatus.statusNames.
     */
    String orderStatus;
    String mediaFee;
    String mediaMakeFee;
    /**
     * Submit sends nothing while this is empty; the tap then shows no message either.
     */
    String orderId;
    String orderTotal;
    private String statusLabel;
    /**
     * 标志是立即支付还是立即预约
     */
    boolean isOrder = true;
    /**
     * 页面是否处于编辑状态
     */
    private boolean isEditable = true;
    /**
     * 是否全选媒体
     */
    boolean isAllSelected = false;
    /**
     * 图文信息
     */
    private Bitmap bitmap = null;
    private String bitmapPath = null;
    /**
     * 筛选条件的组名或值
     */
    String groupName = "";

    /**
     * Order type from the intent; "1" sets isOrder true for ad-order wording, and any other value,
     * or none, gives reservation wording.
     */
    String orderType;
    String orderNumber;
    /**
     * Dereferenced at the start of saveOrderInfo, so it must be set before the user submits the
     * form.
     */
    OrderData.OrderDataItem orderData;


    /**
     * Non-null only while a countdown is scheduled; onResume uses null as the sign that it may
     * schedule a new one.
     */
    Timer countDownTimer;
    TimerTask countDownTask;


    /*---------------时间类变量-------------*/
    long seconds = 0;
    /**
     * Together with seconds, these form the remaining time, filled into R.string.count_down as
     * days, hours, minutes, seconds; all four at zero means no time left, which updatePriceView
     * shows as payment overdue and onResume treats as nothing to restart.
     */
    long minutes = 0;
    long hours = 0;
    long days = 0;

    int timeUnit = 59;

    /*---------------时间类变量-------------*/

    /**
     * Launch the activity.
     *
     * @param activity
     */
    public static void launch(Activity activity, String orderNumber,
                              String orderType, String orderStatus) {
        // SINGLE_TOP reuses this page when it is already on top of the task instead of opening a
        // second copy; initData reads the three extras back under the same keys.
        Intent intent = new Intent();
        intent.setClass(activity, OrderDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("intent_order_type", orderType);
        intent.putExtra("intent_order_number", orderNumber);
        intent.putExtra("intent_order_status", orderStatus);
        // The caller learns of a completed flow through the result: onActivityResult here passes
        // RESULT_OK on before closing.
        activity.startActivityForResult(intent, REQUEST_CONTRACT_TERM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // initViews must come first, since initData sets adapters on the list views and changes
        // the top-bar button that initViews looks up.
        initViews();
        initData();
    }

    protected void initViews() {
        titleText = (TextView) findViewById(R.id.top_bar_center_title);
        rightTitleText = (TextView) findViewById(R.id.top_bar_right_title);
        ((ImageView) findViewById(R.id.top_bar_back)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.top_bar_back)).setOnClickListener(this);
        rightTitleText.setOnClickListener(this);
        mediaListView = (ListView) findViewById(R.id.lv_order_media);
        emptyText = (TextView) findViewById(R.id.tv_not_data);
        emptyText.setVisibility(View.GONE);
        mediaListView.setVisibility(View.VISIBLE);
        groupListView = (ListView) findViewById(R.id.lv_outer_frame);
        // Taps on filter rows go to onItemClick, which stops the countdown and reloads the media
        // list for the chosen group.
        groupListView.setOnItemClickListener(this);
        // 订单金额信息布局
        accountLayout = (RelativeLayout) findViewById(R.id.line_account);
        accountPayableText = (TextView) accountLayout
                .findViewById(R.id.tv_order_account_payable);
        totalText = (TextView) accountLayout
                .findViewById(R.id.tv_order_detail_total);
        goingAccountText = (TextView) accountLayout
                .findViewById(R.id.tv_account_going_account);
        goingAccountText.setOnClickListener(this);
        grayAccountText = (TextView) accountLayout
                .findViewById(R.id.tv_account_gray);
        // 底部删除布局
        deleteLayout = (RelativeLayout) findViewById(R.id.rela_dele);
        selectAllText = (TextView) deleteLayout
                .findViewById(R.id.tv_all_select);
        selectAllText.setOnClickListener(this);
        addConcertText = (TextView) deleteLayout
                .findViewById(R.id.tv_shop_cart_addconcert);
        addConcertText.setOnClickListener(this);
        deleteText = (TextView) deleteLayout
                .findViewById(R.id.tv_shop_cart_delete);
        deleteText.setOnClickListener(this);
        // 底部公司名称布局
        handViewLayout = (RelativeLayout) findViewById(R.id.rel_hand_view);
        companyNameEdit = (EditText) handViewLayout
                .findViewById(R.id.ed_hand_view_company_name);
        mediaThemeEdit = (EditText) handViewLayout
                .findViewById(R.id.ed_hand_view_meidia_theme);
        remarkEdit = (EditText) handViewLayout
                .findViewById(R.id.ed_hand_view_remark);
        // The form starts collapsed with the up arrow visible, so the user can expand it.
        handViewLayout.setVisibility(View.GONE);
        mediaFeeText = (TextView) handViewLayout
                .findViewById(R.id.tv_order_detail_media_fee);
        mediaMakeFeeText = (TextView) handViewLayout
                .findViewById(R.id.tv_order_detail_media_make_fee);
        handViewDownText = (TextView) findViewById(R.id.tv_hand_view_down);
        handViewUpText = (TextView) findViewById(R.id.tv_hand_view_up);
        handViewUpText.setVisibility(View.VISIBLE);
        handViewDownText.setOnClickListener(this);
        handViewUpText.setOnClickListener(this);
        // 订单状态文本
        statusText = (TextView) findViewById(R.id.tv_order_status);
        // 倒计时
        countTimeText = (TextView) findViewById(R.id.tv_order_list_count_time);
        // All four parts are still zero here, so this shows a zero countdown until updatePriceView
        // clears it.
        countTimeText.setText(String.format(getResources().getString(
                R.string.count_down), days, hours, minutes, seconds));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.reflay_order_detail);
        refreshLayout.setOnRefreshListener(this);

    }

    protected void initData() {
        if (getIntent() != null) {
            orderType = getIntent().getStringExtra("intent_order_type");
            orderNumber = getIntent().getStringExtra("intent_order_number");
            orderStatus = getIntent().getStringExtra("intent_order_status");
        }
        // 初始化列表信息
        orderSubItems = new ArrayList<OrderSubData.OrderSubDataItem>();
        mediaAdapter = new OrderSubAdapter(this, orderSubItems);
        mediaListView.setAdapter(mediaAdapter);
        // 初始化筛选框信息
        groupDataList = new ArrayList<OrderGroupNameData.GroupData>();
        groupAdapter = new OrderGroupAdapter(this, groupDataList);
        groupListView.setAdapter(groupAdapter);
        // Only status "1" orders get the edit button; for any other status, edit mode cannot be
        // entered from the top bar.
        if (!TextUtils.isEmpty(orderStatus) && orderStatus.equals("1")) {
            rightTitleText.setVisibility(View.VISIBLE);
            rightTitleText.setText(getResources().getString(R.string.edit));
        } else {
            rightTitleText.setVisibility(View.GONE);
        }
        // 加载数据
        loadGroupData(groupName, false, true);

        // xUtils sends both requests asynchronously, so updatePriceView below runs with the fee,
        // total and countdown values the fields already hold, not with the responses.
        loadOrderInfo();//订单信息
        // 确定是广告订单还是预约单
        if (!TextUtils.isEmpty(orderType) && orderType.equals("1")) {
            isOrder = true;
        } else {
            isOrder = false;
        }
        updatePriceView(isOrder);
    }

    /**
     * 加载广告列表
     *
     */
    final void loadGroupData(String groupItem, final boolean editable,
                             boolean loading) {
        // The dialog is created once and reused across loads; with loading false, as from
        // onRefresh, no dialog is created or shown.
        if (loading) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
        }
        if (loading) {
            if (!progressDialog.isShowing()) {
                progressDialog.setMessage("正在加载，请稍后…");
                progressDialog.show();
            }
        }
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // At startup and for the first filter row, group_name is an empty string.
        params.addBodyParameter("order_no", orderNumber);
        params.addBodyParameter("group_name", groupItem);
        LogUtil.debug(ApiUrls.getOrderItemsUrl + "order_no=" + orderNumber
                + "&group_name=" + groupItem);
        // The response goes to OrderDetailLoadCallback along with this activity and the group name
        // that was requested.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.getOrderItemsUrl, params,
                new OrderDetailLoadCallback(this, groupItem));

    }

    /**
     * 根据订单类型更新底部支付信息
     *
     * @param isOrder
     */
    void updatePriceView(boolean isOrder) {
        // The fee and total fields are formatted as they are at call time; the isOrder parameter,
        // which shadows the field, picks order or reservation wording below.
        mediaFeeText.setText(String.format(
                getResources().getString(R.string.money_unit_m), mediaFee));
        mediaMakeFeeText.setText(String.format(
                getResources().getString(R.string.money_unit_yuan),
                mediaMakeFee));
        // Order wording uses the deposit label and R.string.money_unit_m for the total;
        // reservation wording uses the reservation-deposit label and R.string.order_total_money.
        if (isOrder) {
            accountPayableText.setText(Html.fromHtml(String.format(
                    getString(R.string.order_account_payable_yuan), "应付订金",
                    accountPayable)));
            totalText.setText(String.format(
                    getResources().getString(R.string.money_unit_m), orderTotal));
            goingAccountText.setText("立即下单");
            grayAccountText.setText("立即下单");
            titleText.setText(getResources().getString(R.string.order));
        } else {
            accountPayableText.setText(Html.fromHtml(String.format(
                    getString(R.string.order_account_payable_yuan), "应付预约金",
                    accountPayable)));
            totalText
                    .setText(String
                            .format(getResources().getString(
                                    R.string.order_total_money), orderTotal));
            goingAccountText.setText("立即预约");
            grayAccountText.setText("立即预约");
            titleText.setText(getResources().getString(
                    R.string.order_reservation));
        }
        // Reset to the idle state first: countdown text empty and gray button showing; only the
        // status "1" branch with time left switches to the active button.
        countTimeText.setText("");
        grayAccountText.setVisibility(View.VISIBLE);
        goingAccountText.setVisibility(View.GONE);

        if (!StringUtils.isEmptyOrNull(orderStatus)) {
            // orderStatus must be a decimal integer that is a valid index into OrderStatus.statusNames; any
            // other value throws here, before the countdown logic runs.
            statusLabel = OrderStatus.statusNames[Integer.parseInt(orderStatus)];
            statusText.setText(statusLabel);
            // Only status "1" has a countdown; other statuses show their label and keep the gray
            // button.
            if (orderStatus.equals("1")) {
                // With all four at zero the order is shown as payment overdue, no timer starts and
                // the gray button stays visible.
                if (days == 0 && hours == 0 && minutes == 0 && seconds == 0) {
                    countTimeText.setText("");
                    statusText.setText("支付超期");
                } else {
                    grayAccountText.setVisibility(View.GONE);
                    goingAccountText.setVisibility(View.VISIBLE);
                    // Timer runs this task on its own background thread, first at once and then
                    // every 1000 ms, so the task cannot touch views directly. An earlier timer is
                    // cancelled first, so a reload does not add a second ticker.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    countDownTask = new OrderDetailTickTask(this);
                    countDownTimer = new Timer();
                    countDownTimer.schedule(countDownTask, 0, 1000);
                }
            }
        }

    }

    /**
     * 切换编辑模式
     *
     * @param editMode
     */
    final void toggleEditMode(boolean editMode) {
        // With editMode false the mode follows the label: any label other than the finish string
        // enters edit mode, and the finish label leaves it. Example: label "edit" turns edit mode
        // on and the label becomes "finish"; the next tap sees "finish" and turns it off.
        if (editMode || !rightTitleText.getText().toString()
                .equals(getResources().getString(R.string.finish))) {
            rightTitleText.setText(getResources().getString(R.string.finish));
            mediaAdapter.setEditMode(true);
            accountLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.VISIBLE);
            // Every entry into edit mode starts with all item flags cleared.
            selectAllItems(false);
        } else {
            rightTitleText.setText(getResources().getString(R.string.edit));
            mediaAdapter.setEditMode(false);
            deleteLayout.setVisibility(View.GONE);
            // Leaving edit mode keeps the item flags as they are and shows the totals and submit
            // buttons again.
            accountLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载当前订单信息
     *
     */
    private void loadOrderInfo() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("order_no", orderNumber);
        LogUtil.debug(
                "url==" + ApiUrls.getOrderGroupsUrl + "order_no="
                        + orderNumber);
        // The response goes to OrderGroupNameCallback, which is handed this activity.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.getOrderGroupsUrl,
                params, new OrderGroupNameCallback(this));
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_choose_item:
                // The tapped view's tag must hold its row position as an Integer, or the cast
                // fails; the size check skips a position beyond the current list.
                int position = (Integer) view.getTag();
                if (position < orderSubItems.size()) {
                    // Flag "1" flips to "0", and any other value flips to "1".
                    if (orderSubItems.get(position).getmIsItemSele()
                            .equals("1")) {
                        orderSubItems.get(position).setmIsItemSele("0");
                    } else {
                        orderSubItems.get(position).setmIsItemSele("1");
                    }
                    mediaAdapter.setItems(orderSubItems);
                }
                break;
            case R.id.tv_account_going_account:
            case R.id.tv_account_gray:
                // Checks run in the order company name, ad theme, remark; the first empty field
                // shows a toast and expands the form so it can be filled. Only when all three are
                // filled and orderId is non-empty is the order saved.
                companyName = companyNameEdit.getText().toString();
                adTitle = mediaThemeEdit.getText().toString();
                comment = remarkEdit.getText().toString();
                if (TextUtils.isEmpty(companyName)) {
                    ToastUtil.show(this, "请填写公司名称");
                    if (!handViewLayout.isShown()) {
                        handViewLayout.setVisibility(View.VISIBLE);
                    }
                } else if (TextUtils.isEmpty(adTitle)) {
                    ToastUtil.show(this, "请填写广告主题");
                    if (!handViewLayout.isShown()) {
                        handViewLayout.setVisibility(View.VISIBLE);
                    }
                } else if (TextUtils.isEmpty(comment)) {
                    ToastUtil.show(this, "请按要求填写备注留言");
                    if (!handViewLayout.isShown()) {
                        handViewLayout.setVisibility(View.VISIBLE);
                    }
                } else if (!TextUtils.isEmpty(orderId)) {
                    saveOrderInfo(orderId, companyName, adTitle, comment);
                }
                break;
            // The up arrow hides itself while the form is open; the down text closes the form and
            // shows the arrow again.
            case R.id.tv_hand_view_up:
                handViewLayout.setVisibility(View.VISIBLE);
                handViewUpText.setVisibility(View.GONE);
                break;
            case R.id.tv_hand_view_down:
                handViewLayout.setVisibility(View.GONE);
                handViewUpText.setVisibility(View.VISIBLE);
                break;
            case R.id.top_bar_back:
                finish();
                break;
            case R.id.top_bar_right_title:
                // 重置全选图标
                selectAllText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        getResources().getDrawable(
                                R.drawable.icon_unchoose), null, null,
                        null);
                // While isEditable is true this passes false, so toggleEditMode switches by the
                // current button label rather than forcing edit mode.
                toggleEditMode(!isEditable ? true : false);
                break;
            case R.id.tv_all_select:
                // Flag and icon flip together; selectAllItems then sets every item's flag to match
                // the new state.
                if (isAllSelected) {
                    isAllSelected = false;
                    selectAllText
                            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    getResources().getDrawable(
                                            R.drawable.icon_unchoose), null,
                                    null, null);
                } else {
                    isAllSelected = true;
                    selectAllText
                            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    getResources().getDrawable(
                                            R.drawable.icon_selected), null,
                                    null, null);
                }
                selectAllItems(isAllSelected);
                break;
            case R.id.tv_shop_cart_delete:
                // Builds a comma-separated id list of the selected items, for example items with
                // ids 12 and 30 give "12,30". The buffer is created at the first selected item, so
                // it stays null when nothing is selected.
                StringBuffer ids = null;
                for (int i = 0; i < orderSubItems.size(); i++) {
                    if (orderSubItems.get(i).getmIsItemSele().equals("1")) {
                        if (ids != null && ids.toString().length() > 0) {
                            ids.append(",");
                            ids.append(orderSubItems.get(i).getmSubId());
                        } else {
                            ids = new StringBuffer();
                            ids.append(orderSubItems.get(i).getmSubId());
                        }
                    }
                }
                if (ids != null && ids.toString().length() > 0) {
                    // 请求网络
                    deleteOrderItems(ids.toString());
                } else {
                    ToastUtil.show(this, "请选择要删除的订单");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 保存订单信息
     *
     * @param id
     * @param company
     * @param adTitle
     * @param remark
     */
    private void saveOrderInfo(String id, String company, String adTitle,
                               String remark) {
        // The local order object takes the new company and title before the request is sent, so it
        // holds them even before the server answers.
        orderData.setmStrPayerCompanyName(company);
        orderData.setmStrPayerMediaName(adTitle);
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("正在加载，请稍后…");
            progressDialog.show();
        }
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // This request identifies the order by id, not by the order number that the other requests
        // send.
        params.addBodyParameter("id", id);
        params.addBodyParameter("company", company);
        params.addBodyParameter("ad_title", adTitle);
        params.addBodyParameter("comment", remark);
        LogUtil.debug(ApiUrls.updateOrderCompanyUrl + "id="
                + id + "&company=" + company + "&ad_title=" + adTitle
                + "&comment=" + remark);
        // The response goes to ContractTermsCallback, which is handed this activity.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.updateOrderCompanyUrl,
                params, new ContractTermsCallback(this));


    }

    /**
     * 当网络请求删除选中的多媒体条目
     *
     * @param orderItemIds 多媒体条目的id数组
     */
    private void deleteOrderItems(String orderItemIds) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // orderItemIds is the comma-separated list built in onClick, never empty because onClick
        // shows a toast instead.
        params.addBodyParameter("order_no", orderNumber);
        params.addBodyParameter("orderItemIds", orderItemIds);
        LogUtil.debug(ApiUrls.delOrderItemUrl + "order_no="
                + orderNumber + "&orderItemIds=" + orderItemIds);
        // The response goes to OrderSelectAllCallback, which is handed this activity.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.delOrderItemUrl, params,
                new OrderSelectAllCallback(this));
    }

    /**
     * 选择所有的广告条
     *
     * @param isAllSelected
     */
    private void selectAllItems(boolean isAllSelected) {
        if (null != orderSubItems) {
            // Flags become "1" or "0" for every item, and the adapter gets the same list back to
            // redraw.
            for (int i = 0; i < orderSubItems.size(); i++) {
                if (isAllSelected) {
                    orderSubItems.get(i).setmIsItemSele("1");
                } else {
                    orderSubItems.get(i).setmIsItemSele("0");
                }
            }
            mediaAdapter.setItems(orderSubItems);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
     * .AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The running countdown is stopped before the list is reloaded for another group; it stays
        // stopped until updatePriceView or onResume schedules it again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownTask != null) {
            countDownTask = null;
        }
        // Row 0 stands for no filter and sends an empty name; other rows take the name at the same
        // index of groupDataList, so that list's order must match the adapter rows.
        if (position == 0) {
            groupName = "";
        } else {
            groupName = groupDataList.get(position).getmOrderGroupName();
        }
        loadGroupData(groupName, false, true);
        // The tapped row is highlighted once its request has been sent.
        groupAdapter.setSelectedPosition(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling ends the Timer thread, which would otherwise keep running the tick task after
        // the page is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownTask != null) {
            countDownTask = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            // Stops ticks while the page is hidden. onResume schedules the countdown again while
            // time remains.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownTask != null) {
            countDownTask = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the countdown stopped in onPause while an unpaid order still has time left.
        if (countDownTimer == null && "1".equals(orderStatus)
                && (days != 0 || hours != 0 || minutes != 0 || seconds != 0)) {
            countDownTask = new OrderDetailTickTask(this);
            countDownTimer = new Timer();
            countDownTimer.schedule(countDownTask, 0, 1000);
        }
    }

    /**
     * Created together with the activity object, before onCreate runs.
     */
    Handler handler = new OrderDetailCountdownHandler(this);

    /*
     * (non-Javadoc)
     *
     * @see
     * android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener#onRefresh
     * ()
     */
    @Override
    public void onRefresh() {
        // Reloads the current group filter without the progress dialog, then reloads the order
        // information as initData does.
        loadGroupData(groupName, isEditable, false);
        loadOrderInfo();//订单信息
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // The RESULT_OK from the page started here is passed on to this page's own caller
            // before this page closes.
            setResult(RESULT_OK);
            finish();

        }
    }

}
