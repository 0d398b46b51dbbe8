/*
 * Handles a brand lookup from AddImageLabelActivity; the keyword the request was sent with decides
 * how the payload is read. A non-empty keyword means the result is parsed as a JSON array of
 * BrandSearchBean and shown through showBrandResults. An empty keyword means it is parsed as one
 * BrandSearchLetter object and passed to buildBrandGroups. Null results and non-"000" errcodes are
 * dropped with no feedback.
 */
package com.norratec.artifact.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.BrandSearchBean;
import com.norratec.artifact.bean.BrandSearchLetter;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.util.ToastUtils;

import java.util.List;

class BrandSearchResultCallback extends HttpRequestCallBack<ResultBean> {

    final AddImageLabelActivity activity;
    /**
     * Fixed at request time, so each reply is parsed for the query that produced it, whatever the
     * input box holds when the reply arrives.
     */
    final String keyword;

    BrandSearchResultCallback(AddImageLabelActivity activity, Parser parser, Class<ResultBean> clazz, String keyword) {
        super(parser, clazz);

        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    protected void handleError(HttpException error, String message) {

        ToastUtils.showShortToast(activity, R.string.request_title_null_server);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> response) {

        ResultBean result = response.result;
        if (result == null || !"000".equals(result.getErrcode())) // 数据出错
            return;

        if (!TextUtils.isEmpty(keyword)) {

            List<BrandSearchBean> brands = JSON.parseArray(result.getResult().toString(),
                    BrandSearchBean.class);

            // An empty array leaves the current list on screen instead of clearing it.
            if (brands != null && brands.size() > 0) {
                activity.showBrandResults(brands);
            }
        } else {

            BrandSearchLetter brands = JSON.parseObject(result.getResult().toString(),
                    BrandSearchLetter.class);
            activity.buildBrandGroups(brands);
        }
    }
}
