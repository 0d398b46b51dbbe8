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
     * Verified badge.
     * <p>认证标志。</p>
     */
    ImageView badgeImage;

    /**
     * User name.
     * <p>昵称。</p>
     */
    TextView nameText;

    /**
     * Post time.
     * <p>发表时间。</p>
     */
    TextView timeText;

    /**
     * More button.
     */
    ImageView moreIcon;

    /**
     * Feed text.
     * <p>心得文字。</p>
     */
    TextView contentText;

    /**
     * Feed image panel.
     * <p>心得图。</p>
     */
    LinearLayout imageLayout;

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
    ImageView commentIcon;

    /**
     * Comments panel.
     * <p>评论区域。</p>
     */
    LinearLayout commentLayout;

    /**
     * Comment count.
     * <p>评论数。</p>
     */
    TextView commentCountText;

    /**
     * Share icon.
     * <p>分享图标。</p>
     */
    ImageView shareIcon;

    /**
     * Share count.
     * <p>分享数。</p>
     */
    TextView shareCountText;

    /**
     * Header layout.
     * <p>头部布局。</p>
     */
    RelativeLayout headerLayout;

    /**
     * Action layout.
     * <p>操作布局</p>
     */
    RelativeLayout actionLayout;

    /**
     * Tag layout.
     */
    RelativeLayout tagLayout;

    /**
     * Label layout.
     * <p>标签布局。</p>
     */
    RelativeLayout labelLayout;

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
