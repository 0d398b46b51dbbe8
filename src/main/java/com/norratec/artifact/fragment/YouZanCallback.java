/*
 * Handles a HomeFragment request for shop data. On errcode "000", the result is parsed into a
 * YouZanBean and passed to YouZanShopActivity with from set to home. Any other code shows the
 * server's errmsg, and a network failure shows the internet error toast.
 */
package com.norratec.artifact.fragment;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.activity.YouZanShopActivity;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.YouZanBean;
import com.norratec.artifact.util.ToastUtils;

class YouZanCallback extends HttpRequestCallBack<ResultBean> {
    final HomeFragment host;
    YouZanCallback(HomeFragment host, Parser parser, Class t) {
        super(parser, t);
        this.host = host;
    }
    @Override
    protected void handleError(HttpException error, String msg) {
        ToastUtils.showToast(host.getBaseActivity(), R.string.internet_error);
    }
    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> responseInfo) {
        ResultBean bean = responseInfo.result;
        String errcode = bean.getErrcode();
        if ("000".equals(errcode)) {
            // The bean travels as an Intent extra, so YouZanBean has to be Serializable or
            // Parcelable for putExtra to accept it.
            YouZanBean youZanBean = JSONObject.parseObject(bean.getResult().toString(), YouZanBean.class);
            Intent intent = new Intent(host.activity, YouZanShopActivity.class);
            intent.putExtra("animition", false);
            intent.putExtra("youzanbean", youZanBean);
            intent.putExtra("from", "home");
            host.startActivity(intent);
        } else {
            ToastUtils.showCustomToast(host.getBaseActivity(), bean.getErrmsg());
        }
    }
}
