/*
 * Moves a tapped tag out of selectedTagView. If its text matches an entry of recommendTags, the
 * tag is restyled grey and put back into recommendTagView. Tags with no matching text are only
 * removed. The reinsert goes before the first existing tag with a larger id, or at the end when
 * none is larger.
 */
package com.norratec.artifact.activity;

import android.graphics.Color;

import com.norratec.artifact.R;
import com.norratec.artifact.view.texttag.OnTagClickListener;
import com.norratec.artifact.view.texttag.TextTag;

class TagSelectListener implements OnTagClickListener {

    final AddCardActivity activity;

    TagSelectListener(AddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(TextTag tag, int position) {
        this.activity.selectedTagView.removeTag(position);
        // Matching is by text, not by id.
        for (int i = 0; i < this.activity.recommendTags.size(); i++) {
            if (tag.text
                    .equals(this.activity.recommendTags
                            .get(i).text)) {
                tag.background = this.activity.getResources().getDrawable(
                        R.drawable.text_tag_bg_gray);
                tag.textColor = Color.parseColor("#FF666666");
                // An empty recommendTagView takes the tag directly.
                if (this.activity.recommendTagView.getTags().size() == 0) {
                    this.activity.recommendTagView.addTag(tag);
                    return;
                } else {
                    // keep the recommended tags ordered by id
                    for (int j = 0;
                         j < this.activity.recommendTagView
                                 .getTags().size();
                         j++) {
                        if (this.activity.recommendTagView
                                .getTags().get(j).id > tag.id) {
                            this.activity.recommendTagView.addTag(tag, j);
                            return;
                        }
                    }
                    this.activity.recommendTagView.addTag(tag);
                }
            }
        }
    }

}
