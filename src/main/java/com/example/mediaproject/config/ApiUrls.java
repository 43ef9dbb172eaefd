/*
 * Holds the app's server endpoint addresses as static strings, each built when the class loads by
 * joining baseUrl with one of three path prefixes and an action name. Fields are initialized in
 * declaration order, so baseUrl and the prefixes come first and every later field copies their
 * values at that moment. Assigning a new baseUrl at runtime leaves the already built URLs
 * unchanged. Callers read the fields directly and append their own query text where a URL ends in
 * ?, & or =.
 */
package com.example.mediaproject.config;

/**
 * The fields are public and not final, so any code can overwrite one URL without affecting the
 * others built from the same parts.
 */
public class ApiUrls {
		
		/**
		 * Ends with a slash, so every prefix below is written without a leading one; for example
		 * baseUrl + mobilePath + "getMedia.action" gives the host followed by
		 * erp/mobile/getMedia.action.
		 */
		public static String baseUrl = "http://app.media-service.example/";
		/**
		 * Prefix for act-style requests without the .action suffix; only collectUrl uses it.
		 */
		public static String actPath = "erp/app?act=";
		/**
		 * Ends in act=, so the action name appended after it becomes the value of the act query
		 * parameter; for example updateSysuser yields erp/app.action?act=updateSysuser.
		 */
		public static String actActionPath = "erp/app.action?act=";
		/**
		 * Prefix for the mobile endpoints, each of which appends a name ending in .action.
		 */
		public static String mobilePath = "erp/mobile/";
		/**
		 * 修改密码
		 * */
		public static String modifyPswdUrl = baseUrl + mobilePath
				+ "modifyPswd.action";	
		/**
		* 修改用户信息
		* */
		public static String modifyMobileUrl = baseUrl + mobilePath
		+ "modifyMobile.action";	
		/**
		 * 权限申请
		 * */
		public static String priviApplyUrl = baseUrl + mobilePath
				+ "priviApply.action";
		/**
		 * 获取所有媒体的主类型信息
		 * */
		public static String getAllMediaUrl = baseUrl + mobilePath
				+ "getAllMedia.action";
		/**
		 * 获取字典项
		 * */
		public static String getDicDataUrl = baseUrl + mobilePath
				+ "getDicData.action";
		/**
		 * 分页获取媒体列表信息
		 * */
		public static String getMediaUrl = baseUrl + mobilePath
				+ "getMedia.action";

		public static String getMajorStationListUrl = baseUrl + mobilePath
				+ "getMajorStationList.action";

		/**
		 * 根据指定模板生成媒体组计划
		 * */
		public static String getMediaPlanUrl = baseUrl + mobilePath
				+ "getMediaPlan.action";
		/**
		 * 获取所有媒体计划模板
		 * */
		public static String getMediaPlanListUrl = baseUrl + mobilePath
				+ "getMediaPlanList.action";

		public static String getHotSaleMediaUrl = baseUrl + mobilePath
				+ "getHotSaleMedia.action";

		public static String getPolybasicListUrl = baseUrl + mobilePath
				+ "getPolybasicList.action";

		public static String getCarouselListUrl = baseUrl + mobilePath
				+ "getCarouselList.action";

		/**
		 * Ends with & so the caller can append further key=value pairs after act=getMedia;
		 * getMediaActionUrl below is the same address without the &.
		 */
		public static String getMediaAmpUrl = baseUrl + actActionPath
				+ "getMedia&";

		public static String getMediaActionUrl = baseUrl + actActionPath
				+ "getMedia";

		/** 选择应用APK下载 **/
		public static String appDownloadUrl = baseUrl
				+ "erp/appDownload.action";

		/**
		 * The file name is appended directly after filename=, so any URL encoding of it is left to
		 * the caller.
		 */
		public static String downloadUrl = baseUrl + "erp/download.action?filename=";

		/**
		 * This and the following mobile URLs end in ?, so a query string such as a=1&b=2 is
		 * appended with no extra separator.
		 */
		public static String viewPayUrl = baseUrl + mobilePath
				+ "viewPay.action?";

		public static String toPayFeeUrl = baseUrl + mobilePath
				+ "toPayFee.action?";

		public static String updateOrderCompanyUrl = baseUrl + mobilePath
				+ "updateOrderCompany.action?";

		public static String updateOrderStateUrl = baseUrl + mobilePath
				+ "updateOrderState.action?";

		public static String delOrderItemUrl = baseUrl + mobilePath
				+ "delOrderItem.action?";

		public static String getMediaOrderInfoUrl = baseUrl + mobilePath
				+ "getMediaOrderInfo.action?";

		public static String uploadUrl = baseUrl + mobilePath + "upload.action?";

		public static String contractSearchUrl = baseUrl + mobilePath
				+ "contractSearch.action?";

		public static String contractUpdateUrl = baseUrl + mobilePath
				+ "contractUpdate.action?";

		public static String getOrderItemsUrl = baseUrl + mobilePath
				+ "getOrderItems.action?";

		public static String getOrderGroupsUrl = baseUrl + mobilePath
				+ "getOrderGroups.action?";

		public static String getOrdersUrl = baseUrl + mobilePath
				+ "getOrders.action?";

		public static String orderAddUrl = baseUrl + mobilePath
				+ "orderAdd.action?";

		public static String shoppingAddUrl = baseUrl + mobilePath
				+ "shoppingAdd.action?";

