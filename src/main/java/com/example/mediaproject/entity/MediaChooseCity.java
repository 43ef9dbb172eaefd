/*
 * Holds a city-list reply as plain objects: a numeric ret code, a message, and a data object whose
 * items list describes areas. Each area has an id, name, English name, parent area id, level, sort
 * number, and city and open flags. Every class here only stores and returns what its setters were
 * given. Here ret is an int, whereas the parseJson methods of the other entities read ret as a
 * string.
 */
package com.example.mediaproject.entity;

import java.io.Serializable;
import java.util.List;

public class MediaChooseCity implements Serializable{

	private int ret;
	private DataEntity data;
	private String msg;
	public void setRet(int ret){
		this.ret=ret;
	}
	public void setData(DataEntity data){
		this.data=data;
	}
	public void setMsg(String msg){
		this.msg=msg;
	}
	public int getRet(){
		return this.ret;
	}
	public DataEntity getData(){
		return this.data;
	}
	public String getMsg(){
		return this.msg;
	}

	/**
	 * Unlike the inner classes of the other entities, these static nested classes hold no
	 * reference to an enclosing instance. Each can therefore be created and serialized on its own.
	 */
	public static class DataEntity implements Serializable{

		private List<ItemsEntity> items;

		public void setItems(List<ItemsEntity> items){
			this.items=items;
		}
		public List<ItemsEntity> getItems(){
			return this.items;
		}

		public static class ItemsEntity implements Serializable{

			private String area_id;
			private String is_city;
			private String area_name;
			private String is_open;
			private String en_name;
			/**
			 * Kept as an int here, while ChooseParems keeps its sort_no as a String.
			 */
			private int sort_no;
			private String up_area_id;
			private String area_level;

			public void setArea_id(String area_id){
				this.area_id=area_id;
			}
			public void setIs_city(String is_city){
				this.is_city=is_city;
			}
			public void setArea_name(String area_name){
				this.area_name=area_name;
			}
			public void setIs_open(String is_open){
				this.is_open=is_open;
			}
			public void setEn_name(String en_name){
				this.en_name=en_name;
			}
			public void setSort_no(int sort_no){
				this.sort_no=sort_no;
			}
			public void setUp_area_id(String up_area_id){
				this.up_area_id=up_area_id;
			}
			public void setArea_level(String area_level){
				this.area_level=area_level;
			}
			public String getArea_id(){
				return this.area_id;
			}
			public String getIs_city(){
				return this.is_city;
			}
			public String getArea_name(){
				return this.area_name;
			}
			public String getIs_open(){
				return this.is_open;
			}
			public String getEn_name(){
				return this.en_name;
			}
			public int getSort_no(){
				return this.sort_no;
			}
			public String getUp_area_id(){
				return this.up_area_id;
			}
			public String getArea_level(){
				return this.area_level;
			}
		}
	}
}
