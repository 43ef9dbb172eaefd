package com.example.mediaproject.entity;

import java.io.Serializable;
import java.util.List;

public class MediaChooseIndustrytype implements Serializable {

    private int ret;
    private DataEntity data;
    private String msg;

    public int getRet() { return ret; }
    public DataEntity getData() { return data; }
    public String getMsg() { return msg; }

    public static class DataEntity implements Serializable {
        private List<ItemsEntity> items;

        public List<ItemsEntity> getItems() { return items; }

        public static class ItemsEntity implements Serializable {
            private String para_key;
            private String para_value;

            public String getPara_key() { return para_key; }
            public String getPara_value() { return para_value; }
        }
    }
}
