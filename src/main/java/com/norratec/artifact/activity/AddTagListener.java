/*
 * Handles a tap on a recommended tag. It refuses the tag when the selected list is full or already
 * holds the same text. Otherwise it gives the tag a cross icon and white text and moves it from
 * recommendTagView into selectedTagView.
 */
package com.norratec.artifact.activity;

import android.graphics.Color;
import android.text.TextUtils;

import com.norratec.artifact.R;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.view.texttag.OnTagClickListener;
import com.norratec.artifact.view.texttag.TextTag;

class AddTagListener implements OnTagClickListener {
    final AddCardActivity activity;

    AddTagListener(AddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(TextTag tag, int position) {
        // The test is size > 5, so sizes 0 to 5 still accept a tag: the sixth tag is added, and
        // the seventh tap is refused.
        if (activity.selectedTagView.getTags().size() > 5) {
            ToastUtils.showShortMessage(activity, "最多添加6个标签");
        } else if (activity.indexOfTag(activity.selectedTagView, tag.text) != -1) {
            ToastUtils.showShortMessage(activity, "已添加此标签");
        } else {
            if (TextUtils.isEmpty(activity.productId))
                LogReporter.sendEventLog(null, 2, "021", tag.id, "0121010");
            tag.icon = activity.getResources().getDrawable(R.drawable.label_red_cross);
            tag.textColor = Color.parseColor("#FFFFFFFF");
            activity.selectedTagView.addTag(tag);
            activity.recommendTagView.removeTag(position);
        }
    }
}
