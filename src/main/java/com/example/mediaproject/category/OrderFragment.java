/*
 * Shows the signed-in user's orders in a swipe-to-refresh list, filtered by a status code.
 * initViews binds the widgets, and initData reads the optional status argument, picks the title,
 * and calls loadOrders. loadOrders POSTs the user id and status and hands the reply to
 * OrderLoadCallback, which fills orderList and toggles emptyView. The status radio group, pull to
 * refresh, and a RESULT_OK from a child screen all reload with the current orderStatus. Row
 * actions go through OrderItemClickListener, and cancellations go through cancelOrder and
 * OperationCallback.
 */
package com.example.mediaproject.category;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.mediaproject.R;
import com.example.mediaproject.adapter.OrderAdapter;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.config.UserPreferences;
import com.example.mediaproject.entity.OrderData;
import com.example.mediaproject.util.LogUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 订单 Fragment
 */
public class OrderFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Package-private so OrderLoadCallback can attach a fresh adapter after each successful load.
     */
    ListView orderList;

    OrderAdapter orderAdapter;

    private UserPreferences session;

    /**
     * Shared with the callbacks, which dismiss it. It is created lazily the first time a dialog is
     * needed and then reused.
     */
    ProgressDialog progressDialog;

    /**
     * 无订单数据时呈现的文本
     */
    TextView emptyView;

    /**
     * 标题文本
     */
    private TextView titleView;

    /**
     * 后退按钮
     */
    private ImageView backButton;

    private RadioGroup statusGroup;

    private RadioButton allRadio;

    /**
     * The last parsed response. OrderItemClickListener requires it to be non-null before opening
     * an order's details.
     */
    OrderData orderData;

    /**
     * OrderLoadCallback hides this container and shows emptyView when a load returns no orders.
     */
    SwipeRefreshLayout refreshLayout;

    // 订单状态
    String orderStatus = "";

    /**
     * 首次加载订单
     */
    private boolean firstLoad = true;

    /**
     * Chosen in initData from the status argument. It stays empty for any status other than "",
     * "1", "2" or "6,7".
     */
    private String titleText = "";

    /**
     * With no status argument, initData treats the fragment as a first load: the back button is
     * hidden and the filter bar is shown.
     */
    public static OrderFragment newInstance() {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Recognised codes are "1" (待付款), "2" (已付款) and "6,7" (已失效). Passing null behaves like
     * newInstance().
     */
    public static OrderFragment newInstance(String status) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_order_status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        initViews(view);
        initData();
        return view;
    }

    protected void initData() {
        session = new UserPreferences(getActivity());

        // Both factory methods set a bundle, so getArguments() is non-null when the fragment is
        // created through them.
        Bundle bundle = getArguments();
        // A supplied status means the screen was opened for one status, so firstLoad is false.
        // updateTitleBar then shows the back button and hides the filter bar unless the title is
        // the all-orders one.
        if (bundle.getString("intent_order_status") != null) {
            firstLoad = false;
            orderStatus = bundle.getString("intent_order_status"); // 订单状态
        } else {
            firstLoad = true;
            orderStatus = "";
        }

        // Maps the status code to the title. For example, "6,7" gives 已失效, and an unrecognised
        // code leaves the title empty.
        if (TextUtils.isEmpty(orderStatus)) {
            titleText = "我的订单";
        } else if (orderStatus.equals("1")) {
            titleText = "待付款";
        } else if (orderStatus.equals("2")) {
            titleText = "已付款";
        } else if (orderStatus.equals("6,7")) {
            titleText = "已失效";
        }

        // 加载订单
        loadOrders(orderStatus, true);

        // Runs after the status and title have been chosen above, so the title bar reflects them.
        updateTitleBar(); // 刷新标题文本
    }

    /**
     * When asProgress is true a modal dialog is shown, creating it on first use. Refresh and
     * activity results pass false, so they reload without a dialog.
     */
    void loadOrders(String status, boolean asProgress) {

        if (asProgress && progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        if (asProgress && !progressDialog.isShowing()) {
            progressDialog.setMessage("正在加载，请稍后…");
            progressDialog.show();
        }

        // 联网请求
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The same values are logged as a query string for debugging, although they are sent as
        // POST body fields.
        params.addBodyParameter("user_id", session.getUserId());
        params.addBodyParameter("state", status);
        LogUtil.debug(ApiUrls.getOrdersUrl + "user_id=" + session.getUserId() + "&state=" + status);
        // Each request gets its own OrderLoadCallback, which writes the results back into this
        // fragment's fields.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.getOrdersUrl, params, new OrderLoadCallback(this));

    }

    protected void initViews(View view) {
        orderList = (ListView) view.findViewById(R.id.lv_order_list);
        emptyView = (TextView) view.findViewById(R.id.tv_empty); // 空视图
        // Stays hidden until a load comes back with no orders.
        emptyView.setVisibility(android.view.View.GONE);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.id_swipe_ly); // 上啦刷新
        refreshLayout.setOnRefreshListener(this);

        statusGroup = (RadioGroup) view.findViewById(R.id.order_radio_group);
        allRadio = (RadioButton) view.findViewById(R.id.btn_0);

        // 标题文本
        titleView = (TextView) view.findViewById(R.id.top_bar_center_title);
        backButton = (ImageView) view.findViewById(R.id.top_bar_back);
        // The back button finishes the hosting activity; onClick handles only this view id.
        backButton.setOnClickListener(this); // 添加监听器
    }

    @Override
    public void onResume() {
        super.onResume();
        // The radio listener is attached here, after initData, so the check() below can fire
        // onCheckedChanged. That selection maps to status "" and reloads the list.
        statusGroup.setOnCheckedChangeListener(this);
        // The all-orders button is selected only when no specific status is set; a fragment opened
        // for one status leaves the group unchecked.
        if (TextUtils.isEmpty(orderStatus)) {
            statusGroup.check(allRadio.getId());
            LogUtil.debug("mStrOrderStatus=" + orderStatus);
        }
    }

    /**
     * 刷新标题文本
     */
    private void updateTitleBar() {
        titleView.setText(titleText);
        // When opened for a specific status, the back button shows and the filter bar appears only
        // for the 我的订单 title. On a first load there is no back button and the filter bar always
        // shows.
        if (!firstLoad) {
            if (titleText.equals("我的订单")) {
                statusGroup.setVisibility(android.view.View.VISIBLE);
            } else {
                statusGroup.setVisibility(android.view.View.GONE);
            }
            backButton.setVisibility(android.view.View.VISIBLE);
        } else {
            backButton.setVisibility(android.view.View.GONE);
            statusGroup.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_bar_back) {
            getActivity().finish();
        }
    }

    /**
     * One shared instance is given to every adapter that OrderLoadCallback creates.
     */
    View.OnClickListener orderItemClickListener = new OrderItemClickListener(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so RESULT_OK from any child screen, such as the detail
        // screen started with code 401, reloads the current status silently.
        if (resultCode == Activity.RESULT_OK) {
            LogUtil.debug("11111111111111111111");

            loadOrders(orderStatus, false);
        }
    }

    /**
     * 取消订单
     */
    void cancelOrder(String order_id, String id) {
        // Uses the same lazy dialog as loadOrders, but always shows it. Cancelling posts the row
        // id with state "7", one of the codes grouped under the 已失效 filter "6,7".
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("正在加载，请稍后…");
            progressDialog.show();
        }
        // 联网请求
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("state", "7");
        // OperationCallback receives this fragment and handles the reply.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.updateOrderStateUrl, params, new OperationCallback(this));
    }

    @Override
    public void onRefresh() {
        // Reloads the current filter without a dialog; the swipe spinner is stopped by
        // OrderLoadCallback.
        loadOrders(orderStatus, false);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button to a status code and reloads with a dialog. An unknown id keeps
        // the previous status but still triggers a reload.
        if (group.getId() == R.id.order_radio_group) {
            switch (checkedId) {
            case R.id.btn_0:
                orderStatus = "";
                break;
            case R.id.btn_1:
                orderStatus = "1";
                break;
            case R.id.btn_2:
                orderStatus = "2";
                break;
            case R.id.btn_3:
                orderStatus = "6,7";
                break;
            default:
                break;
            }

            loadOrders(orderStatus, true);
        }
    }

}
