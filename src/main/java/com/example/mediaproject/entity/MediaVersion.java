/*
 * Same ret, msg and data-with-items holder, with each item carrying av_ fields and user ids.
 * Values are set and read back unchanged; only version_code is numeric and all the rest are text.
 */
package com.example.mediaproject.entity;

import java.io.Serializable;
import java.util.List;

public class MediaVersion implements Serializable {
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
		private List<ItemsEntity> items;
		public void setItems(List<ItemsEntity> items) {
			this.items = items;
		}
		public List<ItemsEntity> getItems() {
			return items;
		}
		/**
		 * Static and Serializable, so items can be passed around or serialized without the outer
		 * response; every String field is null until set.
		 */
		public static class ItemsEntity implements Serializable{
			private String user_id_nm;
			private String av_id;
			private String av_time;
			private String av_version_code;
			private String av_android_path;
			private String av_ios_path;
			private String av_comment;
			private String user_id;
			/**
			 * Kept apart from av_version_code: setting one never updates the other, so code that
			 * compares versions must choose one and fill it itself. It is 0 until set.
			 */
			private int version_code;
			public String getUser_id_nm() {
				return user_id_nm;
			}
			public void setUser_id_nm(String user_id_nm) {
				this.user_id_nm = user_id_nm;
			}

			public String getAv_id() {
				return av_id;
			}
			public void setAv_id(String av_id) {
				this.av_id = av_id;
			}
			public String getAv_time() {
				return av_time;
			}
			public void setAv_time(String av_time) {
				this.av_time = av_time;
			}
			public String getAv_version_code() {
				return av_version_code;
			}
			public void setAv_version_code(String av_version_code) {
				this.av_version_code = av_version_code;
			}
			public String getAv_android_path() {
				return av_android_path;
			}
			public void setAv_android_path(String av_android_path) {
				this.av_android_path = av_android_path;
			}
			public String getAv_ios_path() {
				return av_ios_path;
			}
			public void setAv_ios_path(String av_ios_path) {
				this.av_ios_path = av_ios_path;
			}
			public String getAv_comment() {
				return av_comment;
			}
			public void setAv_comment(String av_comment) {
				this.av_comment = av_comment;
			}
			public String getUser_id() {
				return user_id;
			}
			public void setUser_id(String user_id) {
				this.user_id = user_id;
			}
			public int getVersion_code() {
				return version_code;
			}
			public void setVersion_code(int version_code) {
				this.version_code = version_code;
			}

		}
	}
}
