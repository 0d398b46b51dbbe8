/*
 * Processes the brand-detail response for BrandActivity. On errcode "000" it advances the page
 * counter, appends the first page of products and builds the series list with an extra leading
 * entry. It clears the follow flag when nobody is logged in, then asks the activity to draw its
 * header, intro and product grid. Any other code, or a network failure, leaves only the empty
 * layout visible.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.bean.BrandDetailJson;
import com.norratec.artifact.bean.SeriesBean;
import com.norratec.artifact.view.pulltorefresh.PullToRefreshBase.Mode;

class BrandDetailCallBack extends HttpRequestCallBack<BrandDetailJson> {
    final BrandActivity activity;

    BrandDetailCallBack(BrandActivity activity, Parser parser, Class<?> cls) {
        super(parser, cls);
        this.activity = activity;
    }

    protected void handleError(HttpException error, String msg) {
        activity.setLoadingVisibility(View.GONE);
        activity.setEmptyLayoutVisibility(View.VISIBLE);
    }

    protected void handleResult(HttpResponseInfo<BrandDetailJson> info) {
        SeriesBean allSeries;
        BrandDetailJson json = info.result;
        String errcode = json.getErrcode();
        // Loading is hidden before the code is checked, so it disappears on both branches.
        activity.setLoadingVisibility(View.GONE);
        if ("000".equals(errcode)) {
            activity.page++;
            activity.brandDetail = json.getResult();
            // A page shorter than 20 items is taken as the last one, so pull-to-load is disabled;
            // e.g. 12 products disables it, while exactly 20 keeps it on.
            if (activity.brandDetail.getProductList().size() < 20) {
                activity.productGrid.setMode(Mode.DISABLED);
            }
            activity.productList.addAll(activity.brandDetail.getProductList());
            // The added entry goes into seriesList ahead of the server's series and carries the
            // brand-wide sum from getBrand_sum().
            allSeries = new SeriesBean();
            allSeries.setSeries_name("全部系列");
            allSeries.setSum(activity.brandDetail.getBrand_sum());
            activity.seriesList.add(allSeries);
            activity.seriesList.addAll(activity.brandDetail.getSeriesList());
            // The server's follow flag is overridden to "0" when there is no current user or the
            // logged-in flag is false.
            if (MyApplication.currentUser == null || !MyApplication.loggedIn) {
                activity.brandDetail.setBrand_guanzhu("0");
            }
            // These calls come only after brandDetail, productList and seriesList have been filled
            // above.
            activity.showBrandHeader();
            activity.showBrandIntro();
            activity.updateProductGrid();
        } else {
            activity.setEmptyLayoutVisibility(View.VISIBLE);
        }
    }
}
