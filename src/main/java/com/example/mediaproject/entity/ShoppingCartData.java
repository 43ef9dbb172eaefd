/*
 * Reads the "items" array under a response's "data" object into ShoppingCartDataItem objects,
 * storing id, title, up and down times, price and icon as strings. Parsing needs only "data": if
 * it is absent the call fails, while a missing or empty "items" array succeeds with an empty list.
 * items is replaced at the start of each call, so a failed parse leaves it empty or partial.
 */
package com.example.mediaproject.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartData extends JsonEntity{

    private ArrayList<ShoppingCartDataItem> items;
    private ShoppingCartDataItem currentItem;
	
	/**
	 * @param items the items to set
	 */
	public void setItems(ArrayList<ShoppingCartDataItem> items) {
		this.items = items;
	}


	@Override
	public int parseJson(String strJson) {
		
		int ret = PARSE_JSON_FAILED;
		
		try {
			
			// Created before any parsing, so even a malformed string leaves items as a new empty
			// list.
			items = new ArrayList<ShoppingCartData.ShoppingCartDataItem>();
			
			// Throws JSONException for malformed text or a missing "data" object, which returns
			// failure.
			JSONObject dataObj = new JSONObject(strJson).getJSONObject("data");
			
			JSONArray tmpArray = dataObj.optJSONArray("items");
			
			if(tmpArray != null && tmpArray.length() > 0){
				for(int i = 0; i < tmpArray.length(); i++ ){
					// A non-object element yields null, and the following optString throws
					// NullPointerException, caught below, with the earlier items kept.
					JSONObject itemObj = tmpArray.optJSONObject(i);
					currentItem = new ShoppingCartDataItem();
					// optString gives "" for absent keys; note that "med_id" fills mMediaId and
					// "now_pic" fills the icon.
					currentItem.setmMediaId(itemObj.optString("med_id"));
					currentItem.setMMediaDownTime(itemObj.optString("down_time"));
					currentItem.setMMediaUpTime(itemObj.optString("up_time"));
					currentItem.setMMediaTitle(itemObj.optString("med_name"));
					// The price stays a raw string; for example, "12.50" is kept as text and never
					// parsed as a number.
					currentItem.setMMediaPrice(itemObj.optString("price"));
					currentItem.setmMediaIcon(itemObj.optString("now_pic"));
					items.add(currentItem);
				}
			}
			
			setItems(items);
			
			ret = PARSE_JSON_SUCCESS;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch(NullPointerException e){
			e.printStackTrace();
		}
		
		return ret;
	}

	
	/**
	 * A non-static inner class, so each item holds a reference to the ShoppingCartData that
	 * created it.
	 */
	public class ShoppingCartDataItem implements Serializable{
	    private String MMediaTitle;
	    private String mMediaIcon;
	    private String MMediaUpTime;
	    private String MMediaDownTime;
	    private String MMediaPrice;
	    private String mMediaId;

	    /**
		 * @return the mMediaId
		 */
		public String getmMediaId() {
			return mMediaId;
		}

		/**
		 * @param mediaId the mMediaId to set
		 */
		public void setmMediaId(String mediaId) {
			mMediaId = mediaId;
		}

		/**
		 * @return the MMediaPrice
		 */
		public String getMMediaPrice() {
			return MMediaPrice;
		}

		/**
		 * @param mediaPrice the MMediaPrice to set
		 */
		public void setMMediaPrice(String mediaPrice) {
			MMediaPrice = mediaPrice;
		}

		/**
	     * @return the MMediaTitle
	     */
	    public String getMMediaTitle() {
	        return MMediaTitle;
	    }

	    /**
	     * @param mMediaTitle the MMediaTitle to set
	     */
	    public void setMMediaTitle(String mMediaTitle) {
	        MMediaTitle = mMediaTitle;
	    }

	    /**
	     * @return the mMediaIcon
	     */
	    public String getmMediaIcon() {
	        return mMediaIcon;
	    }

	    /**
	     * @param icon the mMediaIcon to set
	     */
	    public void setmMediaIcon(String icon) {
	        this.mMediaIcon = icon;
	    }

	    /**
	     * @return the MMediaUpTime
	     */
	    public String getMMediaUpTime() {
	        return MMediaUpTime;
	    }

	    /**
	     * @param mediaUpTime the MMediaUpTime to set
	     */
	    public void setMMediaUpTime(String mediaUpTime) {
	        MMediaUpTime = mediaUpTime;
	    }

	    /**
	     * @return the MMediaDownTime
	     */
	    public String getMMediaDownTime() {
	        return MMediaDownTime;
	    }

	    /**
	     * @param mediaDownTime the MMediaDownTime to set
	     */
	    public void setMMediaDownTime(String mediaDownTime) {
	        MMediaDownTime = mediaDownTime;
	    }

	}

}
