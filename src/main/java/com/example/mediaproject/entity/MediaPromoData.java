/*
 * Parses a promo response into MediaPromoItem objects read from the "items" array under "data",
 * but only when the top-level "ret" field is the string "0". parseJson replaces the items list on
 * every call, so getItems reflects just the latest parse, and currentItem is scratch state for the
 * loop. Any other ret value still returns success, with an empty list.
 */
package com.example.mediaproject.entity;

import java.util.ArrayList;

import com.example.mediaproject.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaPromoData extends JsonEntity {

	private ArrayList<MediaPromoItem> items;
	private MediaPromoItem currentItem;

	
	/**
	 * @return the items
	 */
	public ArrayList<MediaPromoItem> getItems() {
		return items;
	}

	/**
	 * @param items the items to set
	 */
	public void setItems(ArrayList<MediaPromoItem> items) {
		this.items = items;
	}

	/* (non-Javadoc)
	 * @see com.example.mediaproject.entity.JsonEntity#parseJson(java.lang.String)
	 */
	@Override
	public int parseJson(String strJson) {
		int ret = PARSE_JSON_FAILED;
		
		LogUtil.debug("json==" + strJson);
		
		// The list is replaced before parsing, so a failed call leaves an empty or partial list
		// rather than the previous one.
		items = new ArrayList<MediaPromoData.MediaPromoItem>();
		
		try {
			JSONObject json = new JSONObject(strJson);
			String result = json.optString("ret");
			
			if (result.equals("0")) {
				// getJSONObject throws JSONException when "data" is missing, which makes the call
				// return failure.
				JSONObject dataObj = json.getJSONObject("data");
				JSONArray tmpArray = dataObj.optJSONArray("items");
				
				if(tmpArray != null && tmpArray.length() > 0){
					for(int i = 0; i < tmpArray.length(); i++ ){
						// A non-object element gives null here, and the next optString throws
						// NullPointerException, which is caught below and ends the loop with
						// failure.
						JSONObject itemObj = tmpArray.optJSONObject(i);
						currentItem = new MediaPromoItem();
						currentItem.setMpId(itemObj.optString("mp_id"));
						// optString yields "" for a missing key, so pic_path "/a.jpg" gives the
						// base followed by "/a.jpg", and a missing pic_path gives just the base.
						currentItem.setPicUrl("http://static.media.example/erp/img"+itemObj.optString("pic_path"));
						currentItem.setName(itemObj.optString("mp_name"));
						currentItem.setComment(itemObj.optString("mp_comment"));
						items.add(currentItem);
					}
				}
				
				 setItems(items);
			}
			
			ret = PARSE_JSON_SUCCESS;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch(NullPointerException e){
			e.printStackTrace();
		}
		
		return ret;
	}
	
	public class MediaPromoItem {
		private String mpId = "";
		private String picUrl = "";
		private String name;
		private String comment;
		
		/**
		 * @return the mpId
		 */
		public String getMpId() {
			return mpId;
		}
		/**
		 * @param mpId the mpId to set
		 */
		public void setMpId(String mpId) {
			this.mpId = mpId;
		}
		/**
		 * @return the picUrl
		 */
		public String getPicUrl() {
			return picUrl;
		}
		/**
		 * @param picUrl the picUrl to set
		 */
		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}
		/**
		 * @return the name
		 */
		public String getName() {
			return name;
		}
		/**
		 * @param name the name to set
		 */
		public void setName(String name) {
			this.name = name;
		}
		/**
		 * @return the comment
		 */
		public String getComment() {
			return comment;
		}
		/**
		 * @param comment the comment to set
		 */
		public void setComment(String comment) {
			this.comment = comment;
		}
	}

}
