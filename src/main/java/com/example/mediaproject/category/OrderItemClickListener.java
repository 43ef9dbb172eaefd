/*
 * Handles every clickable part of an order list row, with one shared instance serving all rows.
 * Each clicked view carries its OrderDataItem as its tag, and the view id picks the action: open
 * the detail screen, dial the support line, cancel through owner.cancelOrder, or start payment.
 */
package com.example.mediaproject.category;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.example.mediaproject.ContractTermsActivity;
import com.example.mediaproject.OrderDetailActivity;
import com.example.mediaproject.R;
import com.example.mediaproject.entity.OrderData;
import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.ToastUtil;

/**
 * 订单内部列表条目点击监听
 */
class OrderItemClickListener implements View.OnClickListener {
    final OrderFragment owner;

    OrderItemClickListener(OrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Each clickable view must carry its OrderDataItem as its tag. The cancel and pay branches
        // skip a null tag, while the detail branch reads the tag without a null check.
        OrderData.OrderDataItem orderItem = (OrderData.OrderDataItem) v.getTag();

        switch (v.getId()) {
            case R.id.line_item_order_info:                 // 订单项
                // Details open only when the fragment holds loaded data and the item has at least
                // one sub-entry; otherwise a toast says the order has no media.
                if (owner.orderData == null || orderItem.getmListOrderSubData() == null
                        || orderItem.getmListOrderSubData().size() <= 0) {
                    ToastUtil.show(owner.getActivity().getApplicationContext(), "当前订单无媒体数据");

                } else {
                    LogUtil.debug("orderItem.getmStrOrderId()=" + orderItem.getmStrOrderId());
                    Intent intent = new Intent();

                    intent.setClass(owner.getContext().getApplicationContext(),
                            OrderDetailActivity.class);
                    // SINGLE_TOP reuses the detail activity if it is already at the top of the
                    // stack instead of stacking a second copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("intent_order_type", orderItem.getmMediaOrderType()); // 类型
                    intent.putExtra("intent_order_number", orderItem.getmStrOrderId()); // 订单号
                    intent.putExtra("intent_order_status", orderItem.getmMediaOrderState()); // 状态
                    // Started for a result from the fragment with code 401, so a RESULT_OK from
                    // the detail screen makes OrderFragment.onActivityResult reload the list.
                    owner.startActivityForResult(intent, 401);
                }
                break;
            case R.id.tv_order_connect_merchant:    // 链接客服
                Intent intentC = new Intent();
                // ACTION_DIAL only prefills the dialer and leaves the user to place the call, so
                // no call permission is involved.
                intentC.setAction(Intent.ACTION_DIAL);
                intentC.setData(Uri.parse("tel:4000000000"));
                owner.startActivity(intentC);
                break;
            case R.id.tv_order_cancel_order:        // 取消订单
                if (orderItem != null) {
                    // The fragment shows the progress dialog and sends the state change; this
                    // listener only supplies the ids.
                    owner.cancelOrder(orderItem.getmStrOrderId(), orderItem.getmStrId());
                }
                break;
            case R.id.tv_order_once_pay:            // 立即支付
                // Payment needs a non-empty order id; otherwise the click does nothing. Launched
                // from the fragment, so a paid result reloads the list in onActivityResult.
                if (orderItem != null && !TextUtils.isEmpty(orderItem.getmStrOrderId())) {
                    ContractTermsActivity.launch(owner, orderItem.getmStrOrderId());
                }
                break;
            default:
                break;
        }
    }
}
