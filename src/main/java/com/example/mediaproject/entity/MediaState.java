/*
 * Plain serializable holder of three text values, sort_no, para_value and para_key, with no logic;
 * because sort_no is text, ordering by it compares characters rather than numbers.
 */
package com.example.mediaproject.entity;

import java.io.Serializable;

public class MediaState implements Serializable {

	private String sort_no;
	private String para_value;
	private String para_key;
	public String getSort_no() {
		return sort_no;
	}
	public void setSort_no(String sort_no) {
		this.sort_no = sort_no;
	}
	public String getPara_value() {
		return para_value;
	}
	public void setPara_value(String para_value) {
		this.para_value = para_value;
	}
	public String getPara_key() {
		return para_key;
	}
	public void setPara_key(String para_key) {
		this.para_key = para_key;
	}


}
