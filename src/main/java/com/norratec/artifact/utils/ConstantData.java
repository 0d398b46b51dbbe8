/*
 * Holds process-wide display size fields and image size constants. postCountData sends a
 * fire-and-forget GET to the count log endpoint; its query string is built from the stored token,
 * version, city id and user id plus the from value.
 */
package com.norratec.artifact.utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequestParams;
import com.palm6.framework.http.response.HttpResponseInfo;

public class ConstantData {
    
    /**
     * Static ints start at 0 until something assigns them.
     */
    public static int displayWidthPixels, displayHeightPixels; 
    // 最终的API的版本号
    public static final String API_VERSION = "1.0";
    
    public static final int SMALL_IMAGE_WIDTH = 110;
    
    public static final int SMALL_IMAGE_HEIGHT = 110;
    
    public static void postCountData(final String from) {
    	HttpRequest.HttpMethod requestMethod = com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET;     //访问方式
        // UserUtils supplies empty strings for a missing token or version and "0" for a missing
        // city or user id, so every parameter is always present.
        String requestUrl = Urls.COUNT_LOG_URL + "?token=" + UserUtils.getToken() + "&flag=app&from=" + from +"&v=" 
        							+ UserUtils.getVersion() + "&cityid=" + UserUtils.getCityId() + "&uid=" + UserUtils.getUserId();
        
        // Both handlers are empty, so the response and any failure are discarded.
        HttpRequestCallBack<String> requestCallBack = new HttpRequestCallBack<String>(new JsonParser(), String.class) {
            protected void handleResult(HttpResponseInfo<String> info) {
            	
            }

            @Override
            protected void handleError(HttpException error, String msg) {

            }
        };
        //回调

        HttpRequestParams params = new HttpRequestParams(requestMethod, requestUrl, requestCallBack);
        com.palm6.framework.http.request.HttpRequest.send(params);
    }
}
