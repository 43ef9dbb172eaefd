package com.example.mediaproject.entity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.Serializable;

/**
 * Answer of a picture upload: the stored file's path.
 */
public class MediaPicResponse implements Serializable {
    private int ret;
    private String msg;
    private String path;

    public int getRet() { return ret; }
    public String getMsg() { return msg; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }

    /**
     * Reads an upload answer. An empty or unreadable body gives null.
     */
    public static MediaPicResponse parse(String json) {
        try {
            return new Gson().fromJson(json, MediaPicResponse.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
