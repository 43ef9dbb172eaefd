/*
 * Stores the signed-in user's profile, login state and display settings in one private
 * SharedPreferences file, with a setter and usually a getter per key. Each setter writes through
 * the single Editor created in the constructor and calls commit() at once, so the value is on disk
 * before the setter returns. Missing strings come back as "" for id, type and name but as null for
 * the other string keys, and missing ints as 0. clear() wipes the whole file, after which every
 * getter returns those defaults.
 */
package com.example.mediaproject.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 用户信息存储
 */
public class UserPreferences {

	private SharedPreferences preferences;
	/**
	 * One Editor is reused by all setters; since each setter commits right after its put, no edits
	 * stay pending between calls.
	 */
	private Editor editor;

	public UserPreferences(Context appContext) {
		// Android returns the same SharedPreferences object for a given name within a process, so
		// several UserPreferences instances share this data; renaming the file would make
		// previously stored values unreachable.
		this.preferences = appContext.getSharedPreferences(
				"cfcm_shared_prefer_LDPreferences", Context.MODE_PRIVATE);
		this.editor = this.preferences.edit();
	}

	/**
	 * 用户id
	 */
	public void setUserId(String value) {
		this.editor.putString("user_id", value);
		// commit() writes synchronously; its boolean result is not checked here.
		this.editor.commit();
	}

	public String getUserId() {
		// Defaults to "" rather than null, so callers can test isEmpty() to see that no user id
		// has been stored.
		return this.preferences.getString("user_id", "");
	}

	/**
	 * 用户类型
	 */
	public void setUserType(String value) {
		this.editor.putString("user_type", value);
		this.editor.commit();
	}

	public String getUserType() {
		return this.preferences.getString("user_type", "");
	}

	/**
	 * 用户名
	 */
	public void setUserName(String value) {
		this.editor.putString("user_name", value);
		this.editor.commit();
	}

	public String getUserName() {
		return this.preferences.getString("user_name", "");
	}

	/**
	 * 密码
	 */
	public void setUserPsw(String value) {
		this.editor.putString("user_psw", value);
		this.editor.commit();
	}

	/**
	 * 软件版本号
	 */
	public void setVersionCode(int value) {
		this.editor.putInt("version_code", value);
		this.editor.commit();
	}

	/**
	 * 登录标识，默认为0
	 */
	public int getLoginFlag() {
		// The key is spelled login_flage and setLoginFlag uses the same spelling; changing it in
		// only one place would make this getter always return 0.
		return this.preferences.getInt("login_flage", 0);
	}

	public void setLoginFlag(int value) {
		// putInt here matches getInt in getLoginFlag; if the key held another type, getInt would
		// throw ClassCastException.
		this.editor.putInt("login_flage", value);
		this.editor.commit();
	}

	/**
	 * 是否显示启动画面
	 */
	public void setShowAppPptFlag(int value) {
		this.editor.putInt("show_app_ppt_flage", value);
		this.editor.commit();
	}
	/**
	 * 更新配置信息的时间
	 */
	public String getUpdataConfigTime() {
		// Unlike getUserId, returns null when never set, so callers must check for null before
		// using the value; the same holds for the string getters below.
		return this.preferences.getString("updata_config_time", null);
	}

	public void setUpdataConfigTime(String value) {
		this.editor.putString("updata_config_time", value);
		this.editor.commit();
	}

	public String getCompanyName() {
		return this.preferences.getString("company_name", null);
	}

	public void setCompanyName(String value) {
		this.editor.putString("company_name", value);
		this.editor.commit();
	}

	public String getRealName() {
		return this.preferences.getString("real_name", null);
	}

	public void setRealName(String value) {
		this.editor.putString("real_name", value);
		this.editor.commit();
	}

	public String getUserSex() {
		return this.preferences.getString("user_sex", null);
	}

	public void setUserSex(String value) {
		this.editor.putString("user_sex", value);
		this.editor.commit();
	}

	public String getUserQq() {
		return this.preferences.getString("user_qq", null);
	}

	public void setUserQq(String value) {
		this.editor.putString("user_qq", value);
		this.editor.commit();
	}

	public String getUserEmail() {
		return this.preferences.getString("user_email", null);
	}

	public void setUserEmail(String value) {
		this.editor.putString("user_email", value);
		this.editor.commit();
	}

	public String getUserIndustry() {
		return this.preferences.getString("user_industry", null);
	}

	public void setUserIndustry(String value) {
		this.editor.putString("user_industry", value);
		this.editor.commit();
	}

	public String getArea() {
		return this.preferences.getString("area", null);
	}

	public void setArea(String value) {
		this.editor.putString("area", value);
		this.editor.commit();
	}

	public String getFocusType() {
		return this.preferences.getString("focus_type", null);
	}

	public void setFocusType(String value) {
		this.editor.putString("focus_type", value);
		this.editor.commit();
	}

	public String getFocusArea() {
		return this.preferences.getString("focus_area", null);
	}

	public void setFocusArea(String value) {
		this.editor.putString("focus_area", value);
		this.editor.commit();
	}

	/**
	 * 个人信息：选中的地域
	 */
	public void setUserInfoRegion(String value) {
		this.editor.putString("user_info_region", value);
		this.editor.commit();
	}

	public String getUserInfoRegion() {
		return this.preferences.getString("user_info_region", null);
	}

	/**
	 * 个人信息：选中的行业
	 */
	public void setUserInfoBusiness(String value) {
		this.editor.putString("user_info_business", value);
		this.editor.commit();
	}

	public String getUserInfoBusiness() {
		return this.preferences.getString("user_info_business", null);
	}

	/**
	 * 个人信息：选中的媒体类型
	 */
	public void setUserInfoMediaType(String value) {
		this.editor.putString("user_info_media_type", value);
		this.editor.commit();
	}

	public String getUserInfoMediaType() {
		return this.preferences.getString("user_info_media_type", null);
	}

	/**
	 * 个人信息：选中的媒体地域
	 */
	public void setUserInfoMediaRegion(String value) {
		this.editor.putString("user_info_media_region", value);
		this.editor.commit();
	}

	public String getUserInfoMediaRegion() {
		return this.preferences.getString("user_info_media_region", null);
	}

	/**
	 * 个人信息：选中的头像
	 */
	public void setUserInfoHead(String value) {
		this.editor.putString("user_info_head", value);
		this.editor.commit();
	}
	 
	public String getUserInfoHead() {
		return this.preferences.getString("user_info_head", null);
	}
	public void clear(){
		// Editor.clear() removes every key in this file, including user_id, the login flag and the
		// view settings; for example, after clear() getUserId() returns "", getCompanyName()
		// returns null and getViewApp() returns 0.
		this.editor.clear();
		this.editor.commit();
	}

	/**
	 * 界面显示配置
	 */
	public void setViewApp(int value) {
		this.editor.putInt("view_app", value);
		this.editor.commit();
	}

	public int getViewApp() {
		// Returns 0 when the value was never set or after clear().
		return this.preferences.getInt("view_app", 0);
	}

	public void setViewMedia(int value) {
		this.editor.putInt("view_media", value);
		this.editor.commit();
	}

	public int getViewMedia() {
		return this.preferences.getInt("view_media", 0);
	}
}
