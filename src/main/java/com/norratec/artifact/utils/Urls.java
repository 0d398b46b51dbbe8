/*
 * Endpoint addresses built on two bases: HTTP_URL for API calls and HTTP_H5_URL for web pages,
 * plus a separate download host. Interface fields are implicitly public static final, and
 * concatenations of constants are compile-time constants inlined into callers, so a change here
 * needs the callers to be recompiled.
 */
package com.norratec.artifact.utils;

/**
 * 接口文档
 *
 */
public interface Urls {

	/**
	 * 外网接口
	 */
	String HTTP_URL = "https://api.watchapp.example/";

    String SHARE_SALE_URL = HTTP_URL + "v2/TryActivityApi";
    String WECHAT_AUTH_URL = HTTP_URL + "oauth/getWechatAuth";
    String COUNT_LOG_URL = HTTP_URL + "CountlogApi/writeLog";
    String GET_COMMIT = HTTP_URL + "TryApi/Getcommit";
    
    String TRY_COMMIT = HTTP_URL + "TryApi/Trycommit";
    String TRY_PRAISE = HTTP_URL + "TryApi/Trypraise";
    String CAMERA_POSTER_URL = HTTP_URL + "Tryposters/Posters";   // 获取试戴相机相框等查询接口
    String CAMERA_Watermark_URL = HTTP_URL + "Trywatermark/Watermark"; // 水印参数接口
    String CAMERA_SAVE_URL = HTTP_URL + "wearTry/save";
    String TRY_WATCH_IMG_URL = HTTP_URL + "Trywatchimg/Pngimg";   // 获取腕表图片接口
    String SHARE_INPUT_URL = HTTP_URL + "share/input";
    
	/**
	 * 用户相关接口
	 */
	String USER_TOKEN_URL = HTTP_URL + "userApi/getUserAuth";
	String GET_USER_INFO_URL = HTTP_URL + "userApi/getCurrUserInfo";
    /**
     * Not built from HTTP_URL; it holds the same value as VERSION_URL.
     */
    String PACKAGE_URL = "http://dl.watchapp.example/";
    
	/**
	 * 选购相关接口
	 */
	String CHOOSE_CONDITION_URL = HTTP_URL + "searchApi/screen";  // 获取选腕表条件接口
	String CHOOSE_CONDITION_NUM_URL = HTTP_URL + "searchApi/screenNum";  // 获取选腕表条件数量接口
	String SEARCH_WATCH_FOR_BRAND_LIST = HTTP_URL + "searchApi/list";  // 获取品牌数据接口
	/**
	 * Resolves to the same address as SEARCH_WATCH_FOR_BRAND_LIST.
	 */
	String SEARCH_ALL_LIST = HTTP_URL + "searchApi/list";  // 获取品牌数据接口
	String CHOOSE_BRANDS_URL = HTTP_URL + "searchApi/screenPchile";  // 获取品牌数据接口
	
	//分享
	String SHARE_INFO_URL = HTTP_URL + "share/info";

	// 城市接口
	String CITY_LIST_URL = HTTP_URL + "region/cityList";
	String SET_CITY_URL = HTTP_URL + "region/setCity";

	String SAY_WATCH_LIST = HTTP_URL + "CousinSaidApi/ActivityList";
    String SQUARE_DATA_LIST = HTTP_URL + "TryApi/TryList";

	// 活动模块
	String ACTIVITY_LIST = HTTP_URL + "productActivityApi/activityList";
	String ACTIVITY_DETAIL_LIST = HTTP_URL + "v2/productActivityApi/getProductActivityDetails";


	/**
	 * H5Url
	 */
    String HTTP_H5_URL = "http://h5.watchapp.example/";
    // 我的试戴
    String PROFILE_TRY_H5_URL = HTTP_H5_URL + "profile/try";
    // 在线试戴
    String TRY_ONLINE_H5_URL = HTTP_H5_URL + "try";
    // 手表详情
    String CHOOSE_PRODUCT_H5_URL = HTTP_H5_URL + "mall/product/";

	// UserCenter
	String LOG_IN_URL = HTTP_H5_URL + "login";
	String PROFILE_H5_URL = HTTP_H5_URL + "profile";
	/**
	 * Uses the API base, not the H5 base, although it sits among the H5 entries.
	 */
	String HOME_CAROUSEL_URL = HTTP_URL   +   "v2/menuApi/focusImagesList";
	// 手表专区
	String CHOOSE_WATCH_H5_URL = HTTP_H5_URL + "mall/found";
    String CENTER_MENU_URL = HTTP_URL + "v2/menuApi/menuList";
    String APP_START_URL = HTTP_URL + "menuApi/appStartConfig";
    String ARTICLES_H5_URL = HTTP_H5_URL + "articles";
    
    // 设置渠道
    String CHANNEL_URL = HTTP_URL + "v2/AppTokenApi/SetChannel";
    String VERSION_URL = "http://dl.watchapp.example/";
}
