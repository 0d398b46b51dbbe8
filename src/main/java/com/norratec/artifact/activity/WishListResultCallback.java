/*
 * Handles one page of WishListActivity's paged wish list and resets the activity's loading flag on
 * every outcome. pageIndex drives the paging: page 1 clears wishItems before adding, and each
 * non-empty page is appended, shown and advances pageIndex. An empty page ends paging by disabling
 * pull-load. Transport errors and error codes both stop the list's refresh and show a toast.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.MyWishProductItemBean;
import com.norratec.artifact.bean.MyWishProductJson;
import com.norratec.artifact.util.ToastUtils;

import java.util.ArrayList;

class WishListResultCallback extends HttpRequestCallBack<MyWishProductJson> {

    final WishListActivity activity;

    WishListResultCallback(WishListActivity activity, Parser parser, Class<MyWishProductJson> clazz) {
        super(parser, clazz);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException error, String message) {

        activity. loading = false;
        // A transport failure re-enables pull-load so the user can retry, and it shows the empty
        // layout whatever page was being fetched.
        activity. listView.setPullLoadEnable(true);
        activity. listView.stopRefresh();
        activity. listView.stopLoadMore();
        activity. setLoadingVisibility(View.GONE);
        activity. setEmptyLayoutVisibility(View.VISIBLE);
        ToastUtils.showToast(activity, R.string.request_title_null_server);
    }

    @Override
    protected void handleResult(HttpResponseInfo<MyWishProductJson> response) {

        activity.setLoadingVisibility(View.GONE);

        MyWishProductJson result = response.result;
        String errcode = result.getErrcode();

        activity.loading = false;
        activity.listView.setPullLoadEnable(true);
        if ("000".equals(errcode)) {

            // Page 1 means a fresh load, so old items are dropped; the list is created here if it
            // is still null.
            if (activity.pageIndex == 1) {

                if (activity.wishItems == null)
                    activity.wishItems = new ArrayList<MyWishProductItemBean>();

                activity.wishItems.clear();
            }

            if (result.getResult().getRecords() != null
                    && result.getResult().getRecords().size() != 0) {

                activity.wishItems.addAll(result.getResult().getRecords());

                activity.showWishItems();

                // Advanced only after a non-empty page: with pageIndex 1 and 10 records returned,
                // wishItems holds 10 and the next request asks for page 2.
                activity.pageIndex++;

            } else {

                // An empty first page also disables pull-to-refresh and shows a nothing-followed
                // message; an empty later page only says there is no more.
                if (activity.pageIndex == 1) {

                    activity.listView.setPullRefreshEnable(false);

                    ToastUtils.showCustomToast(activity, "您还没有关注任何表款");
                } else {

                    ToastUtils.showCustomToast(activity, "没有更多了");
                }

                activity.listView.stopRefresh();
                activity.listView.setPullLoadEnable(false);
                activity.listView.stopLoadMore();
            }
        } else {

            activity.listView.stopRefresh();
            activity.listView.setPullLoadEnable(false);

            // loading is set back to false here, as on the other paths.
            activity.loading = false;
            ToastUtils.showCustomToast(activity, result.getErrmsg());

            if (activity.pageIndex == 1)
                activity.setEmptyLayoutVisibility(View.VISIBLE);
        }
    }
}
