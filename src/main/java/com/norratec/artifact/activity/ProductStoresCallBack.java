/*
 * Builds the store list for ProductDetailActivity from a stores response. On "000" it rebuilds
 * activity.storeItems as a city-name row followed by one row per store. If the list adapter
 * exists, it switches the adapter to "stores" mode and copies the items into displayItems. Other
 * codes are ignored silently.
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

class ProductStoresCallBack extends HttpRequestCallBack<StoresJson> {
    ProductDetailActivity activity;

    ProductStoresCallBack(ProductDetailActivity activity, Parser p, Class<StoresJson> beanClass){
        super(p, beanClass);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException exception, String message) {
        ToastUtils.showToast(activity, R.string.conn_error_hint);
    }

    @Override
    protected void handleResult(HttpResponseInfo<StoresJson> result) {
        StoresJson parseBean = result.result;
        String code = parseBean.getErrcode();
        if ("000".equals(code)) {
            // Clearing first makes a repeated response replace the rows rather than append to
            // them. The city row is added even when the store list is null; for example, a city
            // with two stores yields three rows: city, store 1, store 2.
            activity.storeItems.clear();
            DetailProductParameterBean cityBean = new DetailProductParameterBean();
            cityBean.setName(parseBean.getResult().getCity());
            activity.storeItems.add(cityBean);
            if (parseBean.getResult().getList() != null) {
                for (int i = 0; i < parseBean.getResult().getList().size(); i++) {
                    DetailProductParameterBean storeBean = new DetailProductParameterBean();
                    storeBean.setName(parseBean.getResult().getList()
                            .get(i).getName());
                    storeBean.setId(parseBean.getResult().getList().get(i)
                            .getId());
                    activity.storeItems.add(storeBean);
                }
            }
            // Without an adapter, the rows stay only in storeItems and displayItems is left
            // untouched.
            if (activity.listAdapter != null) {
                activity.listAdapter.setDisplayMode("stores");
                activity.displayItems.clear();
                activity.displayItems.addAll(activity.storeItems);
                activity.listAdapter.notifyDataSetChanged();
            }
        }
    }

}
