/*
 * Applies the order-detail response to OrderDetailActivity. After stopping the refresh indicator
 * and the progress dialog, it parses the body into OrderData and uses only the first order. That
 * order's fees, status, payer fields and remaining time are copied into the activity, and the
 * payer edits are filled only when they have a value. updatePriceView then runs with isOrder, and
 * the sub-item list feeds mediaAdapter. A response with no orders sets RESULT_OK and closes the
 * screen.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.example.mediaproject.entity.OrderData;
import com.example.mediaproject.util.StringUtils;
import com.example.mediaproject.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Loads one order into OrderDetailActivity. groupName only decides what happens to an order that has
 * no sub-items.
 */
class OrderDetailLoadCallback extends RequestCallBack<String> {
    final OrderDetailActivity activity;
    /**
     * May be null or empty; TextUtils.isEmpty treats both as no group.
     */
    private final String groupName;

    OrderDetailLoadCallback(OrderDetailActivity activity, String groupName) {
        this.activity = activity;
        this.groupName = groupName;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        ToastUtil.show(activity, "加载失败");
        if (activity.refreshLayout != null) {
            activity.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (activity.refreshLayout != null) {
            activity.refreshLayout.setRefreshing(false);
        }
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        OrderData data = new OrderData();
        data.parseJson(responseInfo.result);
        // size() is called directly, so parseJson must leave a non-null order list.
        if (data.getmListOrderData().size() > 0) {
            activity.orderData = data.getmListOrderData().get(0);
            activity.orderType = activity.orderData.getmMediaOrderType();
            activity.orderNumber = activity.orderData.getmStrOrderId();
            // isOrder is true only for orderType "1"; a null orderType would throw here.
            activity.isOrder = activity.orderType.equals("1");
            activity.mediaFee = activity.orderData.getmMediaFee();
            activity.mediaMakeFee = activity.orderData.getmMediaMakeFee();
            activity.couponFee = activity.orderData.getmMediaCouponFee();
            activity.accountPayable = activity.orderData.getmMediaTimeAndFormalFee();
            activity.orderTotal = activity.orderData.getmMediaAmount();
            activity.orderStatus = activity.orderData.getmMediaOrderState();
            activity.companyName = activity.orderData.getmStrPayerCompanyName();
            activity.adTitle = activity.orderData.getmStrPayerMediaName();
            activity.comment = activity.orderData.getmStrPayerRemark();
            // Each edit is set only when StringUtils.isEmptyOrNull rejects the value; otherwise
            // the edit keeps its current text.
            if (!StringUtils.isEmptyOrNull(activity.companyName)) {
                activity.companyNameEdit.setText(activity.companyName);
            }
            if (!StringUtils.isEmptyOrNull(activity.adTitle)) {
                activity.mediaThemeEdit.setText(activity.adTitle);
            }
            if (!StringUtils.isEmptyOrNull(activity.comment)) {
                activity.remarkEdit.setText(activity.comment);
            }
            activity.orderId = activity.orderData.getmStrId();
            // These four fields are the countdown state that OrderDetailCountdownHandler
            // decrements on each tick.
            activity.days = activity.orderData.getDay();
            activity.hours = activity.orderData.getHour();
            activity.minutes = activity.orderData.getMinute();
            activity.seconds = activity.orderData.getSecond();

            // Runs before the sub-item branch, so prices are drawn even if the screen then
            // finishes.
            activity.updatePriceView(activity.isOrder);
            activity.orderSubItems = activity.orderData.getmListOrderSubData();

            // The condition reduces to a non-null list with at least one item; a null list goes to
            // the else branch.
            if (activity.orderSubItems != null && (activity.orderSubItems == null || activity.orderSubItems.size() > 0)) {
                activity.emptyText.setVisibility(View.GONE);
                activity.mediaListView.setVisibility(View.VISIBLE);
                activity.mediaAdapter.setItems(activity.orderSubItems);
            } else {
                // With no sub-items and no groupName, the screen closes. With a groupName, the empty
                // text is shown instead.
                if (TextUtils.isEmpty(groupName)) {
                    activity.finish();
                } else {
                    activity.emptyText.setVisibility(View.VISIBLE);
                    activity.mediaListView.setVisibility(View.GONE);
                }
            }
        } else {
            // An empty order list still reports RESULT_OK to the caller before closing.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
