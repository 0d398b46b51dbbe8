/*
 * Finishes a like request for one feed item of the list. The item's isPraising flag is cleared on
 * both success and failure, and on the "000" errcode the item is marked liked. A failed request
 * shows a network error toast, while any other errcode leaves the item unchanged without a
 * message.
 */
package com.norratec.artifact.activity;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.PraiseCommitBean;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.util.ToastUtils;

class PraiseCallBack extends HttpRequestCallBack<PraiseCommitBean> {

    final FeedListActivity activity;

    /**
     * bean is the feed item whose flags this callback updates in place.
     */
    final SquareFeedItemBean bean;

    PraiseCallBack(FeedListActivity activity, Parser parser
                        , Class clazz, SquareFeedItemBean bean){
        super(parser, clazz);
        this.activity = activity;
        this.bean = bean;
    }
    @Override
    protected void handleError(HttpException ex, String msg) {
        bean.setIsPraising(false);
        ToastUtils.showToast(activity,
                R.string.network_exception);
    }
    @Override
    protected void handleResult(HttpResponseInfo<PraiseCommitBean> responseInfo) {
        PraiseCommitBean resultBean = responseInfo.result;
        bean.setIsPraising(false);
        if ("000".equals(resultBean.getErrcode())) {
            bean.setIs_like(true);
        }
    }
}
