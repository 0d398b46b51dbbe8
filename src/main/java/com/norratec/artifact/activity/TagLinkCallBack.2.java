/*
 * Resolves where a tapped tag leads and opens that screen. isTagRequesting is cleared and the
 * progress layout hidden on every outcome. On the "000" errcode the result is parsed as a
 * TagLinkTypeBean: link type "1" opens another FeedListActivity in tag mode, link type "2" opens
 * FeedListActivity2 with the tag id and the tapped tag's name, and any other type does nothing.
 * Short results and other errcodes show a toast.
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

class TagLinkCallBack extends HttpRequestCallBack<ResultBean> {

    final FeedListActivity activity;

    final String tagName;

    TagLinkCallBack(FeedListActivity activity, Parser parser, Class clazz, String tagName){
        super(parser, clazz);
        this.activity = activity;
        this.tagName = tagName;
    }

    @Override
    protected void handleError(HttpException ex, String msg) {
        activity.isTagRequesting = false;
        activity.progressLayout.setVisibility(View.GONE);
        ToastUtils
                .showToast(activity, R.string.network_exception);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> responseInfo) {
        activity.isTagRequesting = false;
        activity.progressLayout.setVisibility(View.GONE);
        ResultBean resultBean = responseInfo.result;
        if ("000".equals(resultBean
                .getErrcode())) {
            // A result string of length 10 or less is not parsed and shows a toast instead.
            if(resultBean.getResult().toString().length() > 10) {
                TagLinkTypeBean bean = JSON
                        .parseObject(resultBean.getResult().toString(),
                                TagLinkTypeBean.class);
                if ("1".equals(bean.getLink_type())) {

                    Intent intent = new Intent(activity, FeedListActivity.class);
                    // This path passes the tag id and tag=true but no tag name.
                    intent.putExtra("tagid", bean.getTag_id());
                    intent.putExtra("animition", false);
                    intent.putExtra("tag", true);
                    activity.startActivity(intent);

                } else if ("2".equals(bean.getLink_type())) {

                    Intent intent = new Intent(activity, FeedListActivity2.class);
                    intent.putExtra("tagid", bean.getTag_id());
                    // tagName comes from the caller that made the request, not from the server
                    // result.
                    intent.putExtra("tagname", tagName);
                    intent.putExtra("animition", false);
                    activity.startActivity(intent);

                }
            }
            else{
                ToastUtils.showCustomToast(activity, "获取类型失败");
            }
        } else {
            ToastUtils.showCustomToast(activity, resultBean.getErrmsg());
        }
    }
}
