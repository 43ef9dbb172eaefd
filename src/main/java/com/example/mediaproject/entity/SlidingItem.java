/*
 * Holds eight strings with a getter and setter each and does no parsing or checking, so every
 * field stays null until set.
 */
package com.example.mediaproject.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding or
 * renaming members changes it and breaks reading instances serialized before.
 */
public class SlidingItem implements Serializable {
	private String cat_id;
	private String up_cat_id;
	private String sort_no;
	private String module_type;
	private String cat_name;
	private String cat_level;
	private String choosekey;
	private String choosevelue;
	public String getChoosekey() {
		return choosekey;
	}

	public void setChoosekey(String choosekey) {
		this.choosekey = choosekey;
	}

	public String getChoosevelue() {
		return choosevelue;
	}

	public void setChoosevelue(String choosevelue) {
		this.choosevelue = choosevelue;
	}

	public String getCat_id() {
		return cat_id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	public String getUp_cat_id() {
		return up_cat_id;
	}

	public void setUp_cat_id(String up_cat_id) {
		this.up_cat_id = up_cat_id;
	}

	public String getSort_no() {
		return sort_no;
	}

	public void setSort_no(String sort_no) {
		this.sort_no = sort_no;
	}

	public String getModule_type() {
		return module_type;
	}

	public void setModule_type(String module_type) {
		this.module_type = module_type;
	}

	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	public String getCat_level() {
		return cat_level;
	}

	public void setCat_level(String cat_level) {
		this.cat_level = cat_level;
	}

	

	
}
