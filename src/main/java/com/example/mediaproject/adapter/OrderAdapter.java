/*
 * Binds a list of orders to list rows. Each row shows the order number and totals, a state tip, up
 * to three of the order's media entries with images, and an order-type badge. getView inflates a
 * row once and caches its views in a ViewHolder kept as the row's tag. It then rebinds the fields
 * on each call, because recycled rows still show the previous order. The action views carry the
 * order item as their tag and share one listener from setClickListener, so the listener can tell
 * which order was clicked.
 */
package com.example.mediaproject.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mediaproject.R;
import com.example.mediaproject.entity.OrderData;
import com.example.mediaproject.entity.OrderSubData;
import com.example.mediaproject.util.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OrderAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private Context context;

	private ArrayList<OrderData.OrderDataItem> items;

	/**
	 * Reassigned on every getView call, so it is valid only while one row is being bound.
	 */
	private ViewHolder holder;
	
	/**
	 * getView attaches it only when it is non-null, so rows bound before it is set get no listener
	 * until they are bound again.
	 */
	View.OnClickListener clickListener;

	public OrderAdapter(Context context, ArrayList<OrderData.OrderDataItem> items) {
		this.context = context;
		// The list is kept by reference, not copied; getCount and getItem read it live.
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup arg2) {
		if (v != null) {
			// A recycled row reuses its cached holder, which avoids repeating the findViewById
			// lookups.
			holder = (ViewHolder) v.getTag();
		} else {
			// With a null parent, the layout_ attributes on the row's root are not applied.
			v = inflater.inflate(R.layout.item_order_list, null);

			holder = new ViewHolder();
			/*Top */
			holder.tvOrderNumber = (TextView) v.findViewById(R.id.tv_order_number);
			holder.tvOrderPrice = (TextView) v.findViewById(R.id.tv_order_price);
			holder.tvOrderMakePrice = (TextView) v.findViewById(R.id.tv_order_make_price);
			
			holder.tvOrderType = (TextView) v.findViewById(R.id.tv_order_type);
			holder.tvOrderStatus = (TextView) v.findViewById(R.id.tv_order_status);
			holder.tvOrderTips = (TextView) v.findViewById(R.id.tv_order_tips);
			
			/*Order info*/
			holder.imgIcon1 = (ImageView) v.findViewById(R.id.img_order_icon_1);
			holder.tvOrderTitle1 = (TextView) v.findViewById(R.id.tv_order_title_1);
			holder.tvOrderTime1 = (TextView) v.findViewById(R.id.tv_order_time_1);
			
			holder.imgIcon2 = (ImageView) v.findViewById(R.id.img_order_icon_2);
			holder.tvOrderTitle2 = (TextView) v.findViewById(R.id.tv_order_title_2);
			holder.tvOrderTime2 = (TextView) v.findViewById(R.id.tv_order_time_2);
			
			holder.imgIcon3 = (ImageView) v.findViewById(R.id.img_order_icon_3);
			holder.tvOrderTitle3 = (TextView) v.findViewById(R.id.tv_order_title_3);
			holder.tvOrderTime3 = (TextView) v.findViewById(R.id.tv_order_time_3);
			
			holder.lineItemOrderInfo= (LinearLayout) v.findViewById(R.id.line_item_order_info);
			
			holder.line1 = (TextView) v.findViewById(R.id.line_1);
			
			/*Bottom */
			holder.linBottom = (LinearLayout) v.findViewById(R.id.lin_bottom);
			holder.tvConnectMerchant = (TextView) v.findViewById(R.id.tv_order_connect_merchant);
			holder.tvCancelOrder = (TextView) v.findViewById(R.id.tv_order_cancel_order);
			holder.tvOrderOncePay = (TextView) v.findViewById(R.id.tv_order_once_pay);
			
			v.setTag(holder);
		}
		
		// The contact-merchant button is hidden for every order on each bind.
		holder.tvConnectMerchant.setVisibility(View.GONE);
		
		final OrderData.OrderDataItem item = items.get(position);
		LogUtil.debug("item", items.get(position));
		
		/*Order top*/
		holder.tvOrderNumber.setText(String.format(context.getString(R.string.order_number), item.getmStrOrderId()));
		holder.tvOrderPrice.setText(String.format(context.getString(R.string.order_total_price), item.getmMediaCount(), item.getmMediaFee()));
		holder.tvOrderMakePrice.setText(String.format(context.getString(R.string.order_mark_price), item.getmMediaMakeFee()));
		
		
		/*order state*/
		holder.linBottom.setVisibility(View.GONE);
		// The state must not be null, because a switch on a null String throws
		// NullPointerException. Codes "1" to "7" each set their own tip: "1" shows the pay and
		// cancel buttons, while "2" and "6" hide them. An unknown code leaves the tip text as it
		// was.
		switch (item.getmMediaOrderState()) {
		case "1":
			holder.tvOrderTips.setText("等待买家付款");
			holder.linBottom.setVisibility(View.VISIBLE);
			holder.tvOrderOncePay.setVisibility(View.VISIBLE);
			holder.tvCancelOrder.setVisibility(View.VISIBLE);
			break;
		case "2":
			holder.tvOrderTips.setText("等待商家上刊");
			holder.tvOrderOncePay.setVisibility(View.GONE);
			holder.tvCancelOrder.setVisibility(View.GONE);
			break;
		case "3":
			holder.tvOrderTips.setText("媒体展示中");
			break;
		case "4":
			holder.tvOrderTips.setText("待续费");
			break;
		case "5":
			holder.tvOrderTips.setText("交易完成");
			break;
		case "6":
			holder.tvOrderTips.setText("支付超期");
			holder.tvOrderOncePay.setVisibility(View.GONE);
			holder.tvCancelOrder.setVisibility(View.GONE);
			break;
		case "7":
			holder.tvOrderTips.setText("订单取消");
			break;

		default:
			break;
		}
		
		/*Order Info*/
		if (item.getmListOrderSubData()==null || item.getmListOrderSubData().size()==0) {
			// Cancelling the pending load stops an image requested for this recycled view from
			// replacing the placeholder later.
			ImageLoader.getInstance().cancelDisplayTask(holder.imgIcon1);
			holder.imgIcon1.setImageResource(R.drawable.icon_logo_square);
			holder.tvOrderTitle1.setText("");
			holder.tvOrderTime1.setText("");
			
			holder.tvOrderTitle2.setVisibility(View.GONE);
			holder.tvOrderTime2.setVisibility(View.GONE);
			holder.imgIcon2.setVisibility(View.GONE);
			
			holder.tvOrderTitle3.setVisibility(View.GONE);
			holder.tvOrderTime3.setVisibility(View.GONE);
			holder.imgIcon3.setVisibility(View.GONE);
		}
		// The later calls for slot 3 override the earlier ones, so the net effect is this: one
		// entry shows only slot 1, two entries show slots 1 and 2, and three or more show all
		// three. Slot 1's visibility is never changed here.
		if (item.getmListOrderSubData()!=null) {
			if (item.getmListOrderSubData().size()==1) {
				holder.tvOrderTitle3.setVisibility(View.VISIBLE);
				holder.tvOrderTime3.setVisibility(View.VISIBLE);
				holder.imgIcon3.setVisibility(View.VISIBLE);
				
				holder.tvOrderTitle2.setVisibility(View.GONE);
				holder.tvOrderTime2.setVisibility(View.GONE);
				holder.imgIcon2.setVisibility(View.GONE);
				
				holder.tvOrderTitle3.setVisibility(View.GONE);
				holder.tvOrderTime3.setVisibility(View.GONE);
				holder.imgIcon3.setVisibility(View.GONE);
				
			}else if (item.getmListOrderSubData().size()==2) {
				holder.tvOrderTitle3.setVisibility(View.VISIBLE);
				holder.tvOrderTime3.setVisibility(View.VISIBLE);
				holder.imgIcon3.setVisibility(View.VISIBLE);
				
				holder.tvOrderTitle2.setVisibility(View.VISIBLE);
				holder.tvOrderTime2.setVisibility(View.VISIBLE);
				holder.imgIcon2.setVisibility(View.VISIBLE);
				
				holder.tvOrderTitle3.setVisibility(View.GONE);
				holder.tvOrderTime3.setVisibility(View.GONE);
				holder.imgIcon3.setVisibility(View.GONE);
				
				
			}else if (item.getmListOrderSubData().size()>=3) {
				holder.tvOrderTitle3.setVisibility(View.VISIBLE);
				holder.tvOrderTime3.setVisibility(View.VISIBLE);
				holder.imgIcon3.setVisibility(View.VISIBLE);
				
				holder.tvOrderTitle2.setVisibility(View.VISIBLE);
				holder.tvOrderTime2.setVisibility(View.VISIBLE);
				holder.imgIcon2.setVisibility(View.VISIBLE);
				
				holder.tvOrderTitle3.setVisibility(View.VISIBLE);
				holder.tvOrderTime3.setVisibility(View.VISIBLE);
				holder.imgIcon3.setVisibility(View.VISIBLE);
				
			}
			
			// Built on each bind. It shows the logo while loading and for an empty URI, caches in
			// memory, and decodes to RGB_565 (2 bytes per pixel, no alpha).
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.icon_logo_square)
			.showImageForEmptyUri(R.drawable.icon_logo_square).cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
			
			// Only indexes 0 to 2 are bound; with five entries, the first three fill slots 1 to 3
			// and the rest are ignored.
			for (int i = 0; i < item.getmListOrderSubData().size(); i++) {
				if (i<=2) {
					OrderSubData.OrderSubDataItem subItem = item.getmListOrderSubData().get(i);
					switch (i) {
					case 0:
						// The icon value is appended to the fixed base URL with no separator
						// added. The date resource is passed through Html.fromHtml, so it may
						// contain markup.
						ImageLoader.getInstance().displayImage("http://static.images.example/erp/img" + subItem.getmMediaIcon(), holder.imgIcon1,
					               options);
						holder.tvOrderTitle1.setText(subItem.getMMediaTitle());
						holder.tvOrderTime1.setText(Html.fromHtml(String.format(context.getString(R.string.order_date), subItem.getMMediaUpTime(), subItem.getMMediaDownTime())));
						
						break;
					case 1:
						ImageLoader.getInstance().displayImage("http://static.images.example/erp/img" + subItem.getmMediaIcon(), holder.imgIcon2,
					               options);
						holder.tvOrderTitle2.setText(subItem.getMMediaTitle());
						holder.tvOrderTime2.setText(Html.fromHtml(String.format(context.getString(R.string.order_date), subItem.getMMediaUpTime(), subItem.getMMediaDownTime())));
						break;
					case 2:
						ImageLoader.getInstance().displayImage("http://static.images.example/erp/img" + subItem.getmMediaIcon(), holder.imgIcon3,
					               options);
						holder.tvOrderTitle3.setText(subItem.getMMediaTitle());
						holder.tvOrderTime3.setText(Html.fromHtml(String.format(context.getString(R.string.order_date), subItem.getMMediaUpTime(), subItem.getMMediaDownTime())));
						break;

					default:
						break;
					}
					
				}
				
			}
			
		}
		
		// equals is called on the literal, so a null type simply does not match.
		if ("7".equals(item.getmMediaOrderType())) {
			// Type "7" hides the status, type and tip views; every other type makes them visible
			// again, undoing a hide left by a recycled row.
			holder.tvOrderStatus.setVisibility(View.GONE);
			holder.tvOrderType.setVisibility(View.GONE);
			holder.tvOrderTips.setVisibility(View.GONE);
			
			
		}else {
			holder.tvOrderStatus.setVisibility(View.VISIBLE);
			holder.tvOrderType.setVisibility(View.VISIBLE);
			holder.tvOrderTips.setVisibility(View.VISIBLE);
		}
		
		//订单类型 1为正式单 非1 为预约单
		holder.tvOrderType.setVisibility(View.GONE);
		// isEmpty guards the equals call. A null or empty type goes to the else branch and gets
		// the red-orange badge.
		if (!TextUtils.isEmpty(item.getmMediaOrderType())&&item.getmMediaOrderType().equals("1")) {
			holder.tvOrderStatus.setText("正式单");
			holder.tvOrderStatus.setBackgroundResource(R.drawable.bg_tip_radius_green);
		}else {
			holder.tvOrderStatus.setText("预约单");
			holder.tvOrderStatus.setBackgroundResource(R.drawable.bg_tip_radius_red_orange);
		}
		
		// Set on every bind so that the shared listener reads the current order from a recycled
		// view.
		holder.lineItemOrderInfo.setTag(item);
		holder.tvCancelOrder.setTag(item);
		holder.tvConnectMerchant.setTag(item);
		holder.tvOrderOncePay.setTag(item);
		
		if (clickListener!=null) {
			holder.lineItemOrderInfo.setOnClickListener(clickListener);
			holder.tvCancelOrder.setOnClickListener(clickListener);
			holder.tvConnectMerchant.setOnClickListener(clickListener);
			holder.tvOrderOncePay.setOnClickListener(clickListener);
		}


		return v;
	}

	/**
	 * Holds view references found once per inflated row. It is an inner class, so each holder also
	 * refers to its adapter.
	 */
	class ViewHolder {
		/*Top info*/
		TextView tvOrderNumber,tvOrderPrice, tvOrderMakePrice;
		TextView tvOrderTitle1,tvOrderTime1;
		TextView tvOrderTitle2,tvOrderTime2;
		TextView tvOrderTitle3,tvOrderTime3;
		
		ImageView imgIcon1,imgIcon2,imgIcon3;
		TextView tvOrderOncePay,tvConnectMerchant,tvCancelOrder,line1;
		
		LinearLayout lineItemOrderInfo;
		
		/*Bottom*/
		LinearLayout linBottom;
		TextView tvOrderStatus,tvOrderType,tvOrderTips;
		
	}

}
