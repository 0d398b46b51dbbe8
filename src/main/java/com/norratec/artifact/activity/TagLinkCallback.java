/*
 * Handles the reply to a tag link lookup. Both outcomes clear isTagLoading and hide the loading
 * view. On code "000", fastjson parses the result into a TagLinkTypeBean, and link_type picks the
 * screen: "1" opens FeedListActivity with the tag id and a tag flag, "2" opens FeedListActivity2
 * with the tag id, and any other value opens nothing.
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

class TagLinkCallback extends HttpRequestCallBack<ResultBean> {
    final FeedDetailActivity activity;

    TagLinkCallback(FeedDetailActivity activity, Parser pResponseParser, Class pResponseClass) {
        super(pResponseParser, pResponseClass);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException error, String msg) {
        activity.isTagLoading = false;
        activity.loadingView.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.comm_net_exception);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> responseInfo) {
        activity.isTagLoading = false;
        activity.loadingView.setVisibility(View.GONE);
        ResultBean bean = responseInfo.result;
        String errorcode = bean.getErrcode();
        if ("000".equals(errorcode)) {
            String result = bean.getResult().toString();
            // A result string of 10 characters or fewer is treated as lacking link data and shows
            // a failure toast instead of being parsed; an empty object "{}", for example, takes
            // this path.
            if (result.length() > 10) {
                TagLinkTypeBean linkTypeBean = JSON.parseObject(bean.getResult().toString(), TagLinkTypeBean.class);
                if ("1".equals(linkTypeBean.getLink_type())) {
                    Intent intent = new Intent(activity, FeedListActivity.class);
                    intent.putExtra("tagid", linkTypeBean.getTag_id());
                    intent.putExtra("animition", false);
                    // Only the type 1 screen receives the tag flag; both screens get animition set
                    // to false.
                    intent.putExtra("tag", true);
                    activity.startActivity(intent);
                } else if ("2".equals(linkTypeBean.getLink_type())) {
                    Intent intent = new Intent(activity, FeedListActivity2.class);
                    intent.putExtra("tagid", linkTypeBean.getTag_id());
                    intent.putExtra("animition", false);
                    activity.startActivity(intent);
                }
            } else {
                ToastUtils.showCustomToast(activity, "获取类型失败");
            }
        } else {
            ToastUtils.showCustomToast(activity, bean.getErrmsg());
        }
    }
}
