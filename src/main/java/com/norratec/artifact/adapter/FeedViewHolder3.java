/*
 * Holds the views of one square feed row: author and time, text content, the image with its label
 * overlay and tag view, the product block, and the like, comment and share areas.
 */
package com.norratec.artifact.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norratec.artifact.view.piclabel.LabelFrameLayout2;
import com.norratec.artifact.view.texttag.TagView;

class FeedViewHolder3 {
    ImageView avatarImage;
    ImageView cameraIcon;
    ImageView productImage;
    ImageView likeIcon;
    ImageView feedImage;
    TextView nameText;
    TextView timeText;
    TextView contentText;
    TextView likeCountText;
    TextView commentCountText;
    TextView productNameText;
    TextView priceText;
    LinearLayout likeAvatarLayout;
    LinearLayout commentLayout;
    LinearLayout shareLayout;
    RelativeLayout imageLayout;
    RelativeLayout productLayout;
    RelativeLayout shareButton;
    RelativeLayout likeButton;
    RelativeLayout bottomLayout;
    LinearLayout likeLayout;
    LabelFrameLayout2 labelLayout;
    TagView tagView;
    /**
     * The owning adapter is fixed at construction; the view fields are plain and stay null until
     * assigned.
     */
    final SquareFeedAdapter3 adapter;

    FeedViewHolder3(SquareFeedAdapter3 adapter) {
        this.adapter = adapter;
    }
}
