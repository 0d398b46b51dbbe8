/*
 * Fills the series option list of FilterConditionView2 from a server reply. On errcode "000" it
 * builds a new SeriesAdapter from the list, restores the selection from view.seriesId, installs
 * the adapter on optionList and hides seriesPanel. Any other errcode shows one failure message.
 */
package com.norratec.artifact.view.choosewatch;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.SeriesAdapter;
import com.norratec.artifact.bean.ChooseSeriesPopJson;
import com.norratec.artifact.bean.SeriesBean;
import com.norratec.artifact.util.ToastUtils;

import java.util.List;

/**
 * xUtils回调函数，加载系列列表展示
 *
 */
class WatchFilterSeriesCallback extends HttpRequestCallBack<ChooseSeriesPopJson> {

    final FilterConditionView2 view;

    WatchFilterSeriesCallback(FilterConditionView2 view, Parser parser, Class<?> clazz) {
        super(parser,clazz);
        this.view = view;
    }

    @Override
    protected void handleError(HttpException error, String msg) {
        ToastUtils.showToast(view.getContext(), R.string.network_error);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ChooseSeriesPopJson> result) {
        ChooseSeriesPopJson seriesJson = result.result;
        String errcode = seriesJson.getErrcode();
        if("000".equals(errcode)) {
            List<SeriesBean> seriesList = seriesJson.getResult();
            // The new adapter replaces view.seriesAdapter, so the series click and reset
            // listeners, which read that field, then use it. Installing it on optionList also
            // makes that list's items SeriesBean, which the series click listener casts to. No
            // notifyDataSetChanged is called here because setAdapter installs a new adapter.
            view.seriesAdapter = new SeriesAdapter(view.getContext(), seriesList);
            view.seriesAdapter.setSelectedId(view.seriesId);
            view.optionList.setAdapter(view.seriesAdapter);
            view.seriesPanel.setVisibility(View.GONE);
        }else {
            ToastUtils.showShortMessage(view.getContext(), "查询系列失败");
        }
    }
}
