/*
 * Parses a list of media into MediaHotSellData rows, using one of two key layouts chosen by
 * isCoupone. parseJson resets the list, checks that ret is "0", then maps each element of
 * data.items. In the coupon layout it also inserts one fixed extra entry. setCoupone must be
 * called before parseJson for the coupon layout to apply.
 */
package com.example.mediaproject.entity;

import java.io.Serializable;
import java.util.ArrayList;

import com.example.mediaproject.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaHotSell extends JsonEntity implements Serializable{
	/**
	 * Scratch reference to the row being built; after parsing it points at the last row added.
	 */
	private  MediaHotSellData dataItem;
	private ArrayList<MediaHotSellData> mListMedHotSell;	
	private boolean isCoupone = false;//true用于券首页 false 其他模块
	public class MediaHotSellData implements Serializable{
		private String  mStrMedId;
		private String  mStrMedName;
		private String  mStrMedStatus;
		private String  mStrPicUrl;
		public String getmStrMedId() {
			return mStrMedId;
		}
		public void setmStrMedId(String mStrMedId) {
			this.mStrMedId = mStrMedId;
		}
		public String getmStrPicUrl() {
			return mStrPicUrl;
		}
		public void setmStrPicUrl(String mStrPicUrl) {
			this.mStrPicUrl = mStrPicUrl;
		}
		public String getmStrMedName() {
			return mStrMedName;
		}
		public void setmStrMedName(String mStrMedName) {
			this.mStrMedName = mStrMedName;
		}
		public String getmStrMedStatus() {
			return mStrMedStatus;
		}
		public void setmStrMedStatus(String mStrMedStatus) {
			this.mStrMedStatus = mStrMedStatus;
		}
		
		
	}
	
	
	/**
	 * Returns PARSE_JSON_SUCCESS whenever nothing throws, even when ret is not "0", in which case
	 * the list is empty. Only JSONException and NullPointerException are caught; both give
	 * PARSE_JSON_FAILED, and rows added before the throw stay in the list.
	 */
	@Override
	public int parseJson(String json) {
		LogUtil.debug("json==" + json);
		int result = PARSE_JSON_FAILED;
		setmListMedHotSell(new ArrayList<MediaHotSellData>());
		try {
			JSONObject jsonObject=new JSONObject(json);
			if(jsonObject.optString("ret").equals("0")){
				// getJSONObject throws JSONException when data is absent, which fails the parse.
				JSONObject mDataJsonObject=jsonObject.getJSONObject("data");
				JSONArray mItemsJsonArray=mDataJsonObject.optJSONArray("items");
				if (mItemsJsonArray!=null&& mItemsJsonArray.length()>0) {
					for(int i=0;i<mItemsJsonArray.length();i++){
						// optJSONObject returns null for an element that is not an object, so the
						// optString call below throws a NullPointerException and the parse fails.
						JSONObject mMedJsonObject=mItemsJsonArray.optJSONObject(i);
						dataItem=new MediaHotSellData();
						if (isCoupone) {//券首页使用
							dataItem.setmStrMedId(mMedJsonObject
									.optString("mp_id"));
							dataItem.setmStrMedName(mMedJsonObject
									.optString("mp_name"));
							dataItem.setmStrMedStatus(mMedJsonObject
									.optString("cat_comment"));
							dataItem.setmStrPicUrl(mMedJsonObject
									.optString("ico_path"));
							mListMedHotSell.add(dataItem);

							// After the fourth item (index 3), a fixed entry is appended with id
							// "0", status "0" and an empty picture. With six items the list holds
							// seven rows, with the fixed one at index 4. With three or fewer items
							// the fixed entry is never added.
							if (i==3) {
								dataItem = new MediaHotSellData();
								dataItem.setmStrMedId("0");
								dataItem.setmStrMedName("全部");
								dataItem.setmStrMedStatus("0");
								dataItem.setmStrPicUrl("");
								mListMedHotSell.add(dataItem);
							}
						}else {

							dataItem.setmStrMedId(mMedJsonObject
									.optString("med_id"));
							dataItem.setmStrMedName(mMedJsonObject
									.optString("med_name"));
							dataItem.setmStrMedStatus(mMedJsonObject
									.optString("med_state"));
							dataItem.setmStrPicUrl(mMedJsonObject
									.optString("now_pic"));
							mListMedHotSell.add(dataItem);
						}

						}
					}
				setmListMedHotSell(mListMedHotSell);
				}else {
					setmListMedHotSell(mListMedHotSell);
				}
			result = PARSE_JSON_SUCCESS;
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (NullPointerException e) {
			e.printStackTrace();
		}
		return result;
	}
	public ArrayList<MediaHotSellData> getmListMedHotSell() {
		return mListMedHotSell;
	}
	public void setmListMedHotSell(ArrayList<MediaHotSellData> mListMedHotSell) {
		this.mListMedHotSell = mListMedHotSell;
	}
	public boolean isCoupone() {
		return isCoupone;
	}
	public void setCoupone(boolean coupone) {
		isCoupone = coupone;
	}
}
