/*
 * Serializable model of a news list reply: ret, msg and data.items. The items are an ArrayList of
 * entries, each holding n_id, n_title, n_time, n_content and view_path as Strings.
 */
package com.example.mediaproject.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MediaNews implements Serializable {

    private int ret;
    private DataEntity data;
    private String msg;

    public int getRet() { return ret; }
    public DataEntity getData() { return data; }
    public String getMsg() { return msg; }

    public static class DataEntity implements Serializable {
        private ArrayList<ItemsEntity> items;

        /**
         * Returns the concrete ArrayList itself, not a copy, so changes by the caller reach this
         * object.
         */
        public ArrayList<ItemsEntity> getItems() { return items; }

        public static class ItemsEntity implements Serializable {
            private String n_id;
            private String n_title;
            private String n_time;
            /**
             * Content and path are raw text; nothing here formats or checks them.
             */
            private String n_content;
            private String view_path;

            public String getN_id() { return n_id; }
            public String getN_title() { return n_title; }
            public String getN_time() { return n_time; }
            public String getN_content() { return n_content; }
            public String getView_path() { return view_path; }
        }
    }
}
