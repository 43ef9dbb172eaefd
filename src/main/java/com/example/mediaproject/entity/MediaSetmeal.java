/*
 * Holds a response made of an int ret, a text msg and a data object whose items list carries one
 * ItemsEntity per record, all as plain settable fields. Nothing here parses, checks or converts
 * input, so every getter returns exactly what was last set, or null (0 for ret) before that. Both
 * nested classes are static, so each can be built and serialized on its own without an outer
 * instance.
 */
package com.example.mediaproject.entity;

import java.io.Serializable;
import java.util.List;

public class MediaSetmeal implements Serializable {

	/**
	 * Fixed number for Java serialization; only the outer class declares one, so the nested
	 * classes get a number computed from their shape, which changes whenever their fields change.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as an int here, unlike the order parsers in this package, which read ret as text and
	 * compare it with "0".
	 */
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
		 * Holds the caller's list itself, not a copy, so later changes to that list show through
		 * getItems; it is null until set and serializes only if the runtime list type is
		 * serializable.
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
			 * Every field is a String, including those holding dates, values and order keys, so
			 * any date arithmetic or numeric comparison must convert them first.
			 */
			private String mp_id;
			private String mp_name;
			private String mp_comment;
			private String mp_begin_date;
			private String mp_end_date;
			private String mp_value;
			private String mp_area;
			private String mp_person;
			private String mp_path;
			private String user_id;
			private String mp_time;
			private String suit;
			private String ico_path;
			private String pic_path;
			private String recommend;
			private String status;
			private String mp_price_path;
			private String mp_img_path;
			/**
			 * Stored as text, so sorting items by this value as a String compares characters: "10"
			 * comes before "9".
			 */
			private String orderby;
			public String getIco_path() {
				return ico_path;
			}
			public void setIco_path(String ico_path) {
				this.ico_path = ico_path;
			}
			public String getPic_path() {
				return pic_path;
			}
			public void setPic_path(String pic_path) {
				this.pic_path = pic_path;
			}
			public String getRecommend() {
				return recommend;
			}
			public void setRecommend(String recommend) {
				this.recommend = recommend;
			}
			public String getOrderby() {
				return orderby;
			}
			public void setOrderby(String orderby) {
				this.orderby = orderby;
			}
			public String getStatus() {
				return status;
			}
			public void setStatus(String status) {
				this.status = status;
			}
			public String getMp_img_path() {
				return mp_img_path;
			}
			public void setMp_img_path(String mp_img_path) {
				this.mp_img_path = mp_img_path;
			}

			public String getMp_id() {
				return mp_id;
			}
			public void setMp_id(String mp_id) {
				this.mp_id = mp_id;
			}
			public String getMp_name() {
				return mp_name;
			}
			public void setMp_name(String mp_name) {
				this.mp_name = mp_name;
			}
			public String getMp_comment() {
				return mp_comment;
			}
			public void setMp_comment(String mp_comment) {
				this.mp_comment = mp_comment;
			}
			public String getMp_begin_date() {
				return mp_begin_date;
			}
			public void setMp_begin_date(String mp_begin_date) {
				this.mp_begin_date = mp_begin_date;
			}
			public String getMp_end_date() {
				return mp_end_date;
			}
			public void setMp_end_date(String mp_end_date) {
				this.mp_end_date = mp_end_date;
			}
			public String getMp_value() {
				return mp_value;
			}
			public void setMp_value(String mp_value) {
				this.mp_value = mp_value;
			}
			public String getMp_area() {
				return mp_area;
			}
			public void setMp_area(String mp_area) {
				this.mp_area = mp_area;
			}
			public String getMp_person() {
				return mp_person;
			}
			public void setMp_person(String mp_person) {
				this.mp_person = mp_person;
			}
			public String getMp_path() {
				return mp_path;
			}
			public void setMp_path(String mp_path) {
				this.mp_path = mp_path;
			}
			public String getUser_id() {
				return user_id;
			}
			public void setUser_id(String user_id) {
				this.user_id = user_id;
			}
			public String getMp_time() {
				return mp_time;
			}
			public void setMp_time(String mp_time) {
				this.mp_time = mp_time;
			}
			public String getSuit() {
				return suit;
			}
			public void setSuit(String suit) {
				this.suit = suit;
			}
			public String getMp_price_path() {
				return mp_price_path;
			}
			public void setMp_price_path(String mp_price_path) {
				this.mp_price_path = mp_price_path;
			}

		}
	}
}
