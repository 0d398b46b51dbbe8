/*
 * Handles the reply that comes before YouZanShopActivity is opened from the information page. On
 * "000" the result is parsed with fastjson into a YouZanBean, which travels as an Intent extra
 * alongside the url saved earlier in extraString. Any other code shows the server's errmsg, and a
 * transport failure shows request_error.
 */
package com.norratec.artifact.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.YouZanBean;
import com.norratec.artifact.util.ToastUtils;

class YouZanCallback extends HttpRequestCallBack<ResultBean> {
    final InformationActivity activity;

    YouZanCallback(InformationActivity activity, Parser<ResultBean> parser, Class<ResultBean> clz) {
        super(parser, clz);
        this.activity = activity;
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> hri) {
        final ResultBean resultBean = hri.result;
        if ("000".equals(resultBean.getErrcode())) {
            final YouZanBean youZanBean = JSONObject.parseObject(
                    resultBean.getResult().toString(), YouZanBean.class);
            final Intent intent = new Intent(activity, YouZanShopActivity.class);
            intent.putExtra("animition", false);
            // putExtra with a bean compiles only if YouZanBean is Serializable or Parcelable.
            intent.putExtra("youzanbean", youZanBean);
            // extraString is set by InformationWebViewClient when a wap.koudaitong.com link is
            // tapped.
            intent.putExtra("url", activity.extraString);
            activity.startActivity(intent);
        } else {
            ToastUtils.showCustomToast(activity, resultBean.getErrmsg());
        }
    }

    @Override
    protected void handleError(HttpException e, String s) {
        ToastUtils.showToast(activity, R.string.request_error);
    }
}
