/*
 * Handles the reply to the request that counts the models matching the chosen filter conditions in
 * WatchFilterActivity. ChooseConditionCallBack starts this request once the menu has loaded. On
 * success it ends loading and shows the search button labelled with the sum. On an error or a
 * non-success code it ends loading, shows the empty layout and shows a toast.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ChooseConditionNumJson;
import com.norratec.artifact.bean.ConditionNum;
import com.norratec.artifact.util.ToastUtils;

class ConditionNumCallBack extends HttpRequestCallBack<ChooseConditionNumJson> {
    final WatchFilterActivity activity;

    ConditionNumCallBack(WatchFilterActivity activity, Parser parser, Class<ChooseConditionNumJson> clazz) {
        super(parser, clazz);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException arg0, String arg1) {
        activity.setLoadingVisibility(View.GONE);
        activity.setEmptyLayoutVisibility(View.VISIBLE);
        ToastUtils.showToast(activity, R.string.get_data_error);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ChooseConditionNumJson> responseInfo) {
        ChooseConditionNumJson rs = responseInfo.result;
        // As in the condition request, only "000" is treated as success.
        if ("000".equals(rs.getErrcode())) {
            activity.setLoadingVisibility(View.GONE);
            ConditionNum result = rs.getResult();
            activity.searchButton.setVisibility(View.VISIBLE);
            // The label embeds getSum() directly. For a sum of 12 the button reads 共 12 个型号符合条件.
            activity.searchButton.setText("共 " + result.getSum() + " 个型号符合条件");
        } else {
            activity.setLoadingVisibility(View.GONE);
            activity.setEmptyLayoutVisibility(View.VISIBLE);
            ToastUtils.showShortMessage(activity, "查询失败");
        }
    }

}
