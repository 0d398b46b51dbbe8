/*
 * Builds the publish request for AddCardActivity on its own thread. It copies the text, product
 * id, image URLs and image labels into a SendFeedBean, assembles one tag list from three sources,
 * serialises the bean with fastjson and passes the JSON string to the activity's handler in a
 * message with what 10. Tags are sent in a fixed order: the user's current tags, then analysis
 * hidden tags the user did not touch, then system tags from the launching intent.
 */
package com.norratec.artifact.activity;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norratec.artifact.bean.FeedImageTag;
import com.norratec.artifact.bean.FeedTag;
import com.norratec.artifact.bean.SendFeedBean;
import com.norratec.artifact.util.LogUtil;
import com.norratec.artifact.view.texttag.TextTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送晒物线程类
 */
class SendFeedThread extends Thread {
    final AddCardActivity activity;

    SendFeedThread(AddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SendFeedBean bean = new SendFeedBean();
        // Without a product id the feed is sent as "show"; with one it is sent as "try".
        if (TextUtils.isEmpty(activity.productId)) {
            bean.setAddtype("show");
        } else {
            bean.setAddtype("try");
        }

        bean.setContent("" + activity.tagInput.getText().toString());
        // A null product id is sent as an empty string rather than null.
        bean.setProduct(activity.productId == null ? "" : activity.productId);
        bean.setImage(activity.imageUrls);
        FeedImageTag imageTag = new FeedImageTag();

        // With no labels, the image tag is still attached, just without a labelarray.
        if (activity.imageLabels != null && activity.imageLabels.size() > 0) {
            imageTag.setLabelarray(activity.imageLabels);
        }

        bean.setImage_tag(imageTag);
        ArrayList<FeedTag> srcTagList = new ArrayList<>();

        if (activity.analysisBean != null && activity.analysisBean.getHide() != null
                && activity.analysisBean.getHide().size() > 0) {
            for (int i = 0; i < activity.analysisBean.getHide().size(); i++) {
                FeedTag tag = activity.analysisBean.getHide().get(i);

                // A hidden tag whose name matches a tag in selectedTagView gets that tag's index
                // and is dropped. Only unmatched tags (-1) are kept, so a tag that is both shown
                // and hidden is sent once, from the user's list.
                int index = activity.indexOfTag(activity.selectedTagView, tag.getName());
                if (index == -1) { // 剩下的标都是用户没改过的标
                    srcTagList.add(tag);
                }
            }
        }

        ArrayList<FeedTag> tagList = new ArrayList<>();
        List<TextTag> tags = activity.selectedTagView.getTags();

        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                TextTag textTag = tags.get(i);
                FeedTag tag = new FeedTag();
                tag.setName(textTag.text);
                tag.setId(textTag.tagId);

                // Empty fields get defaults: display "1", system "2" and parent "0". origin is set
                // only when present.
                if (TextUtils.isEmpty(textTag.display)) {
                    tag.setDisplay("1");
                } else {
                    tag.setDisplay(textTag.display);
                }

                if (TextUtils.isEmpty(textTag.system)) {
                    tag.setSystem("2");
                } else {
                    tag.setSystem(textTag.system);
                }

                if (TextUtils.isEmpty(textTag.parent)) {
                    tag.setParent("0");
                } else {
                    tag.setParent(textTag.parent);
                }

                if (!TextUtils.isEmpty(textTag.origin)) {
                    tag.setOrigin(textTag.origin);
                }
                tagList.add(tag);
            }
        }

        tagList.addAll(srcTagList); // 把剩下的标加回来

        if (activity.sendSquareIntent != null
                && activity.sendSquareIntent.getSystemTagList() != null
                && activity.sendSquareIntent.getSystemTagList().size() > 0) {
            for (int i = 0; i < activity.sendSquareIntent.getSystemTagList()
                    .size(); i++) {
                // System tags carry only an id, with an empty name, display "2", system "1" and
                // parent "0".
                FeedTag tag = new FeedTag();
                tag.setName("");
                tag.setId(
                        activity.sendSquareIntent.getSystemTagList().get(i)
                        .getTag_id());
                tag.setDisplay("2");
                tag.setSystem("1");
                tag.setParent("0");
                tagList.add(tag);
            }
        }

        bean.setTag(tagList);

        // Renames the labelarray key to the uploaded image name; only the quoted key followed by a
        // colon is matched, which cannot occur inside an escaped JSON string value.
        String json = JSON.toJSONString(bean).replace("\"labelarray\":",
                "\"" + activity.uploadBean.getImage_name() + "\":");
        // Logs the bean, not the JSON string that is sent.
        LogUtil.debug("======", bean.toString());

        // Message.obtain takes a message from the shared pool instead of allocating one; the
        // handler receives the JSON in obj with what 10.
        Message msg = Message.obtain();
        msg.what = 10;
        msg.obj = json;
        activity.handler.sendMessage(msg);
    }
}
