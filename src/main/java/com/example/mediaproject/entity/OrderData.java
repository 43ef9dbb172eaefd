/*
 * Turns an order-list JSON reply into OrderDataItem objects held in mListOrderData. parseJson
 * reads each entry of data.items, copies its text fields, works out four countdown values for
 * entries whose state is "1", and hands each entry's sub text to OrderSubData to build that item's
 * sub-list. Callers run parseJson first and then read the result through getmListOrderData; each
 * new call replaces the list.
 */
package com.example.mediaproject.entity;

import android.text.TextUtils;

import com.example.mediaproject.util.DateUtils;
import com.example.mediaproject.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderData extends JsonEntity implements Serializable
{
	/**
	 * Replaced with a new list at the start of every parseJson; items are added to this field
	 * directly, so after a failure it still holds the items read before the error.
	 */
	private ArrayList<OrderDataItem>	mListOrderData;
	/**
	 * Reused for each entry in the loop; after parsing it points at the last item built.
	 */
	private OrderDataItem dataItem;

	// Parses the order list; returns 1 on success, 0 on failure
	@Override
	public int parseJson(String json)
	{
		// Starts as success and only the two catch blocks lower it, so a reply whose ret is not
		// "0", or that has no items, still succeeds with an empty list.
		int iRet = PARSE_JSON_SUCCESS;
		LogUtil.debug("json=="+json);
		mListOrderData = new ArrayList<OrderDataItem>();
		try
		{
			JSONObject objTemp = null;
			// Malformed text throws JSONException here, and the method reports failure with an
			// empty list.
			JSONObject obj = new JSONObject(json);
			if (obj.optString("ret").equals("0")) {
				// getJSONObject throws if data is missing or not an object, which fails the call,
				// whereas a missing items array is tolerated and leaves an empty list.
				objTemp = obj.getJSONObject("data");
				JSONArray objTemp2 = objTemp.optJSONArray("items");
				if (objTemp2 != null && objTemp2.length() > 0) {
					for (int i = 0; i < objTemp2.length(); i++) {
						// optJSONObject returns null for an element that is not an object; the
						// next optString call then throws NullPointerException, which the catch
						// below turns into failure.
						JSONObject objItem = objTemp2.optJSONObject(i);
						dataItem = new OrderDataItem();
						// optString returns an empty string for a missing key, so absent fields
						// become "" rather than null.
						dataItem.setmStrId(objItem.optString("id"));
						dataItem.setmMediaCouponFee(objItem.optString("privilege"));
						dataItem.setmMediaFee(objItem.optString("media_fee"));
						dataItem.setmStrOrderId(objItem.optString("order_no"));
						dataItem.setmMediaOrderState(objItem.optString("state"));
						dataItem.setmMediaOrderType(objItem.optString("order_type"));
						dataItem.setmMediaTimeAndFormalFee(objItem.optString("first_fee"));
						dataItem.setmMediaMakeFee(objItem.optString("make_fee"));
						dataItem.setmMediaAmount(objItem.optString("amount"));
						dataItem.setmMediaCount(objItem.optString("order_item_num"));
						dataItem.setmCurrTime(objItem.optString("curr_time"));
						dataItem.setmPayLenth(objItem.optString("pay_lenth"));
						dataItem.setmContractId(objItem.optString("contract_id"));
						LogUtil.debug("contract_id==" + objItem.optString("contract_id"));
						dataItem.setmStrPayerCompanyName(objItem.optString("company"));
						dataItem.setmStrPayerMediaName(objItem.optString("ad_title"));
						dataItem.setmStrPayerRemark(objItem.optString("comment"));
						// Only state "1" with both curr_time and order_time present fills the
						// countdown; an empty state zeroes it, and any other case leaves the four
						// fields at their default 0.
						if(!TextUtils.isEmpty(objItem.optString("state"))){
							if(objItem.optString("state").equals("1")){
								if(!TextUtils.isEmpty(objItem.optString("curr_time")) && !TextUtils.isEmpty(objItem.optString("order_time"))){
									long[] countdown = DateUtils.getCountdown(objItem.optString("curr_time"),
											objItem.optString("order_time"));
									// The first two values of the returned array are folded into
									// hours as day*24+hour and compared with pay_lenth read as a
									// number (0 if missing or not numeric). Example: {1, 3, ...}
									// gives 27; with pay_lenth 24, 27 > 24, so all four fields
									// become 0, while with pay_lenth 48 the four values are copied
									// as they are.
									if((countdown[0] * 24 + countdown[1]) > objItem.optLong("pay_lenth")){
										dataItem.setDay(0);
										dataItem.setHour(0);
										dataItem.setMinute(0);
										dataItem.setSecond(0);
									}else {
										dataItem.setDay(countdown[0]);
										dataItem.setHour(countdown[1]);
										dataItem.setMinute(countdown[2]);
										dataItem.setSecond(countdown[3]);
									}
								}
							}
						}else {
							dataItem.setDay(0);
							dataItem.setHour(0);
							dataItem.setMinute(0);
							dataItem.setSecond(0);
						}
						// A fresh OrderSubData for each entry, so items never share a sub-list;
						// the result of its parseJson is not checked, so the item is added
						// whatever that call returns.
						OrderSubData orderSubData = new OrderSubData();
						orderSubData.parseJson(objItem.optString("sub"));
						dataItem.setmListOrderSubData(orderSubData.getmListOrderSubData());
						mListOrderData.add(dataItem);
					}
				} 
			}
			// Stores the same list the field already holds.
			setmListOrderData(mListOrderData);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			iRet = PARSE_JSON_FAILED;
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
			iRet = PARSE_JSON_FAILED;
		}
		return iRet;
	}
	
	public ArrayList<OrderDataItem> getmListOrderData() {
		return mListOrderData;
	}

	public void setmListOrderData(ArrayList<OrderDataItem> mListOrderData) {
		this.mListOrderData = mListOrderData;
	}

	/**
	 * Non-static inner class, so each item keeps a reference to its OrderData; serializing an item
	 * also writes that OrderData and its whole list.
	 */
	public class OrderDataItem implements Serializable
	{
		private String	mStrId;
		private String	mStrOrderId;
		private String	mContractId;
		/**
		 * Keeps pay_lenth as text, while parseJson reads the same key again as a long for the
		 * countdown check.
		 */
		private String	mPayLenth;
		private String mCurrTime;
		
		private String	mStrPayerMediaName;
		private String	mStrPayerCompanyName;
		private String	mStrPayerRemark;
		private String	mMediaAmount;
		private String	mMediaCount;
		private String	mMediaOrderType;
		private String	mMediaCouponFee;
		private String	mMediaFee;
		private String	mMediaMakeFee;
		private String	mMediaOrderState;
		private String	mStrContractTermSignImgUrl;
		private String mMediaTimeAndFormalFee;//刊播费用与发布费用
		
		/**
		 * These four stay 0 unless parseJson takes the countdown branch for this item.
		 */
		private long second = 0;
		private long minute = 0;
		private long hour = 0;
		private long day = 0;
		
		private ArrayList<OrderSubData.OrderSubDataItem> mListOrderSubData;
		
		public long getSecond() {
			return second;
		}
		public void setSecond(long second) {
			this.second = second;
		}
		public long getMinute() {
			return minute;
		}
		public void setMinute(long minute) {
			this.minute = minute;
		}
		public long getHour() {
			return hour;
		}
		public void setHour(long hour) {
			this.hour = hour;
		}
		public String getmStrContractTermSignImgUrl() {
			return mStrContractTermSignImgUrl;
		}

		public void setmStrContractTermSignImgUrl(String mStrContractTermSignImgUrl) {
			this.mStrContractTermSignImgUrl = mStrContractTermSignImgUrl;
		}

		public String getmStrPayerCompanyName() {
			return mStrPayerCompanyName;
		}

		public void setmStrPayerCompanyName(String mStrPayerCompanyName) {
			this.mStrPayerCompanyName = mStrPayerCompanyName;
		}

		public String getmStrPayerMediaName() {
			return mStrPayerMediaName;
		}

		public void setmStrPayerMediaName(String mStrPayerMediaName) {
			this.mStrPayerMediaName = mStrPayerMediaName;
		}

		public String getmStrPayerRemark() {
			return mStrPayerRemark;
		}

		public void setmStrPayerRemark(String mStrPayerRemark) {
			this.mStrPayerRemark = mStrPayerRemark;
		}

		public String getmMediaAmount() {
			return mMediaAmount;
		}

		public void setmMediaAmount(String mMediaAmount) {
			this.mMediaAmount = mMediaAmount;
		}

		public String getmMediaCount() {
			return mMediaCount;
		}

		public void setmMediaCount(String mMediaCount) {
			this.mMediaCount = mMediaCount;
		}

		public String getmMediaOrderType() {
			return mMediaOrderType;
		}

		public void setmMediaOrderType(String mMediaOrderType) {
			this.mMediaOrderType = mMediaOrderType;
		}

		public String getmMediaCouponFee() {
			return mMediaCouponFee;
		}

		public void setmMediaCouponFee(String mMediaCouponFee) {
			this.mMediaCouponFee = mMediaCouponFee;
		}

		public String getmMediaFee() {
			return mMediaFee;
		}

		public void setmMediaFee(String mMediaFee) {
			this.mMediaFee = mMediaFee;
		}

		public String getmMediaMakeFee() {
			return mMediaMakeFee;
		}

		public void setmMediaMakeFee(String mMediaMakeFee) {
			this.mMediaMakeFee = mMediaMakeFee;
		}

		public String getmMediaOrderState() {
			return mMediaOrderState;
		}

		public void setmMediaOrderState(String mMediaOrderState) {
			this.mMediaOrderState = mMediaOrderState;
		}

		public ArrayList<OrderSubData.OrderSubDataItem> getmListOrderSubData() {
			return mListOrderSubData;
		}

		public void setmListOrderSubData(
				ArrayList<OrderSubData.OrderSubDataItem> mListOrderSubData) {
			this.mListOrderSubData = mListOrderSubData;
		}

		public String getmMediaTimeAndFormalFee() {
			return mMediaTimeAndFormalFee;
		}

		public void setmMediaTimeAndFormalFee(String mMediaTimeAndFormalFee) {
			this.mMediaTimeAndFormalFee = mMediaTimeAndFormalFee;
		}
		public long getDay() {
			return day;
		}
		public void setDay(long day) {
			this.day = day;
		}
		public String getmCurrTime() {
			return mCurrTime;
		}
		public void setmCurrTime(String mCurrTime) {
			this.mCurrTime = mCurrTime;
		}
		public String getmPayLenth() {
			return mPayLenth;
		}
		public void setmPayLenth(String mPayLenth) {
			this.mPayLenth = mPayLenth;
		}
		public String getmContractId() {
			return mContractId;
		}
		public void setmContractId(String mContractId) {
			this.mContractId = mContractId;
		}
		public String getmStrOrderId() {
			return mStrOrderId;
		}
		public void setmStrOrderId(String mStrOrderId) {
			this.mStrOrderId = mStrOrderId;
		}
		public String getmStrId() {
			return mStrId;
		}
		public void setmStrId(String mStrId) {
			this.mStrId = mStrId;
		}
	}
}
