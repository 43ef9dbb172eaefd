/*
 * Turns a JSON reply into a list of FocusMediaData records, one per entry of data.items, each
 * carrying an id, name, type, picture path and icon path. parseJson builds a fresh list on every
 * call and stores it in mListFocusMedia, and getmListFocusMedia then returns that list. The reply
 * is read only when its ret field is the string "0". The result is reported as the
 * PARSE_JSON_SUCCESS or PARSE_JSON_FAILED code inherited from JsonEntity.
 */
package com.example.mediaproject.entity;

import java.io.Serializable;
import java.util.ArrayList;

import com.example.mediaproject.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FocusMediaEntity extends JsonEntity implements Serializable
{
    private ArrayList<FocusMediaData> mListFocusMedia;
    /**
     * Reused for each record built in parseJson. After a parse it points at the last record added,
     * or keeps its earlier value when no items were read.
     */
    private FocusMediaData dataItem;
    
    @Override
    public int parseJson(String json)
    {
        
        int flag = PARSE_JSON_FAILED;
        LogUtil.debug("json==" + json);
        // The list is replaced before the try. A failed parse therefore still leaves the field
        // holding whatever records were added before the exception.
        mListFocusMedia = new ArrayList<FocusMediaEntity.FocusMediaData>();
        try
        {
            JSONObject jsoBody = new JSONObject(json);
            String strRet = jsoBody.optString("ret");
            // A missing ret gives "" from optString, so a reply such as {"msg":"x"} takes the else
            // branch and ends as success with an empty list.
            if (strRet.equals("0"))
            {
                // getJSONObject throws JSONException when data is missing, and the catch below
                // turns that into PARSE_JSON_FAILED. A missing items array only leaves the list
                // empty.
                JSONObject dataJson = jsoBody.getJSONObject("data");
                JSONArray jArrayItems = dataJson.optJSONArray("items");
                if (null != jArrayItems)
                {
                    if (jArrayItems.length() > 0)
                    {
                        JSONObject object;
                        for (int i = 0; i < jArrayItems.length(); i++)
                        {
                            // A non-object entry makes optJSONObject return null. The next call
                            // then throws NullPointerException, which is caught below, so the
                            // parse fails partway through.
                            object = jArrayItems.optJSONObject(i);
                            dataItem = new FocusMediaData();
                            // The mm_id value goes into mStrMediaId; mStrMMId is not set here.
                            dataItem.setmStrMediaId(object.optString("mm_id"));
                            dataItem.setmStrMediaName(object.optString("module_type_nm"));
                            dataItem.setmStrMeidaType(object.optString("module_type"));
                            dataItem.setmStrMeidaPcPatch(object.optString("pic_path"));
                            LogUtil.debug("object.optString=="+object.optString("pic_path"));
                            dataItem.setmStrMeidaIcoPath(object.optString("ico_path"));
                            mListFocusMedia.add(dataItem);
                        }
                    }
                }
                this.setmListFocusMedia(mListFocusMedia);
            }
            else {
                this.setmListFocusMedia(mListFocusMedia);
            }
            flag = PARSE_JSON_SUCCESS;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        return flag;
        
    }
    
    /**
     * As a non-static inner class, each record holds a reference to its enclosing
     * FocusMediaEntity, and Java serialization writes that reference along with it.
     */
    public class FocusMediaData implements Serializable
    {
        private String mStrMediaName;
        private String mStrMediaId;
        private String mStrMMId;
        private String mStrMeidaIcoPath;
        private String mStrMeidaPcPatch;
        private String mStrMeidaType;
        
        public String getmStrMediaName()
        {
            return mStrMediaName;
        }
        
        public void setmStrMediaName(String mStrMediaName)
        {
            this.mStrMediaName = mStrMediaName;
        }
        
        public String getmStrMediaId()
        {
            return mStrMediaId;
        }
        
        public void setmStrMediaId(String mStrMediaId)
        {
            this.mStrMediaId = mStrMediaId;
        }
        
        public String getmStrMeidaIcoPath()
        {
            return mStrMeidaIcoPath;
        }
        
        public void setmStrMeidaIcoPath(String mStrMeidaIcoPath)
        {
            this.mStrMeidaIcoPath = mStrMeidaIcoPath;
        }
        
        public String getmStrMMId()
        {
            return mStrMMId;
        }
        
        public void setmStrMMId(String mStrMMId)
        {
            this.mStrMMId = mStrMMId;
        }
        
        public String getmStrMeidaType()
        {
            return mStrMeidaType;
        }
        
        public void setmStrMeidaType(String mStrMeidaType)
        {
            this.mStrMeidaType = mStrMeidaType;
        }
        
        public String getmStrMeidaPcPatch()
        {
            return mStrMeidaPcPatch;
        }
        
        public void setmStrMeidaPcPatch(String mStrMeidaPcPatch)
        {
            this.mStrMeidaPcPatch = mStrMeidaPcPatch;
        }
        
    }
    
    public ArrayList<FocusMediaData> getmListFocusMedia()
    {
        return mListFocusMedia;
    }
    
    public void setmListFocusMedia(ArrayList<FocusMediaData> mListFocusMedia)
    {
        this.mListFocusMedia = mListFocusMedia;
    }
    
}
