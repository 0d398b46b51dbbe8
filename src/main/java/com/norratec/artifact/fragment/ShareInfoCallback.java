/*
 * Loads share data for the square screen and hands it to the home activity's popup window. On
 * errcode "000", the result's check value goes to setShareData, and a null result is skipped
 * without a message. Any other code shows a failure toast, and a network error shows the
 * loading-error toast.
 */
package com.norratec.artifact.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.HomeActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ShareJson;
import com.norratec.artifact.util.ToastUtils;

class ShareInfoCallback extends HttpRequestCallBack<ShareJson> {
	
  final SquareFragment fragment;

  ShareInfoCallback(SquareFragment fragment, Parser parser, Class c) {
    super(parser, c);
    this.fragment = fragment;
  }

  @Override
  protected void handleError(HttpException e, String msg) {
   ToastUtils.showToast(fragment.getActivity(), R.string.data_loading_error);
  }

  @Override
  protected void handleResult(HttpResponseInfo<ShareJson> result) {
    ShareJson sj = result.result;
    if("000".equals(sj.getErrcode())){
    	
    	if(sj.getResult() != null){
    		// The fragment must be attached to a HomeActivity; any other host makes this cast
    		// throw.
    		HomeActivity activity = (HomeActivity) fragment.getActivity(); 
    		activity.popupWindow.setShareData(sj.getResult().getCheck()); 
    	}
    	
      return;
    }
    ToastUtils.showCustomToast(fragment.getActivity(),"查询分享信息失败" );
  }
}
