package com.norratec.artifact.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norratec.artifact.view.piclabel.LabelFrameLayout2;
import com.norratec.artifact.view.texttag.TagView;

/**
 * Holds the views of one feed row so they are looked up only once per row. The adapter reference
 * lets listeners built from the holder reach shared adapter state.
 */
class FeedViewHolder3 {
    ImageView avatarImage;
    ImageView moreIcon;
    ImageView thumbImage;
    ImageView shareIcon;
    ImageView commentIcon;
    TextView nameText;
    TextView timeText;
    TextView contentText;
    TextView likeCountText;
    TextView commentCountText;
    TextView shareCountText;
    TextView moreText;
    LinearLayout likeAvatarLayout;
    LinearLayout commentLayout;
    LinearLayout shareLayout;
    RelativeLayout headerLayout;
    RelativeLayout contentLayout;
    RelativeLayout footerLayout;
    RelativeLayout topLayout;
    RelativeLayout bottomLayout;
    LinearLayout likeLayout;
    LabelFrameLayout2 labelLayout;
    TagView tagView;
    final SquareFeedAdapter3 adapter;

    FeedViewHolder3(SquareFeedAdapter3 adapter) {
        this.adapter = adapter;
    }
}
