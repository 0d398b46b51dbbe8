/*
 * Rebuilds the ProductDetailActivity2 store list from a stores reply. On errcode "000", storeList
 * is cleared and refilled with a header entry holding only the city name, followed by one entry
 * per store with its name and id. If listAdapter exists, it switches to "stores" mode and
 * displayList is refilled from storeList. Other errcodes change nothing and show nothing, and a
 * network error shows error_internet.
 */
package com.norratec.artifact.activity;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.DetailProductParameterBean;
import com.norratec.artifact.bean.StoresJson;
import com.norratec.artifact.util.ToastUtils;

class StoresCallBack extends HttpRequestCallBack<StoresJson> {

    final ProductDetailActivity2 activity;

    StoresCallBack(ProductDetailActivity2 activity, Parser parser, Class cls) {
        super(parser, cls);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException error, String msg) {
        ToastUtils.showToast(this.activity, R.string.error_internet);
    }

    @Override
    protected void handleResult(HttpResponseInfo<StoresJson> result) {
        StoresJson bean = result.result;
        String errcode = bean.getErrcode();
        if ("000".equals(errcode)) {
            this.activity.storeList.clear();
            // The header has no id, so CopyItemLongClickListener2 refuses to copy it and
            // StoreItemClickListener2 skips its position.
            DetailProductParameterBean cityBean = new DetailProductParameterBean();
            cityBean.setName(bean.getResult().getCity());
            this.activity.storeList.add(cityBean);
            // A null store list leaves only the city entry. Two stores give a storeList of three
            // entries.
            if (bean.getResult().getList() != null) {
                for (int i = 0; i < bean.getResult().getList().size(); i++) {
                    DetailProductParameterBean storeBean = new DetailProductParameterBean();
                    storeBean.setName(bean.getResult().getList().get(i)
                            .getName());
                    storeBean.setId(bean.getResult().getList().get(i).getId());
                    this.activity.storeList.add(storeBean);
                }
            }
            // Without an adapter, storeList is still refilled, but displayList and the view stay
            // as they were.
            if (this.activity.listAdapter != null) {
                this.activity.listAdapter.setDisplayMode("stores");
                this.activity.displayList.clear();
                this.activity.displayList.addAll(this.activity.storeList);
                this.activity.listAdapter.notifyDataSetChanged();
            }
        }
    }

}
