/*
 * Handles a product-search response for BrandActivity. A "000" result is parsed as a JSON array of
 * products, appended to productList, and the grid is redrawn. "008" and other codes only show a
 * message, and a network failure shows a short network-error toast. The loading view is hidden on
 * every path.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.BrandDetailItemProductBean;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.util.ToastUtils;

import java.util.List;

class BrandSearchCallBack extends HttpRequestCallBack<ResultBean> {
    final BrandActivity activity;

    BrandSearchCallBack(BrandActivity activity, Parser parser, Class<?> cls) {
        super(parser, cls);
        this.activity = activity;
    }

    protected void handleError(HttpException error, String msg) {
        activity.loadingView.setVisibility(View.GONE);
        ToastUtils.showShortToast(activity, R.string.net_error);
    }

    protected void handleResult(HttpResponseInfo<ResultBean> info) {
        ResultBean resultBean = info.result;
        String errcode = resultBean.getErrcode();
        activity.loadingView.setVisibility(View.GONE);
        if ("000".equals(errcode)) {
            List<BrandDetailItemProductBean> list = JSON.parseArray(resultBean.getResult().toString(), BrandDetailItemProductBean.class);
            // The list is not cleared here, so any items already in productList stay ahead of
            // these results.
            activity.productList.addAll(list);
            activity.updateProductGrid();
        } else if ("008".equals(errcode)) {
            ToastUtils.showShortMessage(activity, "暂无数据");
        } else {
            ToastUtils.showShortMessage(activity, "查询型号失败");
        }
    }
}
