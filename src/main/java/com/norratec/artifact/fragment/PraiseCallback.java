/*
 * Handles the reply to a praise request for one square feed item. Both paths clear the item's
 * isPraising flag so the item can be praised again. Only errcode "000" marks the item liked; other
 * codes change nothing and show no message. A network error shows the loading-error toast.
 */
package com.norratec.artifact.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.PraiseCommitBean;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.util.ToastUtils;

class PraiseCallback extends HttpRequestCallBack<PraiseCommitBean> {
	
  final SquareFragment fragment;
  final SquareFeedItemBean feedItem;

  PraiseCallback(SquareFragment fragment, Parser parser, Class c, SquareFeedItemBean feedItem) {
    super(parser, c);
    this.fragment = fragment;
    this.feedItem = feedItem;
  }

  @Override
  protected void handleError(HttpException e, String msg) {
    feedItem.setIsPraising(false);
    ToastUtils.showToast(fragment.getActivity(), R.string.data_loading_error);
  }

  @Override
  protected void handleResult(HttpResponseInfo<PraiseCommitBean> result) {
    feedItem.setIsPraising(false);
    if("000".equals(result.result.getErrcode())){
       feedItem.setIs_like(true); 
    }
  }
}
