package com.norratec.artifact.util;

import android.net.Uri;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.norratec.artifact.utils.Urls;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;

/**
 * Sends page views and events to the count log (GET CountlogApi/writeLog), fire-and-forget.
 */
public class LogReporter {

    private static final int TYPE_PAGE_VIEW = 1;

    public static void sendPageViewLog(String referrer, String pageId, String itemId) {
        sendEventLog(referrer, TYPE_PAGE_VIEW, pageId, itemId, pageId);
    }

    /** itemId: the id of what was acted on, a String or (for a tag) an int; may be null. */
    public static void sendEventLog(String referrer, int type, String pageId, Object itemId, String eventId) {
        String url = Urls.COUNT_LOG_URL + "?token=" + UserPrefs.getToken() + "&flag=app&from=" + encode(eventId)
                + "&v=" + UserPrefs.getVersion() + "&cityid=" + UserPrefs.getCityId() + "&uid=" + UserPrefs.getUid()
                + "&type=" + type + "&referrer=" + encode(referrer) + "&page=" + encode(pageId) + "&id=" + encode(itemId);
        HttpRequest.send(new HttpRequestParams(HttpMethod.GET, url, null));
    }

    private static String encode(Object value) {
        return value == null ? "" : Uri.encode(String.valueOf(value));
    }
}
