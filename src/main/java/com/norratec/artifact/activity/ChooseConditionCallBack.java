/*
 * Handles the reply to the filter-condition request for WatchFilterActivity. On success it gives
 * the condition list to the activity to build its menu and then starts the count request, so the
 * count request is only made once a menu has loaded. On a transport error or a non-success code it
 * hides the loading view, shows the empty layout and shows a toast.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ChooseConditionJson;
import com.norratec.artifact.util.ToastUtils;

class ChooseConditionCallBack extends HttpRequestCallBack<ChooseConditionJson> {
    final WatchFilterActivity activity;

    ChooseConditionCallBack(WatchFilterActivity activity, Parser parser, Class<ChooseConditionJson> clazz) {
        super(parser, clazz);
        this.activity = activity;
    }

    /**
     * Any transport failure ends the loading state and leaves the empty layout visible. The
     * exception and message arguments are not read.
     */
    @Override
    protected void handleError(HttpException arg0, String arg1) {
        activity.setLoadingVisibility(View.GONE);
        activity.setEmptyLayoutVisibility(View.VISIBLE);
        ToastUtils.showToast(activity, R.string.get_data_error);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ChooseConditionJson> responseInfo) {
        ChooseConditionJson rs = responseInfo.result;
        // Only errcode "000" counts as success. Calling equals on the literal means a null errcode
        // takes the failure branch instead of throwing.
        if ("000".equals(rs.getErrcode())) {
            activity.loadConditionMenu(rs.getResult());
            activity.requestConditionCount();
        } else {
            activity.setLoadingVisibility(View.GONE);
            activity.setEmptyLayoutVisibility(View.VISIBLE);
            ToastUtils.showShortMessage(activity, "查询失败");
        }
    }

}
