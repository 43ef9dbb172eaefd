/*
 * Serializable bean with getters and setters for three String fields, and no logic.
 */
package com.example.mediaproject.entity;

import java.io.Serializable;

/**
 * 媒体使用记录: customer and up/down dates of one usage.
 */
public class MediaMsg implements Serializable {
    private String custom_name;
    /**
     * Dates are stored as given. Nothing here parses them or checks that up_time comes before
     * down_time.
     */
    private String up_time;
    private String down_time;

    public String getCustom_name() { return custom_name; }
    public void setCustom_name(String custom_name) { this.custom_name = custom_name; }
    public String getUp_time() { return up_time; }
    public void setUp_time(String up_time) { this.up_time = up_time; }
    public String getDown_time() { return down_time; }
    public void setDown_time(String down_time) { this.down_time = down_time; }
}
