/*
 * Turns recommended labels returned for AddCardActivity into FeedTag objects, then lets the
 * activity add its defaults. Each RecommendLabelBean is copied field by field, tag_id to id and
 * name to name, and appended to activity.feedTags in the order received.
 */
package com.norratec.artifact.activity;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.bean.FeedTag;
import com.norratec.artifact.bean.RecommendLabelBean;
import com.norratec.artifact.bean.RecommendLabelJson;

import java.util.List;

class RecommendLabelResultCallback extends HttpRequestCallBack<RecommendLabelJson> {

    final AddCardActivity activity;

    RecommendLabelResultCallback(AddCardActivity activity, Parser parser, Class<RecommendLabelJson> clazz) {
        super(parser, clazz);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException error, String message) {
        // addDefaultTags runs on every outcome, so the view is refreshed even when the request
        // fails.
        activity.addDefaultTags();
    }

    @Override
    protected void handleResult(HttpResponseInfo<RecommendLabelJson> response) {

        RecommendLabelJson result = response.result;

        String errcode = result.getErrcode();
        if ("000".equals(errcode)) {

            List<RecommendLabelBean> labels = result.getResult();
            // Tags are appended, not swapped in: feedTags is not cleared here, so with two
            // recommended labels the list grows by exactly two before addDefaultTags runs.
            if (labels != null && labels.size() > 0) {

                for (int i=0;i<labels.size();i++){

                    FeedTag tag = new FeedTag();
                    tag.setId(labels.get(i).getTag_id());
                    tag.setName(labels.get(i).getName());
                    activity.feedTags.add(tag);
                }
            }

            // A "000" reply with a null or empty list adds nothing and still reaches
            // addDefaultTags.
            activity.addDefaultTags();
        } else {

            activity.addDefaultTags();
        }
    }
}
