/*
 * Resolves where a tapped tag should lead and opens that screen. isTagLoading is cleared and the
 * progress layout hidden on every outcome. On a "000" reply the result is turned into a string and
 * parsed again as TagLinkTypeBean; link_type "1" opens FeedListActivity in tag mode, and "2" opens
 * another FeedListActivity2 with the tag id and name.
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

class FeedList2TagLinkCallback extends HttpRequestCallBack<ResultBean> {
    final FeedListActivity2 activity;
    /**
     * Kept from the request because the "2" link type passes it on as "tagname" together with the
     * tag id read from the reply.
     */
    final String tagName;

    FeedList2TagLinkCallback(FeedListActivity2 activity, Parser parser, Class clz, String tagName) {
        super(parser, clz);
        this.activity = activity;
        this.tagName = tagName;
    }

    @Override
    protected void handleError(HttpException e, String msg) {
        activity.isTagLoading = false;
        activity.progressLayout.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.network_not_connected);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> info) {
        activity.isTagLoading = false;
        activity.progressLayout.setVisibility(View.GONE);
        ResultBean resultBean = info.result;
        if ("000".equals(resultBean.getErrcode())) {
            // A result whose string form has 10 characters or fewer counts as having no link data
            // and gets a failure toast instead of being parsed; a result printing as {} (2
            // characters) takes that branch.
            if (resultBean.getResult().toString().length() > 10) {
                TagLinkTypeBean result = JSON.parseObject(resultBean.getResult().toString(), TagLinkTypeBean.class);
                // A link_type other than "1" or "2" opens nothing and shows no message.
                if ("1".equals(result.getLink_type())) {
                    Intent intent = new Intent(activity, FeedListActivity.class);
                    intent.putExtra("tagid", result.getTag_id());
                    intent.putExtra("animition", false);
                    intent.putExtra("tag", true);
                    activity.startActivity(intent);
                } else if ("2".equals(result.getLink_type())) {
                    Intent intent = new Intent(activity, FeedListActivity2.class);
                    intent.putExtra("tagid", result.getTag_id());
                    intent.putExtra("tagname", tagName);
                    intent.putExtra("animition", false);
                    activity.startActivity(intent);
                }
            } else {
                ToastUtils.showCustomToast(activity, "获取类型失败");
            }
        } else {
            ToastUtils.showCustomToast(activity, resultBean.getErrmsg());
        }
    }
}
