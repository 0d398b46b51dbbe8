/*
 * Handles the ShareJson reply to a share info query from FeedDetailActivity. A network error shows
 * network_error, and any errcode other than "000" shows a fixed long message. Neither failure path
 * resets a flag or a view.
 */
package com.norratec.artifact.activity;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ShareJson;
import com.norratec.artifact.util.ToastUtils;

class ShareInfoCallBack extends HttpRequestCallBack<ShareJson> {
    final FeedDetailActivity activity;

    ShareInfoCallBack(FeedDetailActivity feeddetailactivity, Parser parser, Class clazz)
    {
        super(parser, clazz);
        activity = feeddetailactivity;
    }

    @Override
    protected void handleError(HttpException httpexception, String s)
    {
    	
        // Only a toast is shown here; shareCheck and the share popup keep their current values.
        ToastUtils.showToast(activity, R.string.network_error);
    }

    protected void handleResult(HttpResponseInfo<ShareJson> httpresponseinfo)
    {
    	ShareJson data=httpresponseinfo.result;
        // shareCheck reaches the activity and sharePopup only when errcode is "000" and a result
        // is present. Otherwise the previous value stays.
        if ("000".equals(data.getErrcode()))
        {
            if (data.getResult() != null)
            {
            	// shareCheck is stored on the activity first and then passed to setShareData, so
            	// both hold the same value.
            	activity.shareCheck=data.getResult().getCheck();
            	activity.sharePopup.setShareData(activity.shareCheck);
            }
        } else
        {
            ToastUtils.showLongMessage(activity, "\u67E5\u8BE2\u5206\u4EAB\u4FE1\u606F\u5931\u8D25");
        }
    }
}
