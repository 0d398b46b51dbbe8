/*
 * Handles one page of a watch search request for SearchResultActivity; page is the page number the
 * request was made for. Every response clears the loading flag and stops the list's load-more
 * footer. An errcode of "000" hands the bean to activity.handleResult, "008" calls onNoMoreData,
 * and any other code shows the server's errmsg.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.SearchWatchBean;
import com.norratec.artifact.util.ToastUtils;

class SearchWatchCallBack extends HttpRequestCallBack<SearchWatchBean> {
    final SearchResultActivity activity;
    final int page;

    SearchWatchCallBack(SearchResultActivity activity,Parser parser,Class clazz,int page) {
        super(parser, clazz);
        this.activity = activity;
        this.page = page;
    }

    @Override
    protected void handleError(HttpException error, String msg) {
        activity.loading = false;

        activity.listView.stopLoadMore();
        // The empty layout appears only when the first page fails with nothing loaded yet; a
        // failed later page keeps the rows already shown.
        if (activity.goodsList.size() == 0 && page == 1) {
            activity.setLoadingVisibility(View.GONE);
            activity.setEmptyLayoutVisibility(View.VISIBLE);
        }
        ToastUtils.showToast(activity, R.string.no_connector_tip);
    }

    @Override
    protected void handleResult(HttpResponseInfo<SearchWatchBean> responseInfo) {
        SearchWatchBean searchBean = responseInfo.result;
        String code = searchBean.getErrcode();


        activity.setLoadingVisibility(View.GONE);

        // hasMore is reset to true on every parsed response, before any of the branches below
        // runs.
        activity.hasMore = true;
        activity.loading = false;
        activity.listView.stopLoadMore();
        if("000".equals(code)){
            activity.handleResult(searchBean);
        } else if("008".equals(code)){
            activity.onNoMoreData();
        } else {
            if (page == 1) {
                activity.setLoadingVisibility(View.GONE);
                activity.setEmptyLayoutVisibility(View.VISIBLE);
            }
            activity.loading = false;
            ToastUtils.showCustomToast(activity,searchBean.getErrmsg());
        }
    }
}
