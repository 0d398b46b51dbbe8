/*
 * Loads the series options of FilterConditionView from a server reply. On errcode "000" it puts
 * the new list into the existing seriesAdapter, restores the selection from view.seriesId and
 * hides seriesPanel. Every other errcode, "008" included, shows the same failure message.
 */
package com.norratec.artifact.view.choosewatch;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ChooseSeriesPopJson;
import com.norratec.artifact.bean.SeriesBean;
import com.norratec.artifact.util.ToastUtils;

import java.util.List;

/**
 * 选择系列弹出框，xUtils回调函数，解析系列
 *
 */
class FilterSeriesPopCallback extends HttpRequestCallBack<ChooseSeriesPopJson> {

    final FilterConditionView view;

    FilterSeriesPopCallback(FilterConditionView view, Parser parser, Class<?> clazz) {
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
            view.seriesAdapter.setItems(seriesList);
            // Re-applies view.seriesId as the selected id on the new items, and a single
            // notifyDataSetChanged then redraws the list.
            view.seriesAdapter.setSelectedId(view.seriesId);
            view.seriesAdapter.notifyDataSetChanged();
            view.seriesPanel.setVisibility(View.GONE);
        }else {
            ToastUtils.showShortMessage(view.getContext(), "查询系列失败");
        }
    }
}
