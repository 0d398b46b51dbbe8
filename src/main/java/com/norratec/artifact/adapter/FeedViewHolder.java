/*
 * Groups the views of one square-feed row together with the SquareFeedAdapter that owns them. It
 * holds view references only and has no logic of its own.
 */
package com.norratec.artifact.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norratec.artifact.view.piclabel.LabelFrameLayout2;
import com.norratec.artifact.view.texttag.TagView;

class FeedViewHolder {
    ImageView avatarView;
    ImageView feedImage;
    ImageView likeIcon;
    TextView nameView;
    TextView contentView;
    ImageView cameraIcon;
    ImageView productImage;

    TextView likeNumView;
    TextView likeCountView;
    TextView productNameView;
    TextView priceView;

    LinearLayout likeAvatarLayout;
    LinearLayout likeLayout;
    LinearLayout commentLayout;
    RelativeLayout imageLayout;
    RelativeLayout tagLayout;
    RelativeLayout labelContainer;
    RelativeLayout likeButton;
    RelativeLayout productLayout;
    LinearLayout footerLayout;

    LabelFrameLayout2 labelLayout;
    TagView tagView;
    /**
     * Back-reference to the adapter that created this holder, set once in the constructor; other
     * listeners in this package reach the adapter's context and shared resources the same way.
     */
    final SquareFeedAdapter adapter;

    FeedViewHolder(SquareFeedAdapter squareFeedAdapter) {
        adapter = squareFeedAdapter;
    }

}
