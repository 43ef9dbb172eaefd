/*
 * Serializable reply model with ret, msg and data. Here data.items maps to one ItemsEntity, not a
 * list as in the dictionary replies.
 */
package com.example.mediaproject.entity;

import java.io.Serializable;

/**
 * Answer of a media add: data.items is one object holding the new med_id.
 */
public class MediaIDResponse implements Serializable {
    private int ret;
    private String msg;
    private DataEntity data;

    public int getRet() { return ret; }
    public String getMsg() { return msg; }
    public DataEntity getData() { return data; }

    public static class DataEntity implements Serializable {
        private ItemsEntity items;

        public ItemsEntity getItems() { return items; }

        public static class ItemsEntity implements Serializable {
            /**
             * The new id is kept as text, exactly as sent.
             */
            private String med_id;

            public String getMed_id() { return med_id; }
        }
    }
}
