/*
 * Resolves where a tapped tag leads on MySquareActivity. The error and result paths both clear
 * loadingTag and hide the progress layout first. On "000", the result is parsed as a
 * TagLinkTypeBean and its link_type picks the screen: "1" opens FeedListActivity with the tag id
 * and tag flag, and "2" opens FeedListActivity2 with the tag id and tagName.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.TagLinkTypeBean;
import com.norratec.artifact.util.ToastUtils;

class TagLinkCallBack2 extends HttpRequestCallBack<ResultBean> {
    MySquareActivity activity;
    /**
     * The tag name comes from the caller, not from the response, and is used only for link type
     * "2".
     */
    String tagName;

    TagLinkCallBack2(MySquareActivity activity, Parser p, Class<?> beanClass, String tagName){
        super(p, beanClass);
        this.activity = activity;
        this.tagName = tagName;
    }

    @Override
    protected void handleError(HttpException exception, String message) {

        activity.loadingTag = false;
        activity.progressLayout.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.conn_error_hint);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> result) {
        activity.loadingTag = false;
        activity.progressLayout.setVisibility(View.GONE);
        ResultBean parseBean = result.result;
        String code = parseBean.getErrcode();
        if ("000".equals(code)) {
            // A result whose string form has 10 characters or fewer gets the type-failure toast;
            // for example, a length of 8 is rejected, while 11 is parsed.
            if (parseBean.getResult().toString().length() > 10) {
                TagLinkTypeBean typeBean = JSON.parseObject(parseBean
                        .getResult().toString(), TagLinkTypeBean.class);
                // Any other link_type value opens nothing and shows no message.
                if ("1".equals(typeBean.getLink_type())) {
                    Intent intent = new Intent(activity, FeedListActivity.class);
                    intent.putExtra("tagid", typeBean.getTag_id());
                    intent.putExtra("animition", false);
                    intent.putExtra("tag", true);
                    activity.startActivity(intent);
                } else if ("2".equals(typeBean.getLink_type())) {
                    Intent intent = new Intent(activity,
                            FeedListActivity2.class);
                    intent.putExtra("tagid", typeBean.getTag_id());
                    intent.putExtra("tagname", tagName);
                    intent.putExtra("animition", false);
                    activity.startActivity(intent);
                }
            } else {
                ToastUtils.showCustomToast(activity, "获取类型失败");
            }
        } else {
            ToastUtils.showCustomToast(activity, parseBean.getErrmsg());
        }
    }
}
