package com.norratec.artifact.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norratec.artifact.view.piclabel.LabelFrameLayout2;
import com.norratec.artifact.view.texttag.TagView;

/**
 * Cached views of one feed row. PraiseClickListener2 hands likeIcon, likeNumText, likeLayout
 * and likeStripContainer to praise and unpraise, so these must be set before a like tap.
 */
class FeedViewHolder4 {
    ImageView avatarView;
    ImageView productImage;
    ImageView feedImage;
    ImageView cameraIcon;
    ImageView likeIcon;
    LabelFrameLayout2 labelLayout;
    LinearLayout likeLayout;
    LinearLayout likeStripContainer;
    LinearLayout shareLayout;
    RelativeLayout labelContainer;
    RelativeLayout productLayout;
    TagView tagView;
    TextView likeNumText;
    RelativeLayout shareButton;
    LinearLayout tagContainer;
    TextView likeCountText;
    TextView productNameText;
    TextView priceText;
    RelativeLayout imageLayout;
    RelativeLayout likeButton;
    TextView nameText;
    TextView contentText;
    final SquareFeedAdapter4 adapter;

    FeedViewHolder4(SquareFeedAdapter4 adapter) {
        this.adapter = adapter;
    }
}
