/*
 * Serializable holder for eight strings describing one entry, each with a getter and setter;
 * nothing is validated, so fields are null until set.
 */
package com.example.mediaproject.entity;

import java.io.Serializable;

public class SubContentPPT implements Serializable {

	/**
	 * Fixed at 1 so that instances serialized before a compatible change, such as an added field,
	 * still deserialize; changing it makes older data unreadable.
	 */
	private static final long serialVersionUID = 1L;
	
	private String module_type;
	private String mm_id;
	private String user_id;
	private String mm_time;
	private String mm_view_img;
	private String mm_price_img;
	private String mm_view_path;
	private String mIconURl;
	
	
	public SubContentPPT(){
        super();
    }

    /**
     * Delegates to the no-argument constructor, so every field starts null and must be set through
     * the setters.
     */
    public SubContentPPT(String path){
        this();
    }

    public String getMm_price_img() {
		return mm_price_img;
	}

	public void setMm_price_img(String mm_price_img) {
		this.mm_price_img = mm_price_img;
	}

	public String getMm_view_img() {
		return mm_view_img;
	}

	public void setMm_view_img(String mm_view_img) {
		this.mm_view_img = mm_view_img;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getMm_id() {
		return mm_id;
	}

	public void setMm_id(String mmId) {
		this.mm_id = mmId;
	}

	public String getModule_type() {
		return module_type;
	}

	public void setModule_type(String moduleType) {
		this.module_type = moduleType;
	}

	public String getMm_time() {
		return mm_time;
	}

	public void setMm_time(String mmTime) {
		this.mm_time = mmTime;
	}

	public String getMm_view_path() {
		return mm_view_path;
	}

	public void setMm_view_path(String mmViewPath) {
		this.mm_view_path = mmViewPath;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * @return the mIconURl
	 */
	public String getmIconURl() {
		return mIconURl;
	}
	/**
	 * @param mIconURl the mIconURl to set
	 */
	public void setmIconURl(String mIconURl) {
		this.mIconURl = mIconURl;
	}

}
