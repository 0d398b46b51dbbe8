/*
 * Handles responses for PersonalInfoFragment's list and writes straight into its loading, page and
 * infoItems fields. Every response clears loading and hides the content layout; an errcode other
 * than "000" shows the server message, disables load-more and, on page 1, shows the empty view. A
 * successful page 1 recreates or clears the list before records are added; an empty result ends
 * paging, and on page 1 it also turns off pull-to-refresh. After adding records, updateList runs
 * before page is incremented.
 */
package com.norratec.artifact.fragment;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.InformationItemBean;
import com.norratec.artifact.bean.SayWatchBean;
import com.norratec.artifact.util.ToastUtils;

import java.util.ArrayList;

class PersonalInfoCallback extends HttpRequestCallBack<SayWatchBean> {

    final PersonalInfoFragment fragment;

    PersonalInfoCallback(PersonalInfoFragment pPersonalInfoFragment, Parser parser, Class<SayWatchBean> clazz) {
        super(parser, clazz);
        fragment = pPersonalInfoFragment;
    }

    @Override
    protected void handleResult(HttpResponseInfo<SayWatchBean> data) {
        // The content layout is hidden on every response, so from here on the list or the empty
        // view is what shows.
        fragment.setContentVisibility(View.GONE);
        SayWatchBean infoTab = data.result;
        String result = infoTab.getErrcode();
        fragment.loading = false;
        // Load-more is re-enabled first, undoing onRefresh's disable; the error and empty branches
        // below turn it off again.
        fragment.listView.setPullLoadEnable(true);
        if (!"000".equals(result)) {
            fragment.listView.stopLoadMore();
            fragment.listView.setPullLoadEnable(false);
            fragment.listView.stopRefresh();
            fragment.loading = false;
            ToastUtils.showCustomToast(
                    fragment.getActivity(),
                    infoTab.getErrmsg());
            // On an error only page 1 shows the empty view; a failed later page keeps the loaded
            // items on screen.
            if (fragment.page == 1) {
                fragment.setEmptyVisibility(View.VISIBLE);
            }
            return;
        }
        // infoItems is created here on first success, and later refreshes clear the same list so
        // the adapter keeps its reference.
        if (fragment.page == 1) {
            if (fragment.infoItems == null) {
                fragment.infoItems = new ArrayList<InformationItemBean>();
            }
            fragment.infoItems.clear();
        }
        if (infoTab.getResult().getRecords() == null
                || infoTab.getResult().getRecords().size() == 0) {
            // An empty page 1 still calls updateList so the cleared list is drawn, and disables
            // pull-to-refresh; any later empty page only tells the user there is no more.
            if (fragment.page == 1) {
                fragment.listView.setPullRefreshEnable(false);
                fragment.updateList();
                ToastUtils.showCustomToast(fragment.getActivity(),
                        "您还没有关注任何资讯");
            } else {
                ToastUtils.showCustomToast(fragment.getActivity(), "没有更多了");
            }
            fragment.listView.stopLoadMore();
            fragment.listView.setPullLoadEnable(false);
            fragment.listView.stopRefresh();
            return;
        }
        fragment.infoItems.addAll(infoTab.getResult().getRecords());
        fragment.updateList();
        // Incremented after updateList, so updateList sees the page just loaded. Example: page 1
        // with records leaves page at 2 for the next load-more.
        fragment.page = fragment.page + 1;
    }

    @Override
    protected void handleError(HttpException error, String msg) {
        fragment.loading = false;
        fragment.listView.setPullLoadEnable(true);
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        fragment.setContentVisibility(View.GONE);
        // The empty view appears only when no items have been loaded.
        if (fragment.infoItems == null || fragment.infoItems.isEmpty()) {
            fragment.setEmptyVisibility(View.VISIBLE);
        }
        ToastUtils.showToast(fragment.getActivity(), R.string.request_failed);
    }
}
