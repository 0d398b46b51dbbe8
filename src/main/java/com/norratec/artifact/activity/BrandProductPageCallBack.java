/*
 * Handles a paged product-list response for BrandActivity. On "000" it parses the result into a
 * BrandPageProductBean and clears the existing list when this was a refresh. It then appends the
 * new page, bumps the page counter and redraws the grid. requestingProducts is reset on every
 * path, including a network failure.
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
import com.norratec.artifact.bean.BrandPageProductBean;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.view.pulltorefresh.PullToRefreshBase.Mode;

import java.util.ArrayList;

class BrandProductPageCallBack extends HttpRequestCallBack<ResultBean> {
    final BrandActivity activity;
    /**
     * 1 means refresh, which replaces the list; any other value appends to it.
     */
    final int refresh;

    BrandProductPageCallBack(BrandActivity activity, Parser parser, Class<?> cls, int i) {
        super(parser, cls);
        this.activity = activity;
        this.refresh = i;
    }

    protected void handleError(HttpException error, String msg) {
        activity.requestingProducts = false;
        activity.loadingView.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.net_error);
    }

    protected void handleResult(HttpResponseInfo<ResultBean> info) {
        activity.loadingView.setVisibility(View.GONE);
        ResultBean bean = info.result;
        String errcode = bean.getErrcode();
        activity.requestingProducts = false;
        if ("000".equals(errcode)) {
            BrandPageProductBean brandPageProductBean = JSON.parseObject(bean.getResult().toString(), BrandPageProductBean.class);
            ArrayList<BrandDetailItemProductBean> productList = brandPageProductBean.getGoodsDate();
            if (refresh == 1) {
                activity.productList.clear();
            }
            // Fewer than 20 items disables further loading, e.g. a page of 7 ends paging; that
            // page is still counted and appended.
            if (productList.size() < 20) {
                activity.productGrid.setMode(Mode.DISABLED);
            }
            activity.page++;
            activity.productList.addAll(productList);
            activity.updateProductGrid();
        } else if ("008".equals(errcode)) {
            activity.updateProductGrid();
            ToastUtils.showShortMessage(activity, "没有更多了！");
        } else {
            ToastUtils.showShortMessage(activity, "请求失败");
        }
    }
}
