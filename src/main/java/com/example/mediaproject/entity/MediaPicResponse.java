package com.example.mediaproject.entity;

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
}
