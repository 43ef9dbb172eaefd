package com.example.mediaproject.entity;

import java.io.Serializable;
import java.util.List;

public class MediaChooseMedtype implements Serializable {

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
            private String cat_id;
            private String cat_name;

            public String getCat_id() { return cat_id; }
            public String getCat_name() { return cat_name; }
        }
    }
}
