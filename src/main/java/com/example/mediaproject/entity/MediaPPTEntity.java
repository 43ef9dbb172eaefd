/*
 * Plain holder for values set by its callers, with no parsing of its own and no JsonEntity base.
 * Every field keeps its Java default (null or 0) until a setter runs.
 */
package com.example.mediaproject.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Media首页PPT和热卖媒体信息
 */
public class MediaPPTEntity implements Serializable {
    /**
     * Count and total are kept as strings, not numbers, exactly as they are set.
     */
    private String mStrCount;

    /**
     * ret is an int here, whereas MediaHotSell compares its ret as the string "0".
     */
    private int ret;
    private String mStrTotal;

    private int mIntImteType;
    private String mStrPptImgUrl;
    private String mStrMediaTitle;
    private String mStrMediaImgUrl;
    /**
     * Holds MediaItem records, so each element also references the MediaItem that parsed it; null
     * until setMedialist is called.
     */
    private ArrayList<MediaItem.MediaItemData> medialist = null;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getmIntImteType() {
        return mIntImteType;
    }

    public void setmIntImteType(int mIntImteType) {
        this.mIntImteType = mIntImteType;
    }

    public String getmStrPptImgUrl() {
        return mStrPptImgUrl;
    }

    public void setmStrPptImgUrl(String mStrPptImgUrl) {
        this.mStrPptImgUrl = mStrPptImgUrl;
    }

    public String getmStrMediaImgUrl() {
        return mStrMediaImgUrl;
    }

    public void setmStrMediaImgUrl(String mStrMediaImgUrl) {
        this.mStrMediaImgUrl = mStrMediaImgUrl;
    }

    public String getmStrMediaTitle() {
        return mStrMediaTitle;
    }

    public void setmStrMediaTitle(String mStrMediaTitle) {
        this.mStrMediaTitle = mStrMediaTitle;
    }

    public ArrayList<MediaItem.MediaItemData> getMedialist() {
        return medialist;
    }

    public void setMedialist(ArrayList<MediaItem.MediaItemData> medialist) {
        this.medialist = medialist;
    }

    public String getmStrTotal() {
        return mStrTotal;
    }

    public void setmStrTotal(String mStrTotal) {
        this.mStrTotal = mStrTotal;
    }

    public String getmStrCount() {
        return mStrCount;
    }

    public void setmStrCount(String mStrCount) {
        this.mStrCount = mStrCount;
    }
}
