/*
 * Reads data.items from a JSON reply into OrderDetail objects, one per entry, each marked with
 * mIsItemSele "0". Unlike the other order parsers here it does not look at ret, so any reply that
 * has a data object is read. parseJson must run to fill the list, and setOrderDetailList can
 * replace it afterwards.
 */
package com.example.mediaproject.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailMediaList extends JsonEntity{

	/**
	 * Reused for every entry; after parsing it refers to the last one built.
	 */
	private OrderDetail currentDetail;
	private ArrayList<OrderDetail> orderDetailList;
	
	@Override
	public int parseJson(String json) {
		// Starts as failure and becomes success only once the loop has finished, so any caught
		// exception leaves it failed.
		int iRet = PARSE_JSON_FAILED;
		try {
			// Created before the JSON is parsed, so even on failure the field holds a list, empty
			// or partly filled, rather than null.
			orderDetailList = new ArrayList<OrderDetail>();
			JSONObject objData = new JSONObject(json);
			// Throws JSONException if data is missing, which fails the call; a missing items array
			// instead yields an empty list and success.
			JSONObject objTemp = objData.getJSONObject("data");
			JSONArray objTemp2 = objTemp.optJSONArray("items");
			if (objTemp2 != null && objTemp2.length() > 0) {
				for (int i = 0; i < objTemp2.length(); i++) {
					JSONObject obj = objTemp2.optJSONObject(i);
					currentDetail = new OrderDetail();
					// optString gives "" for a missing key, so absent fields become empty strings,
					// not null.
					currentDetail.setmMediaId(obj.optString("med_id"));
					currentDetail.setmMediaDownTime(obj.optString("down_time"));
					currentDetail.setmMediaUpTime(obj.optString("up_time"));
					currentDetail.setmMediaTitle(obj.optString("med_name"));
					// amount and make_fee go into String fields; no numeric conversion happens
					// here.
					currentDetail.setmMediaPrice(obj.optString("amount"));
					currentDetail.setmMediaIcon(obj.optString("now_pic"));
					currentDetail.setmMediaMarkFee(obj.optString("make_fee"));
					// Every item starts as "0"; changing it is left to other code.
					currentDetail.setmIsItemSele("0");
					orderDetailList.add(currentDetail);
				}
			}
			setOrderDetailList(orderDetailList);
			iRet = PARSE_JSON_SUCCESS;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return iRet;
	}
	
	public void setOrderDetailList(ArrayList<OrderDetail> orderDetailList) {
		this.orderDetailList = orderDetailList;
	}


	/**
	 * Non-static inner class, so each OrderDetail keeps a reference to the enclosing
	 * OrderDetailMediaList.
	 */
	public class OrderDetail implements Serializable{
	
		private String mMediaId;
	
		private String mMediaTitle;
		
		private String mMediaIcon;
		
		private String mMediaUpTime;
		
		private String mMediaDownTime;
		
		private String mMediaPrice;
		
		private String mMediaMarkFee;
		
		private Double mDobAmount;
		
		private Double mDobMediaFee;
		
		private Double mDobFirstFee;
		
		private Double mDobCoupone;
		
		private Double mDobMediaMarkFee;
		
		private String mIsItemSele;

		public String getmMediaId() {
			return mMediaId;
		}

		public void setmMediaId(String mMediaId) {
			this.mMediaId = mMediaId;
		}

		public String getmMediaTitle() {
			return mMediaTitle;
		}

		public void setmMediaTitle(String mMediaTitle) {
			this.mMediaTitle = mMediaTitle;
		}

		public String getmMediaIcon() {
			return mMediaIcon;
		}

		public void setmMediaIcon(String mMediaIcon) {
			this.mMediaIcon = mMediaIcon;
		}

		public String getmMediaUpTime() {
			return mMediaUpTime;
		}

		public void setmMediaUpTime(String mMediaUpTime) {
			this.mMediaUpTime = mMediaUpTime;
		}

		public String getmMediaDownTime() {
			return mMediaDownTime;
		}

		public void setmMediaDownTime(String mMediaDownTime) {
			this.mMediaDownTime = mMediaDownTime;
		}

		public String getmMediaPrice() {
			return mMediaPrice;
		}

		public void setmMediaPrice(String mMediaPrice) {
			this.mMediaPrice = mMediaPrice;
		}

		public String getmMediaMarkFee() {
			return mMediaMarkFee;
		}

		public void setmMediaMarkFee(String mMediaMarkFee) {
			this.mMediaMarkFee = mMediaMarkFee;
		}

		public String getmIsItemSele() {
			return mIsItemSele;
		}

		public void setmIsItemSele(String mIsItemSele) {
			this.mIsItemSele = mIsItemSele;
		}
	}
}
