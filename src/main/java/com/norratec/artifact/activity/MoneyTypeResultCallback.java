/*
 * Stores currency entries returned for AddImageLabelActivity and, for an empty-keyword request,
 * shows them in the result list. Unlike the region lookup, every accepted reply overwrites
 * activity.moneyTypes, keyword or not. SearchTextWatcher filters that cached list locally through
 * filterCurrency once it is non-empty.
 */
package com.norratec.artifact.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.adapter.MoneyTypeAdapter;
import com.norratec.artifact.bean.MoneyTypeBean;
import com.norratec.artifact.bean.ResultBean;

class MoneyTypeResultCallback extends HttpRequestCallBack<ResultBean> {

    final AddImageLabelActivity activity;
    final String keyword;

    MoneyTypeResultCallback(AddImageLabelActivity activity, Parser parser, Class<ResultBean> clazz, String keyword) {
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
        if ("000".equals(bean.getErrcode()) && bean.getResult().toString().length() > 5) {
            // With a non-empty keyword the list is stored but the adapter is not touched. The
            // screen only changes on a later text change, when SearchTextWatcher finds moneyTypes
            // non-empty and calls filterCurrency.
            activity.moneyTypes = JSON.parseArray(
                    bean.getResult().toString(), MoneyTypeBean.class);

            if (TextUtils.isEmpty(keyword)) {

                if (activity.currencyAdapter == null) {
                    activity.currencyAdapter = new MoneyTypeAdapter(activity, activity.moneyTypes);
                    activity.resultListView.setAdapter(activity.currencyAdapter);
                } else {
                    activity.currencyAdapter.setItems(activity.moneyTypes);
                    activity.currencyAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
