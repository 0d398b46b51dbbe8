/*
 * Works out where a tapped tag should lead and opens that screen. The fragment's tagLoading flag
 * is cleared first in both paths, so another tag lookup can start whatever the outcome. On errcode
 * "000", the result is parsed again as a TagLinkTypeBean and its link type picks the activity.
 * Other codes show the server's message in a toast.
 */
package com.norratec.artifact.fragment;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.activity.FeedListActivity;
import com.norratec.artifact.activity.FeedListActivity2;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.TagLinkTypeBean;
import com.norratec.artifact.util.ToastUtils;

class TagLinkCallback extends HttpRequestCallBack<ResultBean> {
	
  final SquareFragment fragment;
  final String tagName;

  TagLinkCallback(SquareFragment fragment, Parser parser, Class c, String tagName) {
    super(parser, c);
    this.fragment = fragment;
    this.tagName = tagName;
  }

  @Override
  protected void handleError(HttpException e, String msg) {
    fragment.tagLoading = false;
    ToastUtils.showToast(fragment.getActivity(), R.string.data_loading_error);
  }

  @Override
  protected void handleResult(HttpResponseInfo<ResultBean> result) {
    fragment.tagLoading = false;
    ResultBean rb = result.result;
    if("000".equals(rb.getErrcode())){
    	
    	String rbStr = rb.getResult().toString();
    	// Result text of 10 characters or fewer is not parsed; a toast reports it instead.
    	if(rbStr.length()>10){
    	     TagLinkTypeBean tlt = JSON.parseObject(rb.getResult().toString(), TagLinkTypeBean.class);
    	     // Link type "1" opens FeedListActivity by tag id, with the tag flag set.
    	     if("1".equals(tlt.getLink_type())){
        
    	    	 Intent i = new Intent(fragment.getActivity(), FeedListActivity.class);
    	    	 i.putExtra("tagid", tlt.getTag_id());
    	    	 i.putExtra("animition", false);
    	    	 i.putExtra("tag", true);
             fragment.startActivity(i);
             return;
           }
    	     // Link type "2" opens FeedListActivity2 and also passes the tag name given to the
    	     // constructor.
    	     if("2".equals(tlt.getLink_type())){
    		    			    
            Intent i =new Intent(fragment.getActivity(),FeedListActivity2.class);
          	i.putExtra("tagid", tlt.getTag_id());
          	i.putExtra("tagname", tagName);
          	i.putExtra("animition", false);           
          	fragment.startActivity(i); 
            return;
           }
    	     // Any other link type ends here with no screen and no message.
    	     return;
    	}
    	ToastUtils.showCustomToast(fragment.getActivity(),"获取类型失败" );
      return;
    }
    ToastUtils.showCustomToast(fragment.getActivity(), rb.getErrmsg());
  }
}
