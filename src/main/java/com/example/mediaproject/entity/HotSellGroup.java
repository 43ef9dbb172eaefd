/*
 * Parses a JSON reply into groups of hot-sell media plans. Each entry of data.items becomes a
 * HotSellGroupData named by its title, and each entry of its media_plan array becomes a
 * HotSellChildData with a share name, icon path, name, category comment, comment and id. parseJson
 * rebuilds mArryHotSellGroup on each call and returns JsonEntity's PARSE_JSON_SUCCESS or
 * PARSE_JSON_FAILED. The other fields end up holding the last group, child and child list built.
 * Only a ret of "0" leads to reading data; any other value gives success with an empty group list.
 */
package com.example.mediaproject.entity;

import java.io.Serializable;
import java.util.ArrayList;

import com.example.mediaproject.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotSellGroup extends JsonEntity implements Serializable {
	private ArrayList<HotSellGroupData> mArryHotSellGroup;
	private ArrayList<HotSellChildData> mArryHotSellChildItem;

	private HotSellChildData mHotSellChildData;
	private HotSellGroupData mHotSellGroupData;

	public ArrayList<HotSellGroupData> getmArryHotSellGroup() {
		return mArryHotSellGroup;
	}

	public void setmArryHotSellGroup(
			ArrayList<HotSellGroupData> mArryHotSellGroup) {
		this.mArryHotSellGroup = mArryHotSellGroup;
	}

	@Override
	public int parseJson(String json) {
		int flag = PARSE_JSON_FAILED;
		LogUtil.debug("json==" + json);
		// The list is created before the try, so after a caught exception the field still holds
		// the groups added up to the failing entry.
		mArryHotSellGroup = new ArrayList<HotSellGroup.HotSellGroupData>();
		try {
			JSONObject jsoBody = new JSONObject(json);
			String strRet = jsoBody.optString("ret");
			if (strRet.equals("0")) {
				// A missing data object throws JSONException, and the method returns
				// PARSE_JSON_FAILED. A missing items array only yields an empty list.
				JSONObject dataJson = jsoBody.getJSONObject("data");
				JSONArray jArrayItems = dataJson.optJSONArray("items");
				if (null != jArrayItems) {
					if (jArrayItems.length() > 0) {
						JSONObject object, itemObject;
						for (int i = 0; i < jArrayItems.length(); i++) {
							object = jArrayItems.optJSONObject(i);
							mHotSellGroupData = new HotSellGroupData();
							mHotSellGroupData.setmStrHotSellGroupName(object
									.optString("title"));
							JSONArray icfArry = object.optJSONArray("media_plan");
							if (null != icfArry) {
								if (icfArry.length() > 0) {
									// A new list for each group keeps groups from sharing
									// children. It is created only when media_plan has entries, so
									// for a group without them this field still refers to the
									// previous group's list.
									mArryHotSellChildItem = new ArrayList<HotSellGroup.HotSellChildData>();
									for (int j = 0; j < icfArry.length(); j++) {
										mHotSellChildData  = new HotSellChildData();
										// A non-object media_plan entry gives null here. The next
										// call then throws NullPointerException, which is caught
										// below as a failed parse.
										itemObject = icfArry.optJSONObject(j);
										mHotSellChildData.setmStrMpShareName(itemObject.optString("mp_share_name"));
										mHotSellChildData.setmStrMpIconPath(itemObject.optString("ico_path"));// 图标
										mHotSellChildData.setmStrMpName(itemObject.optString("mp_name"));// 媒体
										// 名称，标题
										mHotSellChildData.setmStrCatComment(itemObject.optString("cat_comment"));// 媒体
										// 大类别备注
										mHotSellChildData.setmStrMpComment(itemObject.optString("mp_comment"));
										mHotSellChildData.setmStrMpId(itemObject.optString("mp_id"));
										mArryHotSellChildItem.add(mHotSellChildData);
									}
									mHotSellChildData.setmArryHotSellChild(mArryHotSellChildItem);
								}
							}
							// The same test as above picks the list. For example, items
							// [{"title":"A","media_plan":[{"mp_id":"1"},{"mp_id":"2"}]},{"title":"B"}]
							// gives group A with two children and group B with a new empty list
							// rather than A's list. No group added here ends up with a null child
							// list.
							mHotSellGroupData.setmArryHotSellChild(null != icfArry && icfArry.length() > 0
									? mArryHotSellChildItem : new ArrayList<HotSellChildData>());
							mArryHotSellGroup.add(mHotSellGroupData);
						}
					}
				}
				this.setmArryHotSellGroup(mArryHotSellGroup);
			} else {
				this.setmArryHotSellGroup(mArryHotSellGroup);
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
	 * As a non-static inner class, each child holds a reference to the enclosing HotSellGroup, and
	 * serialization writes that reference with it.
	 */
	public class HotSellChildData implements Serializable {
		private ArrayList<HotSellChildData> mArryHotSellChild;
		private String mStrMpShareName;
		private String mStrMpIconPath;
		private String mStrMpName;
		private String mStrCatComment;
		private String mStrMpId;
		private String mStrMpComment;

		public ArrayList<HotSellChildData> getmArryHotSellChild() {
			return mArryHotSellChild;
		}

		public void setmArryHotSellChild(
				ArrayList<HotSellChildData> mArryHotSellChild) {
			this.mArryHotSellChild = mArryHotSellChild;
		}

		public String getmStrMpShareName() {
			return mStrMpShareName;
		}

		public void setmStrMpShareName(String mStrMpShareName) {
			this.mStrMpShareName = mStrMpShareName;
		}

		public String getmStrMpIconPath() {
			return mStrMpIconPath;
		}

		public void setmStrMpIconPath(String mStrMpIconPath) {
			this.mStrMpIconPath = mStrMpIconPath;
		}

		public String getmStrMpName() {
			return mStrMpName;
		}

		public void setmStrMpName(String mStrMpName) {
			this.mStrMpName = mStrMpName;
		}

		public String getmStrCatComment() {
			return mStrCatComment;
		}

		public void setmStrCatComment(String mStrCatComment) {
			this.mStrCatComment = mStrCatComment;
		}

		public String getmStrMpId() {
			return mStrMpId;
		}

		public void setmStrMpId(String mStrMpId) {
			this.mStrMpId = mStrMpId;
		}

		public String getmStrMpComment() {
			return mStrMpComment;
		}

		public void setmStrMpComment(String mStrMpComment) {
			this.mStrMpComment = mStrMpComment;
		}

	}

	public class HotSellGroupData implements Serializable {
		private String mStrHotSellGroupName;
		private ArrayList<HotSellChildData> mArryHotSellChild;

		public String getmStrHotSellGroupName() {
			return mStrHotSellGroupName;
		}

		public void setmStrHotSellGroupName(String mStrHotSellGroupName) {
			this.mStrHotSellGroupName = mStrHotSellGroupName;
		}

		public ArrayList<HotSellChildData> getmArryHotSellChild() {
			return mArryHotSellChild;
		}

		public void setmArryHotSellChild(
				ArrayList<HotSellChildData> mArryHotSellChild) {
			this.mArryHotSellChild = mArryHotSellChild;
		}

	}

}
