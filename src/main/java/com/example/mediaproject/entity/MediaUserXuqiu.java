/*
 * Mirrors the same ret, msg and data-with-items shape, here with cr_ fields on each item. All
 * values are stored as given, with no parsing or checks, and getters return null (0 for ret) until
 * the matching setter runs. The nested classes are static, so an ItemsEntity can exist and be
 * serialized without its enclosing objects.
 */
package com.example.mediaproject.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serialized form's version number is computed from the
 * class shape and changes when its fields or methods change.
 */
public class MediaUserXuqiu implements Serializable {
	private int ret;
	private DataEntity data;
	private String msg;
	public void setRet(int ret) {
		this.ret = ret;
	}
	public void setData(DataEntity data) {
		this.data = data;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public int getRet() {
		return ret;
	}
	public DataEntity getData() {
		return data;
	}
	public String getMsg() {
		return msg;
	}

	public static class DataEntity implements Serializable{
		/**
		 * The caller's list is kept as is, not copied, so changes made to it later show through
		 * getItems.
		 */
		private List<ItemsEntity> items;
		public void setItems(List<ItemsEntity> items) {
			this.items = items;
		}
		public List<ItemsEntity> getItems() {
			return items;
		}
		public static class ItemsEntity implements Serializable{

			/**
			 * cr_begin_date, cr_end_date and cr_budget are kept as text like every other field
			 * here, so any date arithmetic or budget comparison must parse them first.
			 */
			private String cr_id;
			private String cr_time;
			private String cr_publisher;
			private String cr_contact;
			private String cr_contact_phone;
			private String cr_begin_date;
			private String cr_end_date;
			private String cr_industry;
			private String cr_media_type;
			private String cr_budget;
			private String cr_comment;
			public String getCr_begin_date() {
				return cr_begin_date;
			}
			public void setCr_begin_date(String cr_begin_date) {
				this.cr_begin_date = cr_begin_date;
			}
			public String getCr_budget() {
				return cr_budget;
			}
			public void setCr_budget(String cr_budget) {
				this.cr_budget = cr_budget;
			}
			public String getCr_comment() {
				return cr_comment;
			}
			public void setCr_comment(String cr_comment) {
				this.cr_comment = cr_comment;
			}
			public String getCr_contact() {
				return cr_contact;
			}
			public void setCr_contact(String cr_contact) {
				this.cr_contact = cr_contact;
			}
			public String getCr_contact_phone() {
				return cr_contact_phone;
			}
			public void setCr_contact_phone(String cr_contact_phone) {
				this.cr_contact_phone = cr_contact_phone;
			}
			public String getCr_end_date() {
				return cr_end_date;
			}
			public void setCr_end_date(String cr_end_date) {
				this.cr_end_date = cr_end_date;
			}
			public String getCr_id() {
				return cr_id;
			}
			public void setCr_id(String cr_id) {
				this.cr_id = cr_id;
			}
			public String getCr_industry() {
				return cr_industry;
			}
			public void setCr_industry(String cr_industry) {
				this.cr_industry = cr_industry;
			}
			public String getCr_media_type() {
				return cr_media_type;
			}
			public void setCr_media_type(String cr_media_type) {
				this.cr_media_type = cr_media_type;
			}
			public String getCr_publisher() {
				return cr_publisher;
			}
			public void setCr_publisher(String cr_publisher) {
				this.cr_publisher = cr_publisher;
			}
			public String getCr_time() {
				return cr_time;
			}
			public void setCr_time(String cr_time) {
				this.cr_time = cr_time;
			}

		}
	}
}
