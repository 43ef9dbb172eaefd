/*
 * Parses a paged media listing into detailed MediaItemData records and a parallel list of their
 * ids. parseJson reads data.items and fills one MediaItemData per element from about thirty keys.
 * It appends each item's med_id to collectlist in the same order, so index i in both lists refers
 * to the same item. totalRecords and totalPage come from the same data object, and a new call
 * replaces both lists. MediaLocation and MediaPPTEntity also hold lists of MediaItemData.
 */
package com.example.mediaproject.entity;

import java.io.Serializable;
import java.util.ArrayList;

import com.example.mediaproject.util.LogUtil;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 填装媒体item的类
 *
 */
public class MediaItem extends JsonEntity implements Serializable {

    /**
     * Null until the first parseJson call; afterwards a list, which stays empty when parsing fails
     * after the reset.
     */
    private ArrayList<MediaItemData> medialist = null;
    /**
     * Holds the med_id of each parsed item, index-aligned with medialist; duplicate ids in the
     * response are kept as they are.
     */
    private ArrayList<String> collectlist;
    /**
     * Points at the last item parsed, or at this initial empty instance when no items were read.
     */
    private MediaItemData myMediaItem = new MediaItemData();

    /**
     * Both default to 0 and are set by parseJson; optInt also gives 0 when a key is missing or not
     * numeric.
     */
    private int totalRecords, totalPage;

    /**
     * 解析JSON格式的媒体数据，成功返回1，失败返回0
     */
    @Override
    public int parseJson(String json) {
        LogUtil.debug("json11111111==" + json);
        // Any exception in the try block is caught and leaves this failure code. A missing data
        // object makes optJSONArray throw a NullPointerException, and an item that is not a JSON
        // object makes the cast throw ClassCastException.
        int result = PARSE_JSON_FAILED;
        try {
            // Both lists are replaced before the response is read, so after a failed parse they
            // are empty or partly filled, not the previous results.
            medialist = new ArrayList<MediaItemData>();
            medialist.clear();
            collectlist = new ArrayList<String>();
            JSONObject jsonObject = new JSONObject(json);
            JSONObject datajsonObject = jsonObject.optJSONObject("data");
            JSONArray itemsArray = datajsonObject.optJSONArray("items");
            setTotalRecords(datajsonObject.optInt("totalRecords"));
            setTotalPage(datajsonObject.optInt("totalPageNum"));
            // A missing or empty items array still gives success, with two empty lists.
            if (itemsArray != null && itemsArray.length() > 0) {
                for (int i = 0; i < itemsArray.length(); i++) {
                    myMediaItem = new MediaItemData();
                    // opt returns null only past the end of the array, which the loop bound rules
                    // out. A JSON null element is JSONObject.NULL, which fails the cast.
                    JSONObject mediaObject = (JSONObject) itemsArray.opt(i);
                    myMediaItem.setMedia_id(mediaObject.optString("med_id"));
                    myMediaItem.setMedianame(mediaObject.optString("med_name"));
                    myMediaItem.setLocation(mediaObject.optString("location"));
                    // price_year goes into inquotation and price_quarter into quarterquotation.
                    // optDouble gives NaN when a key is missing or not numeric, so these two can
                    // hold NaN but are never null after parsing.
                    myMediaItem.setInquotation(mediaObject
                            .optDouble("price_year"));
                    myMediaItem.setQuarterquotation(mediaObject
                            .optDouble("price_quarter"));
                    // isNull is true both for a missing key and for an explicit JSON null, so the
                    // monthly price falls back to 0.0 instead of NaN. For example,
                    // {"price_year":1200,"price_month":null} gives inquotation 1200.0,
                    // quarterquotation NaN and monthquotation 0.0.
                    if (mediaObject.isNull("price_month")) {
                        myMediaItem.setMonthquotation(0.00);
                    } else {
                        myMediaItem.setMonthquotation(mediaObject
                                .optDouble("price_month"));
                    }

                    // Several keys fill fields with different names: med_style_nm fills media,
                    // module_type_nm fills plate, med_state_nm fills sell and med_level_nm fills
                    // level.
                    myMediaItem.setMedia(mediaObject.optString("med_style_nm"));
                    myMediaItem.setImage_url(mediaObject.optString("now_pic"));
                    myMediaItem.setPlate(mediaObject.optString("module_type_nm"));
                    myMediaItem.setSell(mediaObject.optString("med_state_nm"));
                    myMediaItem.setLevel(mediaObject.optString("med_level_nm"));
                    myMediaItem.setShow_measure(mediaObject
                            .optString("show_measure"));
                    myMediaItem.setContacts_nm(mediaObject
                            .optString("contacts_nm"));
                    myMediaItem.setContacts_phone(mediaObject
                            .optString("contacts_phone"));
                    myMediaItem.setMed_collect(mediaObject
                            .optString("med_collect"));
                    // up_date fills updata and down_date fills downdata.
                    myMediaItem.setUpdata(mediaObject.optString("up_date"));
                    myMediaItem.setDowndata(mediaObject.optString("down_date"));
                    // med_style fills mStrMedStyle, not the med_style field, which this method
                    // leaves unset.
                    myMediaItem.setmStrMedStyle(mediaObject
                            .optString("med_style"));
                    myMediaItem.setHeight(mediaObject.optString("height"));
                    myMediaItem.setWidth(mediaObject.optString("width"));
                    myMediaItem.setCircle_num(mediaObject.optString("circle_num"));
                    myMediaItem.setCust_num(mediaObject.optString("cust_num"));
                    myMediaItem.setOne_time(mediaObject.optString("one_time"));
                    myMediaItem.setMake_fare(mediaObject.optString("make_fare"));
                    myMediaItem.setCore_area_nm(mediaObject
                            .optString("core_area_nm"));
                    myMediaItem.setOne_measure(mediaObject
                            .optString("one_measure"));
                    myMediaItem.setMed_num(mediaObject.optString("med_num"));
                    myMediaItem.setPub_time(mediaObject.optString("pub_time"));
                    myMediaItem.setMed_no(mediaObject.optString("med_no"));
                    myMediaItem.setLongitude(mediaObject.optString("longitude"));
                    myMediaItem.setLatitude(mediaObject.optString("latitude"));
                    // Likewise, med_state fills mStrMedState while the med_state field stays
                    // unset.
                    myMediaItem.setmStrMedState(mediaObject
                            .optString("med_state"));
                    // area_attr_nm fills the area_attr_nm field; mAreaAttrNm is not touched here.
                    myMediaItem.setArea_attr_nm(mediaObject
                            .optString("area_attr_nm"));
                    /* 是否收藏过 */
                    myMediaItem.setmStrIsCollection(mediaObject
                            .optString("isCollection"));
                    // The id is added in the same iteration as the item, so both lists grow
                    // together and keep the same length.
                    collectlist.add(mediaObject.optString("med_id"));
                    medialist.add(myMediaItem);
                }
            }
            setCollectlist(collectlist);
            setMedialist(medialist);
            // Reached only when every item was read; zero items still counts as success.
            result = PARSE_JSON_SUCCESS;
        } catch (Exception e) {
            // 解析失败时返回0
        }
        return result;
    }

