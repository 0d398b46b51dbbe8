/*
 * Fills AddImageLabelActivity's result list with LabelZoneBean entries from a region lookup. Only
 * a reply to an empty-keyword request is cached in activity.labelZones, which SearchTextWatcher
 * later reuses to restore the full list without a new request. Keyword replies are shown but not
 * cached. The list adapter is created on the first reply and updated in place after that.
 */
package com.norratec.artifact.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.adapter.LabelZoneAdapter;
import com.norratec.artifact.bean.LabelZoneBean;
import com.norratec.artifact.bean.ResultBean;

import java.util.ArrayList;
import java.util.List;

class LabelZoneResultCallback extends HttpRequestCallBack<ResultBean> {

    final AddImageLabelActivity activity;
    final String keyword;

    LabelZoneResultCallback(AddImageLabelActivity activity, Parser parser, Class<ResultBean> clazz, String keyword) {
        super(parser, clazz);

        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    protected void handleError(HttpException error, String message) {

    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> response) {

        ResultBean bean = response.result;
        // A result whose string form is five characters or fewer, such as "[]" at two, is skipped
        // and leaves the current list on screen.
        if ("000".equals(bean.getErrcode()) && bean.getResult().toString().length() > 5) {
            List<LabelZoneBean> labelZones = JSON.parseArray(
                    bean.getResult().toString(), LabelZoneBean.class);

            if (TextUtils.isEmpty(keyword)) {

                if (activity.labelZones == null)
                    activity.labelZones = new ArrayList<LabelZoneBean>();

                // Clearing and refilling keeps the same list object rather than replacing it.
                activity.labelZones.clear();
                activity.labelZones.addAll(labelZones);
            }

            if (activity.labelAdapter == null) {
                activity.labelAdapter = new LabelZoneAdapter(activity, labelZones);
                activity.resultListView.setAdapter(activity.labelAdapter);
            } else {
                activity.labelAdapter.setItems(labelZones);
                activity.labelAdapter.notifyDataSetChanged();
            }
        }
    }
}
