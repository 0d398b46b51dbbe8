/*
 * Opens the product detail screen for a tapped related-product tag. The tag's data string is
 * parsed as an index into products, whose element there must be a RelativeProductBean. Its product
 * id goes in the intent, along with a SendSquareIntentBean carrying the square id and the square's
 * system tag, if any.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.norratec.artifact.adapter.OnTagClickListener;
import com.norratec.artifact.bean.RelativeProductBean;
import com.norratec.artifact.bean.SendSquareIntentBean;
import com.norratec.artifact.bean.SystemTagBean;

import java.util.ArrayList;
import java.util.List;

class ProductClickListener2 implements OnTagClickListener {

    final FeedListActivity activity;

    final List products;

    ProductClickListener2(FeedListActivity activity, List products){
        this.activity = activity;
        this.products = products;
    }

    @Override
    public void onTagClick(View whichTag, String data) {

        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("animition", false);
        // For example data "2" selects products.get(2); non-numeric data throws
        // NumberFormatException and an index past the list end throws IndexOutOfBoundsException.
        intent.putExtra("id", ((RelativeProductBean)products.get(Integer.parseInt(data))).getProduct_id());
        List<SystemTagBean> sysTagBeans = null;
        // squareTitle must be non-null here, since it is read without a check.
        if (!TextUtils.isEmpty(activity.squareTitle.getSystem_tag_id())) {
            sysTagBeans = new ArrayList<SystemTagBean>();
            SystemTagBean sBean = new SystemTagBean();
            sBean.setTag_id(activity.squareTitle.getSystem_tag_id());
            sysTagBeans.add(sBean);
        }
        SendSquareIntentBean beans = new SendSquareIntentBean();
        beans.setSystemTagList(sysTagBeans);
        beans.setDataId(activity.squareTitle.getId());
        intent.putExtra("sendsquare", beans);
        activity.startActivity(intent);
    }
}
