/*
 * Parses a reply listing group names with counts into GroupData objects. Only ret "0" builds a
 * list; any other ret stores null, yet both count as success, so callers must check the list for
 * null. Entries are read from the end of the items array, so the stored list is in reverse order.
 */
package com.example.mediaproject.entity;

import com.example.mediaproject.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderGroupNameData extends JsonEntity implements Serializable {

	private ArrayList<GroupData> mListOrderGroup;
	private GroupData dataItem;

	@Override
	public int parseJson(String json) {
		// Failure remains only when an exception is caught; a missing data object, for instance,
		// throws and fails the call.
		int iRet = PARSE_JSON_FAILED;
		LogUtil.debug("OrderGroupNameData json=="+json);
		try {
			JSONObject objData = new JSONObject(json);
			if (objData.optString("ret").equals("0")) {
				JSONObject objTemp = objData.getJSONObject("data");
				JSONArray objTemp2 = objTemp.optJSONArray("items");
				setmListOrderGroup(new ArrayList<OrderGroupNameData.GroupData>());
				if (objTemp2 != null && objTemp2.length() > 0) {
					// Walks backwards: items [A, B, C] produce the list [C, B, A].
					for (int i = objTemp2.length() - 1; i >= 0; i--) {
						JSONObject obj = objTemp2.optJSONObject(i);
						dataItem = new GroupData();
						
						// optInt gives 0 when cou is missing or not a number.
						dataItem.setmOrderGroupCount(obj.optInt("cou"));
						dataItem.setmOrderGroupName(obj.optString("group_name"));
						
						mListOrderGroup.add(dataItem);
					}
				}
				setmListOrderGroup(mListOrderGroup);
			} else {
				// Null rather than an empty list marks a reply whose ret is not "0".
				setmListOrderGroup(null);
			}
			iRet = PARSE_JSON_SUCCESS;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return iRet;
	}

	public ArrayList<GroupData> getmListOrderGroup() {
		return mListOrderGroup;
	}

	public void setmListOrderGroup(ArrayList<GroupData> mListOrderGroup) {
		this.mListOrderGroup = mListOrderGroup;
	}

	/**
	 * Inner class holding a reference to its OrderGroupNameData, which is also written whenever a
	 * GroupData is serialized.
	 */
	public class GroupData implements Serializable {
		private String mOrderGroupName;
		private int mOrderGroupCount;

		public String getmOrderGroupName() {
			return mOrderGroupName;
		}

		public void setmOrderGroupName(String mOrderGroupName) {
			this.mOrderGroupName = mOrderGroupName;
		}

		public int getmOrderGroupCount() {
			return mOrderGroupCount;
		}

		public void setmOrderGroupCount(int mOrderGroupCount) {
			this.mOrderGroupCount = mOrderGroupCount;
		}
	}
}
