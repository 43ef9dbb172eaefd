/*
 * Serializable model of a category reply: ret, msg and data.items, a list of categories. Each
 * category has cat_id, cat_name, cat_level and up_cat_id. MediaChooseMedtype extends it unchanged.
 */
package com.example.mediaproject.entity;

import java.io.Serializable;
import java.util.List;

public class MediaChooseType implements Serializable {

    private int ret;
    private DataEntity data;
    private String msg;

    public int getRet() { return ret; }
    public DataEntity getData() { return data; }
    public String getMsg() { return msg; }

    public static class DataEntity implements Serializable {
        private List<ItemsEntity> items;

        /**
         * Hands out the stored list directly, and it is null if the reply held no items.
         */
        public List<ItemsEntity> getItems() { return items; }

        public static class ItemsEntity implements Serializable {
            private String cat_id;
            private String cat_name;
            /**
             * Level and parent id are Strings like the rest, so the caller must parse them before
             * any numeric comparison.
             */
            private String cat_level;
            private String up_cat_id;

            public String getCat_id() { return cat_id; }
            public String getCat_name() { return cat_name; }
            public String getCat_level() { return cat_level; }
            public String getUp_cat_id() { return up_cat_id; }
        }
    }
}
