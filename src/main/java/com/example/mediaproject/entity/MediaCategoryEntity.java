/*
 * Parses a JSON reply into a category tree up to three levels deep. Each entry of data.items
 * becomes a top-level MediaCategoryData, entries of its sub array become children, and entries of
 * each child's sub array become grandchildren. parseJson rebuilds only mFatherArryLtMediaCate on
 * each call; the child and grandson fields end up holding the last item and list built, and their
 * getters return those. A placeholder named "全部", with empty id, level, sort number and parent id,
 * is put at the front of the top-level list and of each non-empty grandchild list, but not of
 * child lists. Results use JsonEntity's PARSE_JSON_SUCCESS and PARSE_JSON_FAILED codes.
 */
package com.example.mediaproject.entity;

import java.io.Serializable;
import java.util.ArrayList;

import com.example.mediaproject.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaCategoryEntity extends JsonEntity implements Serializable {

	private ArrayList<MediaCategoryData> mFatherArryLtMediaCate;
	private ArrayList<MediaCategoryData> mChildArryLtMediaCate;
	private ArrayList<MediaCategoryData> mGrandsonArryLtMediaCate;
	private MediaCategoryData mFatherMediaCateData;
	private MediaCategoryData mChildMediaCateData;
	private MediaCategoryData mGrandsonMediaCateData;

	@Override
	public int parseJson(String json) {

		int flag = PARSE_JSON_FAILED;
		LogUtil.debug("json==" + json);
		// The list is replaced before the try, so a failed parse still leaves this field holding
		// the entries added before the failure.
		mFatherArryLtMediaCate = new ArrayList<MediaCategoryData>();
		try {
			JSONObject jsoBody = new JSONObject(json);
			String strRet = jsoBody.optString("ret");
			// Any ret other than "0", including a missing one, skips parsing and ends as success
			// with an empty list.
			if (strRet.equals("0")) {
				JSONObject dataJson = jsoBody.getJSONObject("data");
				JSONArray jArrayItems = dataJson.optJSONArray("items");
				if (null != jArrayItems) {
					if (jArrayItems.length() > 0) {
						JSONObject object, itemobject, serviceJsonObject;
						for (int i = 0; i < jArrayItems.length(); i++) {
							object = jArrayItems.optJSONObject(i);
							// The placeholder is added inside the loop at i == 0, so it appears
							// only when items has at least one entry. Two items give a list of
							// three; an empty or missing items array gives an empty list.
							if (i == 0) {
								mFatherMediaCateData = new MediaCategoryData();
								mFatherMediaCateData.setmStrCatId("");
								mFatherMediaCateData.setmStrCatLevel("");
								mFatherMediaCateData.setmStrCatName("全部");
								mFatherMediaCateData.setmStrSortNo("");
								mFatherMediaCateData.setmStrUpCatId("");
								mFatherArryLtMediaCate
										.add(mFatherMediaCateData);
							}
							mFatherMediaCateData = new MediaCategoryData();
							mFatherMediaCateData.setmStrCatId(object.optString("cat_id"));
							mFatherMediaCateData.setmStrCatLevel(object.optString("cat_level"));
							mFatherMediaCateData.setmStrCatName(object.optString("cat_name"));
							mFatherMediaCateData.setmStrSortNo(object.optString("sort_no"));
							mFatherMediaCateData.setmStrUpCatId(object.optString("up_cat_id"));
							// isNull is true both for a missing key and for JSON null, and in
							// either case mArryLtSub stays null rather than becoming an empty
							// list. A sub that is present but not an array makes optJSONArray
							// return null, so length() throws NullPointerException and the parse
							// fails.
							if (!object.isNull("sub")) {
								mChildArryLtMediaCate = new ArrayList<MediaCategoryData>();
								JSONArray icfArry = object.optJSONArray("sub");
								for (int j = 0; j < icfArry.length(); j++) {
									itemobject = icfArry.optJSONObject(j);
									mChildMediaCateData = new MediaCategoryData();
									mChildMediaCateData.setmStrCatId(itemobject.optString("cat_id"));
									mChildMediaCateData.setmStrCatLevel(itemobject.optString("cat_level"));
									mChildMediaCateData.setmStrCatName(itemobject.optString("cat_name"));
									mChildMediaCateData.setmStrSortNo(itemobject.optString("sort_no"));
									mChildMediaCateData.setmStrUpCatId(itemobject.optString("up_cat_id"));
									if (!itemobject.isNull("sub")) {
										JSONArray sub = itemobject.optJSONArray("sub");
										mGrandsonArryLtMediaCate = new ArrayList<MediaCategoryData>();
										for (int k = 0; k < sub.length(); k++) {
											// As at the top level, the placeholder is added only
											// when sub has entries. A child whose sub has four
											// entries gets a grandchild list of five, and an empty
											// sub gives an empty list.
											if (k == 0) {
												mGrandsonMediaCateData = new MediaCategoryData();
												mGrandsonMediaCateData.setmStrCatId("");
												mGrandsonMediaCateData.setmStrCatLevel("");
												mGrandsonMediaCateData.setmStrCatName("全部");
												mGrandsonMediaCateData.setmStrSortNo("");
												mGrandsonMediaCateData.setmStrUpCatId("");
												mGrandsonArryLtMediaCate.add(mGrandsonMediaCateData);
											}
											mGrandsonMediaCateData = new MediaCategoryData();
											serviceJsonObject = sub.optJSONObject(k);
											mGrandsonMediaCateData.setmStrCatId(serviceJsonObject.optString("cat_id"));
											mGrandsonMediaCateData.setmStrCatLevel(serviceJsonObject.optString("cat_level"));
											mGrandsonMediaCateData.setmStrCatName(serviceJsonObject.optString("cat_name"));
											mGrandsonMediaCateData.setmStrSortNo(serviceJsonObject.optString("sort_no"));
											mGrandsonMediaCateData.setmStrUpCatId(serviceJsonObject.optString("up_cat_id"));
											mGrandsonArryLtMediaCate.add(mGrandsonMediaCateData);
										}
										mChildMediaCateData.setmArryLtSub(mGrandsonArryLtMediaCate);
									}
									// Child lists get no placeholder, so every entry in them comes
									// from the reply.
									mChildArryLtMediaCate.add(mChildMediaCateData);
								}
								mFatherMediaCateData.setmArryLtSub(mChildArryLtMediaCate);
							}
							mFatherArryLtMediaCate.add(mFatherMediaCateData);
						}
					}
				}
				this.setmFatherArryLtMediaCate(mFatherArryLtMediaCate);
			} else {
				this.setmFatherArryLtMediaCate(mFatherArryLtMediaCate);
			}
			flag = PARSE_JSON_SUCCESS;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return flag;

	}

	/**
	 * A node of the tree at any level, where mArryLtSub holds the next level down. As a non-static
	 * inner class, it keeps a reference to the enclosing MediaCategoryEntity, which serialization
	 * writes with it.
	 */
	public class MediaCategoryData implements Serializable {
		private ArrayList<MediaCategoryData> mArryLtSub;
		private String mStrCatId;
		private String mStrUpCatId;
		private String mStrSortNo;
		private String mStrCatLevel;
		private String mStrCatName;

		public String getmStrCatId() {
			return mStrCatId;
		}

		public void setmStrCatId(String mStrCatId) {
			this.mStrCatId = mStrCatId;
		}

		public String getmStrUpCatId() {
			return mStrUpCatId;
		}

		public void setmStrUpCatId(String mStrUpCatId) {
			this.mStrUpCatId = mStrUpCatId;
		}

		public String getmStrSortNo() {
			return mStrSortNo;
		}

		public void setmStrSortNo(String mStrSortNo) {
			this.mStrSortNo = mStrSortNo;
		}

		public String getmStrCatLevel() {
			return mStrCatLevel;
		}

		public void setmStrCatLevel(String mStrCatLevel) {
			this.mStrCatLevel = mStrCatLevel;
		}

		public String getmStrCatName() {
			return mStrCatName;
		}

		public void setmStrCatName(String mStrCatName) {
			this.mStrCatName = mStrCatName;
		}

		public ArrayList<MediaCategoryData> getmArryLtSub() {
			return mArryLtSub;
		}

		public void setmArryLtSub(ArrayList<MediaCategoryData> mArryLtSub) {
			this.mArryLtSub = mArryLtSub;
		}
	}

	/**
	 * Returns the last top-level entry of the latest parse that read items, or null if none has.
	 */
	public MediaCategoryData getmFatherMediaCateData() {
		return mFatherMediaCateData;
	}

	public void setmFatherMediaCateData(MediaCategoryData mFatherMediaCateData) {
		this.mFatherMediaCateData = mFatherMediaCateData;
	}

	public MediaCategoryData getmChildMediaCateData() {
		return mChildMediaCateData;
	}

	public void setmChildMediaCateData(MediaCategoryData mChildMediaCateData) {
		this.mChildMediaCateData = mChildMediaCateData;
	}

	public MediaCategoryData getmGrandsonMediaCateData() {
		return mGrandsonMediaCateData;
	}

	public void setmGrandsonMediaCateData(
			MediaCategoryData mGrandsonMediaCateData) {
		this.mGrandsonMediaCateData = mGrandsonMediaCateData;
	}

	public ArrayList<MediaCategoryData> getmFatherArryLtMediaCate() {
		return mFatherArryLtMediaCate;
	}

	public void setmFatherArryLtMediaCate(
			ArrayList<MediaCategoryData> mFatherArryLtMediaCate) {
		this.mFatherArryLtMediaCate = mFatherArryLtMediaCate;
	}

	public ArrayList<MediaCategoryData> getmChildArryLtMediaCate() {
		return mChildArryLtMediaCate;
	}

	public void setmChildArryLtMediaCate(
			ArrayList<MediaCategoryData> mChildArryLtMediaCate) {
		this.mChildArryLtMediaCate = mChildArryLtMediaCate;
	}

	public ArrayList<MediaCategoryData> getmGrandsonArryLtMediaCate() {
		return mGrandsonArryLtMediaCate;
	}

	public void setmGrandsonArryLtMediaCate(
			ArrayList<MediaCategoryData> mGrandsonArryLtMediaCate) {
		this.mGrandsonArryLtMediaCate = mGrandsonArryLtMediaCate;
	}

}
