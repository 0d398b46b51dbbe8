/*
 * Shows the products returned by an image search in productGrid. The result and error paths both
 * clear requesting and hide resultContainer first. On "000" the result is parsed with fastjson
 * into IdentifyUpLoadImageBean, whose product list feeds the adapter, and the title shows the
 * count. Other codes only show errmsg in a toast.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.IdentifyProductAdapter;
import com.norratec.artifact.bean.IdentifyUpLoadImageBean;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.util.ToastUtils;

class IdentifySearchCallback extends HttpRequestCallBack<ResultBean> {
    final IdentifyResultActivity activity;

    IdentifySearchCallback(IdentifyResultActivity activity, Parser<ResultBean> parser, Class<ResultBean> clz) {
        super(parser, clz);
        this.activity = activity;
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> hri) {
        activity.requesting = false;
        activity.resultContainer.setVisibility(View.GONE);
        final ResultBean result = hri.result;
        if ("000".equals(result.getErrcode())) {
            final IdentifyUpLoadImageBean identifyUpLoadImageBean = JSON.parseObject(result.getResult().toString(), IdentifyUpLoadImageBean.class);
            // The adapter is created and attached on the first success only. Later searches reuse
            // it, swap its items, notify the grid and move the selection back to position 0, so a
            // new list starts at the top.
            if (activity.productAdapter == null) {
                activity.productAdapter = new IdentifyProductAdapter(activity, identifyUpLoadImageBean.getProduct());
                activity.productGrid.setAdapter(activity.productAdapter);
            } else {
                activity.productAdapter.setItems(identifyUpLoadImageBean.getProduct());
                activity.productAdapter.notifyDataSetChanged();
                activity.productGrid.setSelection(0);
            }

            // A null product list gives a title with 0; a list of 3 gives 3. The adapter has
            // already received the list before this check, even a null one.
            if (identifyUpLoadImageBean.getProduct() != null) {
                activity.setTitle("找到" + identifyUpLoadImageBean.getProduct().size() + "个相似款");
            } else {
                activity.setTitle("找到0个相似款");
            }
        } else {
            ToastUtils.showCustomToast(activity, result.getErrmsg());
        }
    }

    @Override
    protected void handleError(HttpException e, String s) {
        activity.requesting = false;
        activity.resultContainer.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.request_error);
    }
}
