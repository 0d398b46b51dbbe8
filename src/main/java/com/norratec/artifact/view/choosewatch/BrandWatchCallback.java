/*
 * Handles the reply to one page request for a brand's watches and feeds the list of
 * AllWatchForBrandView. The callback remembers the brand and page it was created for, and a reply
 * that arrives after another brand was selected is dropped. On success it clears the list for page
 * 1, appends the goods, advances pageIndex and redraws. An empty page or errcode "008" turns off
 * pull-to-load and shows a toast. The view's isLoading, listView, items and pageIndex fields are
 * state it changes directly.
 */
package com.norratec.artifact.view.choosewatch;

import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.SearchWatchBean;
import com.norratec.artifact.bean.SearchWatchItemArrayBean;
import com.norratec.artifact.util.ToastUtils;

import java.util.ArrayList;

/**
 * xUtils回调函数，解析品牌下的腕表
 *
 */
class BrandWatchCallback extends HttpRequestCallBack<SearchWatchBean> {

    final AllWatchForBrandView view;
    /**
     * Page number the request asked for; 1 means the list starts over.
     */
    final int page;
    /**
     * The brand at request time; a reply that comes after another brand was selected is dropped.
     */
    final String brandId;

    BrandWatchCallback(AllWatchForBrandView view, Parser parser, Class<?> clazz, int page) {
        super(parser, clazz);
        this.view = view;
        this.page = page;
        this.brandId = view.brandId;
    }

    @Override
    protected void handleError(HttpException error, String msg) {
        // The check comes before isLoading is touched, so an error for an old brand leaves the
        // current brand's loading state alone.
        if (!TextUtils.equals(brandId, view.brandId)) {
            return;
        }
        view.isLoading = false;
        ToastUtils.showToast(view.getContext(), R.string.network_error);
        view.listView.stopLoadMore();
    }

    @Override
    protected void handleResult(HttpResponseInfo<SearchWatchBean> result) {
        if (!TextUtils.equals(brandId, view.brandId)) {
            return;
        }
        SearchWatchBean searchWatchBean= result.result;
        String errcode = searchWatchBean.getErrcode();
        // Every reply for the current brand clears the busy flag and stops the list's load-more
        // state, whatever the errcode.
        view.isLoading = false;
        view.listView.stopLoadMore();
        // Page 1 replaces the list and later pages append to it; e.g. 10 items shown and page 1
        // returns 8 gives 8 items, then page 2 returning 8 gives 16.
        if(page == 1 && view.items != null) {
            view.items.clear();
        }
        if("000".equals(errcode)){
            ArrayList<SearchWatchItemArrayBean> goodsArr = searchWatchBean.getResult().getGoodsDate();
            if (goodsArr == null || goodsArr.size() == 0) {
                // 已经加载完毕
                view.listView.setPullLoadEnable(false);
                // isLoading is set back to true after being cleared above, together with disabling
                // pull-load, when a success reply has no goods.
                view.isLoading = true;
                // The toast depends on what is already shown: "no more" when there are items, "no
                // data" when the list is empty.
                if(view.items != null && view.items.size() > 0) {
                    Toast.makeText(view.getContext(), "没有更多了！", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(view.getContext(), "没有数据！", Toast.LENGTH_SHORT).show();
                }
            } else {
                // pageIndex only advances on a non-empty page, so an empty or failed reply leaves
                // it unchanged.
                view.pageIndex ++;
                view.items.addAll(goodsArr);
                view.showItems(view.items);
            }
        } else if("008".equals(errcode)) {
            view.listView.setPullLoadEnable(false);
            view.isLoading = true;
            if(view.items != null && view.items.size() > 0) {
                Toast.makeText(view.getContext(), "没有更多了！", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(view.getContext(), "没有数据！", Toast.LENGTH_SHORT).show();
            }
        }else {
            // For any other errcode only a toast is shown; showItems is not called, so a page-1
            // reply has already cleared items without redrawing.
            Toast.makeText(view.getContext(), "大腕说失败", Toast.LENGTH_SHORT).show();
        }
    }
}