    public MediaItemData getMyMediaItem() {
        return myMediaItem;
    }

    public void setMyMediaItem(MediaItemData myMediaItem) {
        this.myMediaItem = myMediaItem;
    }

    /**
     * Null before the first parseJson call; otherwise the list built by the most recent call.
     */
    public ArrayList<MediaItemData> getMedialist() {
        return medialist;
    }

    public void setMedialist(ArrayList<MediaItemData> medialist) {
        this.medialist = medialist;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Read together with getMedialist by index: element i here is the med_id of element i there.
     */
    public ArrayList<String> getCollectlist() {
        return collectlist;
    }

    public void setCollectlist(ArrayList<String> collectlist) {
        this.collectlist = collectlist;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    /**
     * One media record as filled by MediaItem.parseJson. Fields that parseJson never sets
     * (mediaimageurl, area, point, area_attr, core_area, med_state, med_style, module_type,
     * mAreaAttrNm, finalbitmap) stay null unless a caller sets them. As a non-static inner class,
     * each instance keeps a reference to the MediaItem that created it, so serializing a record
     * also writes that enclosing object.
     */
    public class MediaItemData implements Serializable {
        private String media_id, medianame, mediaimageurl, latitude, level,
                longitude, pub_time, med_num, one_time, make_fare, core_area_nm,
                area, contacts_phone, contacts_nm, show_measure, height,
                width, med_state, area_attr, area_attr_nm, med_style,
                module_type, core_area, med_no, circle_num, cust_num,
                one_measure;
        /**
         * Boxed Doubles are null on a fresh record, but after parseJson each holds a number,
         * possibly NaN for the year and quarter prices.
         */
        private Double inquotation, monthquotation, quarterquotation;
        private String media, sell, updata, downdata, plate, point, location,
                image_url, med_collect;
        private String mStrMedState;
        private String mAreaAttrNm, mStrMedStyle;
        /**
         * Not filled by parseJson; only setFinalbitmap assigns it.
         */
        private FinalBitmap finalbitmap;
        /**
         * Raw isCollection text from the response, or an empty string when the key is absent.
         */
        private String mStrIsCollection;

        public String getMed_no() {
            return med_no;
        }

        public void setMed_no(String med_no) {
            this.med_no = med_no;
        }

        public String getArea_attr() {
            return area_attr;
        }

        public void setArea_attr(String area_attr) {
            this.area_attr = area_attr;
        }

        public String getArea_attr_nm() {
            return area_attr_nm;
        }

        public void setArea_attr_nm(String area_attr_nm) {
            this.area_attr_nm = area_attr_nm;
        }

        public String getCore_area() {
            return core_area;
        }

        public void setCore_area(String core_area) {
            this.core_area = core_area;
        }

        public String getMed_state() {
            return med_state;
        }

        public void setMed_state(String med_state) {
            this.med_state = med_state;
        }

        public String getMed_style() {
            return med_style;
        }

        public void setMed_style(String med_style) {
            this.med_style = med_style;
        }

        public String getModule_type() {
            return module_type;
        }

        public void setModule_type(String module_type) {
            this.module_type = module_type;
        }

        public String getPub_time() {
            return pub_time;
        }

        public void setPub_time(String pub_time) {
            this.pub_time = pub_time;
        }

        public String getMed_num() {
            return med_num;
        }

        public void setMed_num(String med_num) {
            this.med_num = med_num;
        }

        public String getOne_measure() {
            return one_measure;
        }

        public void setOne_measure(String one_measure) {
            this.one_measure = one_measure;
        }

        public String getOne_time() {
            return one_time;
        }

        public void setOne_time(String one_time) {
            this.one_time = one_time;
        }

        public String getMake_fare() {
            return make_fare;
        }

        public void setMake_fare(String make_fare) {
            this.make_fare = make_fare;
        }

        public String getCore_area_nm() {
            return core_area_nm;
        }

        public void setCore_area_nm(String core_area_nm) {
            this.core_area_nm = core_area_nm;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getCircle_num() {
            return circle_num;
        }

        public void setCircle_num(String circle_num) {
            this.circle_num = circle_num;
        }

        public String getCust_num() {
            return cust_num;
        }

        public void setCust_num(String cust_num) {
            this.cust_num = cust_num;
        }

        public FinalBitmap getFinalbitmap() {
            return finalbitmap;
        }

        public void setFinalbitmap(FinalBitmap finalbitmap) {
            this.finalbitmap = finalbitmap;
        }

        public String getMed_collect() {
            return med_collect;
        }

        public void setMed_collect(String med_collect) {
            this.med_collect = med_collect;
        }

        public String getMedia_id() {
            return media_id;
        }

        public void setMedia_id(String media_id) {
            this.media_id = media_id;
        }

        public String getContacts_phone() {
            return contacts_phone;
        }

        public void setContacts_phone(String contacts_phone) {
            this.contacts_phone = contacts_phone;
        }

        public String getContacts_nm() {
            return contacts_nm;
        }

        public void setContacts_nm(String contacts_nm) {
            this.contacts_nm = contacts_nm;
        }

        public String getShow_measure() {
            return show_measure;
        }

        public void setShow_measure(String show_measure) {
            this.show_measure = show_measure;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getPlate() {
            return plate;
        }

        public void setPlate(String plate) {
            this.plate = plate;
        }

        /**
         * Holds the med_style_nm text, not the med_style code.
         */
        public String getMedia() {
            return media;
        }

        public void setMedia(String media) {
            this.media = media;
        }

        /**
         * Holds the med_state_nm text; the raw med_state value is in mStrMedState.
         */
        public String getSell() {
            return sell;
        }

        public void setSell(String sell) {
            this.sell = sell;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getMediaimageurl() {
            return mediaimageurl;
        }

        public void setMediaimageurl(String mediaimageurl) {
            this.mediaimageurl = mediaimageurl;
        }

        public String getMedianame() {
            return medianame;
        }

        public void setMedianame(String medianame) {
            this.medianame = medianame;
        }

        /**
         * Holds price_year from the response; there is no separate quotation key.
         */
        public Double getInquotation() {
            return inquotation;
        }

        public void setInquotation(Double inquotation) {
            this.inquotation = inquotation;
        }

        public Double getQuarterquotation() {
            return quarterquotation;
        }

        public void setQuarterquotation(Double quarterquotation) {
            this.quarterquotation = quarterquotation;
        }

        /**
         * Returns 0.0 when price_month was missing or null in the response.
         */
        public Double getMonthquotation() {
            return monthquotation;
        }

        public void setMonthquotation(Double monthquotation) {
            this.monthquotation = monthquotation;
        }

        /**
         * Holds the up_date value; downdata holds down_date in the same way.
         */
        public String getUpdata() {
            return updata;
        }

        public void setUpdata(String updata) {
            this.updata = updata;
        }

        public String getDowndata() {
            return downdata;
        }

        public void setDowndata(String downdata) {
            this.downdata = downdata;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getmStrMedState() {
            return mStrMedState;
        }

        public void setmStrMedState(String mStrMedState) {
            this.mStrMedState = mStrMedState;
        }

        /**
         * Not filled by parseJson, which stores area_attr_nm in the area_attr_nm field instead;
         * null unless set through the setter.
         */
        public String getmAreaAttrNm() {
            return mAreaAttrNm;
        }

        public void setmAreaAttrNm(String mAreaAttrNm) {
            this.mAreaAttrNm = mAreaAttrNm;
        }

        public String getmStrMedStyle() {
            return mStrMedStyle;
        }

        public void setmStrMedStyle(String mStrMedStyle) {
            this.mStrMedStyle = mStrMedStyle;
        }

        /**
         * Returns the isCollection text as the server sent it, without converting it to a boolean.
         */
        public String getmStrIsCollection() {
            return mStrIsCollection;
        }

        public void setmStrIsCollection(String mStrIsCollection) {
            this.mStrIsCollection = mStrIsCollection;
        }

    }

}
