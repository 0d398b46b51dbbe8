package com.norratec.artifact.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norratec.artifact.view.piclabel.LabelFrameLayout2;
import com.norratec.artifact.view.texttag.TagView;

/**
 * ViewHolder for each item in the square feed list.
 */
class FeedViewHolder2 {

    /**
     * User avatar.
     * <p>头像。</p>
     */
    ImageView avatarImage;

    /**
     * Feed image.
     * <p>心得图。</p>
     */
    ImageView feedImage;

    /**
     * User name.
     * <p>昵称。</p>
     */
    TextView nameText;

    /**
     * Feed text.
     * <p>心得文字。</p>
     */
    TextView contentText;

    /**
     * Product image.
     */
    ImageView productImage;

    /**
     * Text of the hidden like row.
     */
    TextView likeText;

    /**
     * Avatars of the users who liked the feed.
     */
    LinearLayout likeAvatarLayout;

    /**
     * Parent layout of the tags.
     * <p>多个标签的父布局。</p>
     */
    LinearLayout tagContainer;

    /**
     * Tag custom view.
     * <p>标签自定义View。</p>
     */
    TagView tagView;

    /**
     * Like panel.
     * <p>喜欢区域。</p>
     */
    LinearLayout likeLayout;

    /**
     * Like icon.
     * <p>喜欢图标。</p>
     */
    ImageView likeIcon;

    /**
     * Comments panel.
     * <p>评论区域。</p>
     */
    LinearLayout commentLayout;

    /**
     * Product name and series.
     */
    TextView productNameText;

    /**
     * Camera button of the product.
     */
    ImageView cameraIcon;

    /**
     * Product reference price.
     */
    TextView priceText;

    /**
     * Feed image panel.
     * <p>心得图。</p>
     */
    RelativeLayout imageLayout;

    /**
     * Share button.
     */
    RelativeLayout shareButton;

    /**
     * Like button.
     */
    RelativeLayout likeButton;

    /**
     * Product panel.
     */
    RelativeLayout productLayout;

    /**
     * Like count.
     * <p>喜欢数。</p>
     */
    TextView likeCountText;

    /**
     * Footer layout.
     * <p>脚跟布局。</p>
     */
    RelativeLayout footerLayout;

    /**
     * Label view on the image.
     */
    LabelFrameLayout2 labelFrame;

    /**
     * Owning adapter.
     */
    final SquareFeedAdapter2 adapter;

    /**
     * Only the adapter is set here. Every view field stays null until assigned after inflation.
     */
    FeedViewHolder2(SquareFeedAdapter2 adapter) {
        this.adapter = adapter;
    }
}
