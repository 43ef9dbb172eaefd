/*
 * Parses a paged media search response into a list of MediaData rows plus record and page totals.
 * parseJson reads data.items and builds one MediaData per element from eight string keys. It
 * stores the list and both totals on the entity, and callers then read them through the getters.
 * Each call to parseJson replaces the list rather than appending to it.
 */
package com.example.mediaproject.entity;

import java.io.Serializable;
import java.util.ArrayList;

import com.example.mediaproject.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 媒体搜索类
 */
public class MediaEntity extends JsonEntity implements Serializable{
	/**
	 * Holds the last MediaData built by parseJson, or this empty instance when no items were read.
	 */
	private MediaData myMediaData = new MediaData();
	/**
	 * Null until parseJson first runs; from then on it is a list, which stays empty when parsing
	 * fails early.
	 */
	private ArrayList<MediaData> medialist = null;
	private int totalRecords;
	private int totalPage;

	/**
	 * Returns PARSE_JSON_SUCCESS only when the whole response parses. Every exception is swallowed
	 * and only changes the return code: a missing data object makes optJSONArray throw a
	 * NullPointerException, and an item that is not a JSON object makes the cast throw
	 * ClassCastException.
	 */
	@Override
	public int parseJson(String json) {
		LogUtil.debug("json11111111==" + json);
		int result = PARSE_JSON_FAILED;
		try {
			// The list is replaced before the text is read, so a failed parse leaves an empty or
			// partly filled list behind, not the previous result.
			medialist = new ArrayList<MediaData>();
			medialist.clear();
			JSONObject jsonObject = new JSONObject(json);
			JSONObject datajsonObject = jsonObject.optJSONObject("data");
			JSONArray itemsArray = datajsonObject.optJSONArray("items");
			// optInt gives 0 when a key is absent or not numeric, so a response without totals
			// reports 0 records and 0 pages.
			setTotalRecords(datajsonObject.optInt("totalRecords"));
			setTotalPage(datajsonObject.optInt("totalPageNum"));
			// A missing or empty items array is not an error; the method still succeeds with an
			// empty list.
			if (itemsArray != null && itemsArray.length() > 0) {
				for (int i = 0; i < itemsArray.length(); i++) {
					myMediaData = new MediaData();
					JSONObject itemJsonObject = (JSONObject) itemsArray.opt(i);
					// optString returns an empty string for an absent key, so no MediaData field
					// is left null after parsing.
					myMediaData.setMediaId(itemJsonObject.optString("med_id"));
					myMediaData.setmMediaName(itemJsonObject
							.optString("med_name"));
					myMediaData.setmMediaState(itemJsonObject
							.optString("med_state"));
					myMediaData.setmMediaStateName(itemJsonObject
							.optString("med_state_nm"));
					myMediaData.setmStrIconURl(itemJsonObject
							.optString("now_pic"));
					myMediaData.setmStrPriceYear(itemJsonObject
							.optString("price_year"));
					myMediaData
					.setmStrMediaLocation(itemJsonObject
							.optString("location"));
					myMediaData.setmStrMediaStyleMn(itemJsonObject
							.optString("med_style_nm"));
					medialist.add(myMediaData);
				}

			}
			setMedialist(medialist);
			result = PARSE_JSON_SUCCESS;
		} catch (Exception e) {
			// 解析失败时返回0
		}
		return result;
	}
	
	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	
	public MediaData getMyMediaData() {
		return myMediaData;
	}
	public void setMyMediaData(MediaData myMediaData) {
		this.myMediaData = myMediaData;
	}
	public ArrayList<MediaData> getMedialist() {
		return medialist;
	}
	public void setMedialist(ArrayList<MediaData> medialist) {
		this.medialist = medialist;
	}
	public int getTotalRecords() {
		return totalRecords;
	}
	public void setTotalRecords(int totalRecords) {
		this.totalRecords = totalRecords;
	}
	public class MediaData implements Serializable{
		private String mStrMediaStyleMn;
		private String mediaId;
		private String mMediaName;
		private String mMediaState;
		private String mMediaStateName;
		private String mStrIconURl;
		private String mStrPriceYear;
		private String mStrMediaLocation;
		public String getmStrMediaStyleMn() {
			return mStrMediaStyleMn;
		}
		public void setmStrMediaStyleMn(String mStrMediaStyleMn) {
			this.mStrMediaStyleMn = mStrMediaStyleMn;
		}
		public String getmMediaStateName() {
			return mMediaStateName;
		}
		public void setmMediaStateName(String mMediaStateName) {
			this.mMediaStateName = mMediaStateName;
		}
		public String getmMediaState() {
			return mMediaState;
		}
		public void setmMediaState(String mMediaState) {
			this.mMediaState = mMediaState;
		}
		public String getmStrIconURl() {
			return mStrIconURl;
		}
		public void setmStrIconURl(String mStrIconURl) {
			this.mStrIconURl = mStrIconURl;
		}
		public String getmMediaName() {
			return mMediaName;
		}
		public void setmMediaName(String mMediaName) {
			this.mMediaName = mMediaName;
		}
		public String getmStrPriceYear() {
			return mStrPriceYear;
		}
		public void setmStrPriceYear(String mStrPriceYear) {
			this.mStrPriceYear = mStrPriceYear;
		}
		public String getMediaId() {
			return mediaId;
		}
		public void setMediaId(String mediaId) {
			this.mediaId = mediaId;
		}
		public String getmStrMediaLocation() {
			return mStrMediaLocation;
		}
		public void setmStrMediaLocation(String mStrMediaLocation) {
			this.mStrMediaLocation = mStrMediaLocation;
		}
		
		
	}
}
