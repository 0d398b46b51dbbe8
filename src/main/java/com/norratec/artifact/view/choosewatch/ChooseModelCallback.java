/*
 * Receives the model list for one series group of ChooseSeriesExpandableView and hands it to
 * setModels together with that group's position. The series list seen at construction is compared
 * by reference with the view's current list, so models arriving after the list was replaced are
 * dropped. Network errors and other errcodes only show toasts.
 */
package com.norratec.artifact.view.choosewatch;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ChooseModelJson;
import com.norratec.artifact.bean.SeriesBean;
import com.norratec.artifact.util.ToastUtils;

import java.util.List;

/**
 * 选择系列，加载下级型号，xUtils回调函数
 *
 */
class ChooseModelCallback  extends HttpRequestCallBack<ChooseModelJson> {
    final ChooseSeriesExpandableView view;
    /**
     * The series group the models are for, passed on unchanged to setModels.
     */
    final int groupPosition;
    /**
     * The series list at request time; a reply that comes after another brand replaced it is dropped.
     */
    final List<SeriesBean> seriesList;

    ChooseModelCallback(ChooseSeriesExpandableView view, Parser parser, Class<?> clazz, int groupPosition) {
        super(parser, clazz);
        this.view = view;
        this.groupPosition = groupPosition;
        this.seriesList = view.seriesList;
    }

    @Override
    protected void handleError(HttpException error, String msg) {
        ToastUtils.showToast(view.getContext(), R.string.network_error);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ChooseModelJson> result) {
        String errcode = result.result.getErrcode();
        if("000".equals(errcode)) {
            // Reference comparison: a different list object with equal contents still fails it.
            // Only the success path is guarded, so the "008" and failure toasts appear even for a
            // stale reply.
            if (seriesList == view.seriesList) {
                view.setModels(result.result.getResult(), groupPosition);
            }
        } else if("008".equals(errcode)) {
            Toast.makeText(view.getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(view.getContext(), "查询型号失败", Toast.LENGTH_SHORT).show();
        }
    }
}
