/*
 * Applies the product-detail reply to ProductDetailActivity. A network failure and any errcode
 * other than "000" or "010" both hide the loading view and reveal the empty layout. The network
 * case toasts the error_internet string, and the server case toasts errmsg.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ProductDetailBean;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.util.ToastUtils;

class ProductDetailCallBack extends HttpRequestCallBack<ResultBean> {

    final ProductDetailActivity activity;

    ProductDetailCallBack(ProductDetailActivity activity, Parser parser, Class cls) {
        super(parser, cls);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException error, String msg) {
        this.activity.setLoadingVisibility(View.GONE);
        this.activity.setEmptyLayoutVisibility(View.VISIBLE);
        ToastUtils.showToast(this.activity, R.string.error_internet);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> result) {
        ResultBean bean = result.result;
        String errcode = bean.getErrcode();
        if ("000".equals(errcode)) {
            // The payload goes through toString and is parsed again into ProductDetailBean before
            // fillDetail. This branch does not touch the loading or empty views.
            ProductDetailBean productDetailBean = JSON.parseObject(
                    bean.getResult().toString(), ProductDetailBean.class);
            this.activity.fillDetail(productDetailBean);
        } else if ("010".equals(errcode)) {
            ToastUtils.showShortMessage(this.activity, "表款不存在");
            // Finishing closes the screen instead of showing the empty layout.
            this.activity.finish();
            return;
        } else {
            this.activity.setLoadingVisibility(View.GONE);
            this.activity.setEmptyLayoutVisibility(View.VISIBLE);
            ToastUtils.showCustomToast(this.activity, bean.getErrmsg());
        }
    }

}
