/*
 * Receives the series list for ChooseSeriesExpandableView and installs it with setSeries. The
 * view's series list is captured when the callback is built and compared by reference when the
 * reply arrives, so a reply that comes after the list was replaced is ignored. Errcode "008" and
 * all other failures only show toasts and leave the current series in place.
 */
package com.norratec.artifact.view.choosewatch;

import android.widget.Toast;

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
 * xUtils回调函数，解析系列
 *
 */
class ChooseSeriesPopCallback extends HttpRequestCallBack<ChooseSeriesPopJson> {

    final ChooseSeriesExpandableView view;
    /**
     * The series list at request time; a reply that comes after another brand replaced it is dropped.
     */
    final List<SeriesBean> requestList;

    ChooseSeriesPopCallback(ChooseSeriesExpandableView view, Parser parser,Class<?> clazz) {
        super(parser,clazz);
        this.view = view;
        this.requestList = view.seriesList;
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
            // Identity check: a different list object with equal contents still fails it, and the
            // reply is dropped.
            if (requestList == view.seriesList) {
                view.setSeries(seriesList);
            }
        }else if("008".equals(errcode)){
            Toast.makeText(view.getContext(),"没有数据！",Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(view.getContext(),"请检查网络",Toast.LENGTH_SHORT).show();
        }
    }
}
