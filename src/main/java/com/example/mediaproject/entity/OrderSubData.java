/*
 * Turns a top-level JSON array of order rows into OrderSubDataItem objects, copying each row's
 * fields as strings and setting every item's flag to "0". parseJson builds a fresh list on each
 * call once the input parses as an array, and getmListOrderSubData returns whatever list the last
 * such call built. Both classes implement Serializable, so a parsed list can be serialized with
 * its owner.
 */
package com.example.mediaproject.entity;

import java.io.Serializable;
import java.util.ArrayList;

import com.example.mediaproject.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderSubData extends JsonEntity implements Serializable {

    /**
     * Holds the latest parse result; it is replaced only after the input parses as an array.
     */
    private ArrayList<OrderSubDataItem> mListOrderSubData;
    /**
     * Scratch reference to the last item built; it is not transient, so it is serialized along
     * with the list.
     */
    private OrderSubDataItem dataItem ;

    @Override
    public int parseJson(String strJson) {

        int ret = PARSE_JSON_FAILED;
        LogUtil.debug("subJson=="+strJson);

        try {

            // A string that is not a JSON array throws here, before the list is replaced, so the
            // previous list survives and failure is returned.
            JSONArray tmpArray = new JSONArray(strJson);

            mListOrderSubData = new ArrayList<OrderSubData.OrderSubDataItem>();

            // The constructor never yields null, so this only guards the empty case, which gives
            // an empty list and success.
            if(tmpArray != null && tmpArray.length() > 0){
                for(int i = 0; i < tmpArray.length(); i++ ){
                    // optJSONObject returns null for a non-object element; the next call then
                    // throws NullPointerException, caught below, which leaves the items added so
                    // far in the list and returns failure.
                    JSONObject itemObj = tmpArray.optJSONObject(i);
                    dataItem = new OrderSubDataItem();
                    // Each field uses optString, which returns "" for a missing key, so parsed
                    // items never hold null; for example, a row without "amount" gets mMediaAmount
                    // "". Keys differ from field names: "id" fills mSubId, "med_name" the title
                    // and "now_pic" the icon.
                    dataItem.setmSubId(itemObj.optString("id"));
                    dataItem.setMMediaDownTime(itemObj.optString("down_time"));
                    dataItem.setMMediaUpTime(itemObj.optString("up_time"));
                    dataItem.setMMediaTitle(itemObj.optString("med_name"));
                    dataItem.setmMediaIcon(itemObj.optString("now_pic"));
                    dataItem.setmMediaAmount(itemObj.optString("amount"));
                    dataItem.setmMediaMakeFee(itemObj.optString("make_fee"));
                    dataItem.setmMediaId(itemObj.optString("media_id"));
                    dataItem.setmStrMediaNumber(itemObj.optString("med_no"));
                    // Every parsed row starts with the flag string "0"; setmIsItemSele changes it
                    // afterwards.
                    dataItem.setmIsItemSele("0");
                    mListOrderSubData.add(dataItem);
                }
            }
            setmListOrderSubData(mListOrderSubData);

            // Reached only when every element was copied without an exception.
            ret = PARSE_JSON_SUCCESS;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch(NullPointerException e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns the field itself rather than a copy, so changes to it alter this object's data; it
     * is null before the first successful array parse.
     */
    public ArrayList<OrderSubDataItem> getmListOrderSubData() {
        return mListOrderSubData;
    }

    public void setmListOrderSubData(ArrayList<OrderSubDataItem> mListOrderSubData) {
        this.mListOrderSubData = mListOrderSubData;
    }

    /**
     * A non-static inner class, so each item keeps a reference to its OrderSubData, which is
     * serialized along with it.
     */
    public class OrderSubDataItem implements Serializable{
        private String MMediaTitle;
        private String mMediaIcon;
        private String MMediaUpTime;
        private String MMediaDownTime;
        private String mMediaAmount;
        private String mMediaMakeFee;
        /**
         * A string flag rather than a boolean; parsing sets it to "0".
         */
        private String mIsItemSele;
        private String mMediaId;
        private String mStrMediaNumber;

        private String mSubId;

        /**
         * @return the mSubId
         */
        public String getmSubId() {
            return mSubId;
        }

        /**
         * @param subId the mSubId to set
         */
        public void setmSubId(String subId) {
            mSubId = subId;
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

        /**
         * @return the mMediaAmount
         */
        public String getmMediaAmount() {
            return mMediaAmount;
        }

        /**
         * @param mediaAmount the mMediaAmount to set
         */
        public void setmMediaAmount(String mediaAmount) {
            mMediaAmount = mediaAmount;
        }

        /**
         * @return the mMediaMakeFee
         */
        public String getmMediaMakeFee() {
            return mMediaMakeFee;
        }

        /**
         * @param mediaMakeFee the mMediaMakeFee to set
         */
        public void setmMediaMakeFee(String mediaMakeFee) {
            mMediaMakeFee = mediaMakeFee;
        }

        /**
         * @return the mIsItemSele
         */
        public String getmIsItemSele() {
            return mIsItemSele;
        }

        /**
         * @param isItemSele the mIsItemSele to set
         */
        public void setmIsItemSele(String isItemSele) {
            mIsItemSele = isItemSele;
        }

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
         * @return the mStrMediaNumber
         */
        public String getmStrMediaNumber() {
            return mStrMediaNumber;
        }

        /**
         * @param strMediaNumber the mStrMediaNumber to set
         */
        public void setmStrMediaNumber(String strMediaNumber) {
            mStrMediaNumber = strMediaNumber;
        }
    }

}