		public static String getShoppingCarUrl = baseUrl + mobilePath
				+ "getShopping_Car.action?";

		public static String updateSysuserUrl = baseUrl + actActionPath
				+ "updateSysuser";

		public static String getCommparaUrl = baseUrl + actActionPath
				+ "getCommpara";

		/**
		 * Same address as uploadUrl without the trailing ?, but written out in full instead of
		 * through mobilePath, so a change to mobilePath does not reach it.
		 */
		public static String mobileUploadUrl = baseUrl + "erp/mobile/upload.action";

		
		/** 	基址             **/
		public static String ercBaseUrl = baseUrl + "erp/";
		
		/** 登录 **/
		public static String loginUrl = baseUrl + actActionPath + "login&";

		/**
		 * 根据媒体ID获取对应的计划模板信息
		 * **/
		public static String getMediaModulePlanUrl = baseUrl + actActionPath
				+ "getMediaModulePlan";
		/**
		 * 获取地级市信息
		 * */
		public static String getAreaUrl = baseUrl + actActionPath + "getArea";

		/**
		 * 媒体排期
		 * */
		public static String insertUrl = baseUrl + actActionPath + "insert";
		/**
		 * Shares the erp/app.action?act= prefix with insertUrl and differs only in the act value.
		 */
		public static String updateUrl = baseUrl + actActionPath + "update";

		/**
		 * 收藏
		 * */
		public static String collectUrl = baseUrl + actPath + "collect";
		
		/**
		 *  用户注册
		 * */
		public static String mobileRegisterUrl = baseUrl + mobilePath + "mobileRegister.action";


		/**
		 * 获取用户浏览媒体信息历史访问
		 * */
		public static String getUserHistoryUrl = baseUrl + actActionPath
				+ "getUserHistory";

		/**
		 * 添加单个媒体收藏
		 * */
		public static String addCollectUrl = baseUrl + actActionPath
				+ "addCollect";

		/**
		 * 用户进行收藏取消（删除）
		 * **/
		public static String delCollectUrl = baseUrl + actActionPath
				+ "delCollect";

		/**
		 * 获取用户收藏的媒体列表
		 * */
		public static String getCollectUrl = baseUrl + actActionPath
				+ "getCollect";

		public static String delCollectByUserUrl = baseUrl + actActionPath
				+ "delCollectByUser";

		/**
		 * 获取验证码
		 * **/
		public static String getValidateCodeUrl = baseUrl + mobilePath + "getValidateCode.action";

		/**
		 * 意见反馈
		 * **/
		public static String feedbackUrl = baseUrl + actActionPath
				+ "feedback";
		/**
		 * 重置密码
		 * **/
		public static String resavePaswUrl = baseUrl + actActionPath + "resavePasw";

		/**
		 * 保存客户需求信息
		 * **/
		public static String insertCRUrl = baseUrl + actActionPath
				+ "insertCR";

		/**
		 * 修改更新
		 * **/
		public static String updateCRUrl = baseUrl + actActionPath
				+ "updateCR";

		/**
		 * 根据用户获取该用户的客户需求信息
		 * **/
		public static String getRequireUrl = baseUrl + actActionPath
				+ "getRequire";
		/**
		 * 根据条件生成指定媒体计划信息
		 * */
		public static String getMediaPlanActUrl = baseUrl + actActionPath
		+ "getMediaPlan";
		/**
		 * 新闻
		 * **/
		public static String getNewsUrl = baseUrl + mobilePath + "getNews.action";

		/**
		 * 获取程序更新版本
		 * **/
		public static String getVersionUrl = baseUrl + actActionPath
		+ "getVersion";

		/**
		 * 获取统一的媒介展位的上传地址
		 *
		 */
		public static String uploadDirUrl = baseUrl + "erp/upload/";
		
		/**
		 * 某个新闻的支持显示详细信息的url路径
		 * 
		 */
		public static String newsDetailUrl = baseUrl + mobilePath + "news.action?n_id=";
		
		/**
		 * 某个媒体计划的支持显示详细信息的url路径
		 * 
		 */
		public static String mediaPlanDetailUrl = baseUrl + mobilePath + "mediaPlan.action?mp_id=";
		
		/**
		 * 获取指定模块的url路径，
		 * 
		 */
		public static String mediaModuleUrl = baseUrl + mobilePath + "mediaModule.action?module_type=";
		
		/**
		 * 获取项目配置信息
		 *
		 */
		public static String getConfigsUrl = baseUrl + actActionPath + "getConfigs";
		
		/**
		 * 根据坐标获取媒体信息
		 *
		 */
		public static String getMediaByCoordUrl = baseUrl + actActionPath + "getMediaByCoord";
		
		
		/**
		 * 获取电影播放路径
		 * 
		 */
		public static String movieUrl = baseUrl + "erp/inc/movie/movie.mp4";
		
		/**
		 * 案例页面
		 * 
		 */
		public static String caseUrl = baseUrl + mobilePath + "case.action";
		
		/**
		 * Page addresses under erp/mobile/ with no query part, unlike the endpoints above that end
		 * in ?.
		 */
		public static String aboutUrl = baseUrl + mobilePath + "about.action";
		
		public static String joinusUrl = baseUrl + mobilePath + "joinus.action";
		
		public static String tojoinUrl = baseUrl + mobilePath + "tojoin.action";
    	
        

}
