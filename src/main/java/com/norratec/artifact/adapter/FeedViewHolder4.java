package com.norratec.artifact.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norratec.artifact.view.piclabel.LabelFrameLayout2;
import com.norratec.artifact.view.texttag.TagView;

/**
 * Cached views of one feed row. PraiseClickListener2 hands shareIcon, contentText, likeLayout
 * and commentLayout to praise and unpraise, so these must be set before a like tap.
 */
class FeedViewHolder4 {
    ImageView avatarView;
    ImageView moreIcon;
    ImageView praiseIcon;
    ImageView commentIcon;
    ImageView shareIcon;
    LabelFrameLayout2 labelLayout;
    LinearLayout likeLayout;
    LinearLayout commentLayout;
    LinearLayout shareLayout;
    RelativeLayout bottomLayout;
    RelativeLayout tagLayout;
    TagView tagView;
    TextView contentText;
    RelativeLayout footerLayout;
    LinearLayout tagContainer;
    TextView likeCountText;
    TextView commentCountText;
    TextView shareCountText;
    RelativeLayout headerLayout;
    RelativeLayout imageLayout;
    TextView nameText;
    TextView timeText;
    final SquareFeedAdapter4 adapter;

    FeedViewHolder4(SquareFeedAdapter4 adapter) {
        this.adapter = adapter;
    }
}
