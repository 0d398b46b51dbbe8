/*
 * HTTP callback for the brand list request made by a BrandListFragment. A network error, or an
 * error code other than "000" and "008", hides the content, shows the empty view and shows a
 * toast. Code "008" only shows a short "no data" message. Code "000" marks the parent
 * ChooseWatchFragment's brands as loaded and passes the result to showLetterBrands.
 */
package com.norratec.artifact.fragment;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ChooseBrandsJson;
import com.norratec.artifact.util.ToastUtils;

class ChooseBrandsCallback extends HttpRequestCallBack<ChooseBrandsJson>
{
    final BrandListFragment owner;

    ChooseBrandsCallback(BrandListFragment owner, Parser parser, Class resultClass)
    {
        super(parser, resultClass);
        this.owner = owner;
    }

    protected void handleError(HttpException error,
            String msg)
    {
        owner.setContentVisibility(View.GONE);
        owner.setEmptyVisibility(View.VISIBLE);

        if (owner.getActivity() != null)
        {
            ToastUtils.showToast(owner.getActivity(), R.string.error_net_string);
        }
       
    }

    protected void handleResult(HttpResponseInfo<ChooseBrandsJson> response)
    {
        // A result that arrives after the fragment has detached is dropped, because the toasts
        // below need an activity.
        if (owner.getActivity() == null)
        {
            return;
        }
        ChooseBrandsJson result = response.result;

        String errorCode = result.getErrcode();
        if (!"000".equals(errorCode))
        {
        	if("008".equals(errorCode))
        	{
        		ToastUtils.showShortMessage(owner.getActivity(), "没有数据！");
        	}
        	else
        	{
        		owner.setContentVisibility(View.GONE);
                owner.setEmptyVisibility(View.VISIBLE);
                
                if (owner.getActivity() != null)
                {
                    ToastUtils.showCustomToast(owner.getActivity(), result.getErrmsg());
                }
        	}
        	
        }
        else
        {
        	owner.setContentVisibility(View.GONE);
        	
        	// Assumes the owner is hosted inside a ChooseWatchFragment; any other parent makes
        	// this cast throw ClassCastException.
        	ChooseWatchFragment parentFragment = (ChooseWatchFragment) owner.getParentFragment();
        	parentFragment.brandsLoaded = true;
        	
            owner.showLetterBrands(result.getResult());
        }
    }
}
