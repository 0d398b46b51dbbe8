/*
 * Handles the server reply to adding a tag on the card screen. On the "000" errcode it moves the
 * named tag from the recommended tag view into the selected tag view, or builds a new TextTag from
 * the returned tag id when the name is not among the recommendations. Before adding, it copies
 * hide fields from any matching entry in the activity's analysis data, then sets a delete icon and
 * white text on the tag. Other errcodes show the server's message, and request failures show a
 * network error toast.
 */
package com.norratec.artifact.activity;

import android.graphics.Color;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.AddTagBean;
import com.norratec.artifact.bean.FeedTag;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.view.texttag.TextTag;

class AddTagCallBack extends HttpRequestCallBack<ResultBean>{

    final AddCardActivity activity;

    final String tagName;

    AddTagCallBack(AddCardActivity activity, Parser parser, Class clazz, String tagName){
        super(parser, clazz);
        this.activity = activity;
        this.tagName = tagName;
    }

    @Override
    protected void handleError(HttpException ex, String msg) {
        ToastUtils.showToast(activity,
                R.string.network_exception);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> responseInfo) {

        ResultBean resultBean = responseInfo.result;

        if ("000".equals(resultBean
                .getErrcode())) {

            AddTagBean addBean = JSON
                    .parseObject(resultBean.getResult().toString(),
                            AddTagBean.class);
            // indexOfTag returns -1 when the name is not among the recommended tags, which selects
            // the else branch that builds a new tag.
            int recommenTagIndex = activity.indexOfTag(activity.recommendTagView, tagName);
            TextTag tag = null;
            if(recommenTagIndex != -1) {
                // The recommended TextTag is fetched before removeTag, so the same object, with
                // its existing fields, moves to the selected view.
                tag = activity.recommendTagView.getTags().get(recommenTagIndex);
                activity.recommendTagView.removeTag(recommenTagIndex);
            }
            else {
                // A new tag takes the current activity.tagIndex, and the counter is then
                // incremented; for example index 3 is used here and the counter becomes 4.
                tag = new TextTag(activity.tagIndex, tagName);
                tag.tagId = addBean.getTag_id();
                activity.tagIndex++;
            }
            // 设置标签是否隐藏标志
            if(activity.analysisBean != null
                    && activity.analysisBean.getHide() != null
                    && activity.analysisBean.getHide().size() > 0){
                // Every hide entry whose name equals the tag text overwrites origin, system,
                // display and parent, so with duplicate names the last match wins.
                for(int i = 0;i < activity.analysisBean.getHide().size();i++){
                    FeedTag feedTag = activity.analysisBean.getHide().get(i);
                    if(tag.text.equals(feedTag.getName())){
                        tag.origin = "4";
                        tag.system = feedTag.getSystem();
                        tag.display = "1";
                        tag.parent = feedTag.getParent();
                    }
                }
            }

            tag.icon = activity.getResources().getDrawable(R.drawable.label_delete_icon);
            tag.textColor = Color.parseColor("#FFFFFFFF");
            activity.selectedTagView.addTag(tag);
        } else {

            ToastUtils
                    .showShortMessage(activity, resultBean.getErrmsg());
        }
    }
}
