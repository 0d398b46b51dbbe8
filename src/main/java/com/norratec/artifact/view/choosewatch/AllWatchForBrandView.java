/*
 * Shows one brand's watches in an XListView and pages through them from a web API. selectBrand
 * resets the list, the page and the loading flag, then requests page 1. onLoadMore requests
 * pageIndex whenever the list asks for more. Each request is a POST that carries the stored token,
 * the page and the brand id. BrandWatchCallback handles the response and is given this view, a
 * JSON parser and the page number. isLoading allows only one request at a time from loadPage.
 */
package com.norratec.artifact.view.choosewatch;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.adapter.AllWatchForBrandAdapter;
import com.norratec.artifact.bean.SearchWatchBean;
import com.norratec.artifact.bean.SearchWatchItemArrayBean;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.xlistview.XListView;
import com.norratec.artifact.view.xlistview.XListViewListener2;

import java.util.ArrayList;

/**
 * All watches of one brand, a page at a time as the list reaches its end. A tap opens the watch's
 * product detail.
 */
public class AllWatchForBrandView extends LinearLayout implements XListViewListener2 {

    final XListView listView;
    /**
     * The only list ever shown; showItems builds the adapter over it once, and later changes only
     * need a notify.
     */
    final ArrayList<SearchWatchItemArrayBean> items = new ArrayList<SearchWatchItemArrayBean>();
    /**
     * loadPage sets this and then does nothing while it is true; in this class only selectBrand
     * clears it.
     */
    boolean isLoading;
    /**
     * Page that loadPage is asked for next, starting at 1.
     */
    int pageIndex = 1;
    String brandId;
    private AllWatchForBrandAdapter adapter;

    public AllWatchForBrandView(Context context) {
        this(context, null);
    }

    public AllWatchForBrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new XListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Pull-to-refresh is off and auto-load is on, with this view as the listener for more
        // pages.
        listView.setPullRefreshEnable(false);
        listView.setAutoLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AllWatchItemClickListener(this));
    }

    /**
     * Loads the brand's first page, unless that brand is already shown.
     */
    public void selectBrand(String brandId) {
        // TextUtils.equals treats two nulls as equal; a brand with no rows yet is loaded again
        // even if it is the same brand.
        if (TextUtils.equals(this.brandId, brandId) && items.size() > 0) {
            return;
        }
        this.brandId = brandId;
        items.clear();
        // Clears the shown rows before the new brand's data arrives.
        showItems(items);
        pageIndex = 1;
        // Cleared so that the new brand's request is not blocked by one still out for the old
        // brand.
        isLoading = false;
        listView.resetLoadMore();
        loadPage(pageIndex);
    }

    private void loadPage(int page) {
        // Drops calls while a request is out, so repeated end-of-list events do not request the
        // same page twice.
        if (isLoading) {
            return;
        }
        isLoading = true;
        String url = "http://api.watchshop.example/searchApi/list?token=" + UserPrefs.getToken()
                + "&page=" + page + "&brand=" + brandId;
        // The page number travels with the callback, tying the response to the page that was asked
        // for.
        BrandWatchCallback callback = new BrandWatchCallback(this, new JsonParser(), SearchWatchBean.class, page);
        HttpRequest.send(new HttpRequestParams(HttpMethod.POST, url, callback));
    }

    void showItems(ArrayList<SearchWatchItemArrayBean> items) {
        // The adapter is built once, over the first call's list; later calls ignore their argument
        // and only notify it.
        if (adapter == null) {
            adapter = new AllWatchForBrandAdapter(getContext(), items);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore() {
        // Asks for pageIndex; loadPage ignores the call while a request is out.
        loadPage(pageIndex);
    }
}
