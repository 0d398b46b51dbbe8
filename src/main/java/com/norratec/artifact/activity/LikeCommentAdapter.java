/*
 * Backs the feed detail list, whose rows come in two types. Type 1 is a section header with the
 * like icon, the like count, a row of liker avatars, and listeners for liking and commenting. Type
 * 0 is a comment row with the author's name, text, time and avatar. Rows are filled from the
 * activity's shared feedItem and the adapter's items list. The header's holder is kept in the
 * viewHolder field rather than a local, and the header branch reads only that field.
 */
package com.norratec.artifact.activity;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.BaseListAdapter;
import com.norratec.artifact.bean.SquareCommentBean;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ImageUtils;
import com.norratec.artifact.view.CommentItemCallback;
import com.norratec.artifact.view.popupwindow.CopyPopupWindow;

import java.util.List;

public class LikeCommentAdapter extends
        BaseListAdapter<SquareCommentBean> implements CommentItemCallback {

    final FeedDetailActivity activity;
    /**
     * Set each time a header row is inflated; the header branch of getView reads it instead of the
     * local holder.
     */
    FeedDetailLayoutHolder viewHolder = null;
    /**
     * A default avatar rounded by ImageUtils; it is shown while comment avatars load, on failure,
     * and when a comment has no avatar URL.
     */
    private Drawable defaultAvatar;
    private DisplayImageOptions displayOptions;
    CopyPopupWindow popupWindow;
    /**
     * likeTransition animates the liker avatar row, and commentTransition animates the followers
     * layout.
     */
    private LayoutTransition likeTransition;
    private LayoutTransition commentTransition;

    @SuppressLint("NewApi")
    public LikeCommentAdapter(FeedDetailActivity feedDetailActivity, Context context, List list) {
        super(context, list);
        this.activity = feedDetailActivity;
        // The app avatar is rounded with radius 60 once here and reused for every comment row.
        final Bitmap temp = ImageUtils.roundCornerBitmapByRadius(context, BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar_app), 60);
        this.defaultAvatar = new BitmapDrawable(temp);
        // Enables memory and disk caching and EXIF orientation; RoundedBitmapDisplayer rounds
        // loaded avatars by 60 dp converted to pixels.
        this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageOnFail(defaultAvatar).
                showImageOnLoading(defaultAvatar).displayer(new RoundedBitmapDisplayer(DensityUtils.dip2px(context, 60))).build();
        likeTransition = new LayoutTransition();
        //设置子项出现时的布局变化动画
        Animator appearingAnimator = likeTransition.getAnimator(LayoutTransition.CHANGE_APPEARING);
        likeTransition.setAnimator(LayoutTransition.CHANGE_APPEARING, appearingAnimator);
        //设置子项消失时的布局变化动画
        Animator disappearingAnimator = likeTransition.getAnimator(LayoutTransition.CHANGE_DISAPPEARING);
        likeTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, disappearingAnimator);
        commentTransition = new LayoutTransition();
        Animator commentTransitionAnimator = commentTransition.getAnimator(LayoutTransition.CHANGING);
        commentTransition.setAnimator(LayoutTransition.CHANGING, commentTransitionAnimator);
    }

    @Override
    public boolean isSectionHeader(int type) {
        // Type 1 rows are section headers; getItemViewType maps each item's own viewType to 1 or 0
        // by the same rule.
        return type == 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Any viewType other than 1, including unknown values, becomes a comment row (0), which
        // keeps the result within the 2 types from getViewTypeCount().
        if (((SquareCommentBean) getItem(position)).getViewType() == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(final int position, View convertView, ViewGroup parent) {
        FeedDetailViewHolder holder;
        // A recycled row is reused only when it is a LinearLayout, and its tag is taken as a
        // comment holder. Any other convertView is replaced by a fresh inflate of the layout for
        // this position's type.
        if (convertView != null && (convertView instanceof LinearLayout)) {
            holder = (FeedDetailViewHolder) convertView.getTag();
        } else if (getItemViewType(position) == 1) {
            convertView = View.inflate(context, R.layout.feed_detail_item_layout, null);
            viewHolder = new FeedDetailLayoutHolder(activity);
            viewHolder.shareLayout = (RelativeLayout) convertView.findViewById(R.id.detail_share_layout);
            viewHolder.commentLayout = (RelativeLayout) convertView.findViewById(R.id.detail_praise_rlyt);
            viewHolder.likeLayout = (RelativeLayout) convertView.findViewById(R.id.detail_comment_layout);
            viewHolder.commentText = (TextView) convertView.findViewById(R.id.detail_praise_tv);
            viewHolder.likeCountText = (TextView) convertView.findViewById(R.id.comment_tv);
            viewHolder.likeIcon = (ImageView) convertView.findViewById(R.id.iv3);
            viewHolder.likeAvatarsLayout = (LinearLayout) convertView.findViewById(R.id.tags_layout);
            viewHolder.followersLayout = (LinearLayout) convertView.findViewById(R.id.followers_layout);
            convertView.setTag(viewHolder);
            // holder stays null for the header, whose views are reached through viewHolder.
            holder = null;
        } else {
            convertView = View.inflate(context, R.layout.comments_list_item_layout, null);
            holder = new FeedDetailViewHolder(activity);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_userhead_comment);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_username_comment);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_huifu);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_content_comment);
            convertView.setTag(holder);
        }

        //设置数据
        if (getItemViewType(position) == 1) {
            //喜欢
            if (activity.feedItem.is_like()) {
                viewHolder.likeIcon.setImageResource(R.drawable.icon_xin_select);
            } else {
                viewHolder.likeIcon.setImageResource(R.drawable.icon_xin);
            }
            if (activity.feedItem.getLike() != null && activity.feedItem.getLike().size() > 0) {
                int followersCount = activity.feedItem.getLike().size();
                viewHolder.likeCountText.setText(activity.feedItem.getLike_num());
                // count = min(likers + 2, 5), and slot 0 always gets the default avatar. With 1
                // liker, count is 3: default, liker 0, default. With 5 likers, count is 5:
                // default, likers 0 to 2, then liker 3 in the last slot, because 5 > 3.
                int count = Math.min(followersCount + 2, 5);
                for (int i = 0; i < count; i++) {
                    ImageView likeAvatar = (ImageView) View.inflate(activity.getApplicationContext(), R.layout.feed_like_item_layout, null);
                    // Each avatar is 27 dp square with a 5 dp right margin, centred in the row.
                    android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(DensityUtils.dip2px(context, 27), DensityUtils.dip2px(context, 27));
                    params.gravity = Gravity.CENTER;
                    params.setMargins(0, 0, DensityUtils.dip2px(activity, 5), 0);
                    viewHolder.likeAvatarsLayout.addView(likeAvatar, params);
                    // A middle slot shows liker i−1 when that liker has an avatar URL; otherwise
                    // it shows the default drawable.
                    if (i > 0 && i < count - 1 && !TextUtils.isEmpty(activity.feedItem.getLike().get(i - 1).getAuthor().getAvatar())) {
                        ImageLoader.getInstance().displayImage(activity.feedItem.getLike().get(i - 1).getAuthor().getAvatar(), likeAvatar, activity.fallbackAvatarOptions, loadingListener);
                    } else if (i == count - 1) {
                        // The last slot shows a liker only when there are more likers than the
                        // middle slots hold, that is, when likers > count − 2.
                        if (followersCount > count - 2 && !TextUtils.isEmpty(activity.feedItem.getLike().get(i - 1).getAuthor().getAvatar())) {
                            ImageLoader.getInstance().displayImage(activity.feedItem.getLike().get(i - 1).getAuthor().getAvatar(), likeAvatar, activity.fallbackAvatarOptions, loadingListener);
                        } else {
                            likeAvatar.setImageDrawable(activity.defaultAvatarDrawable);
                        }
                    } else {
                        likeAvatar.setImageDrawable(activity.defaultAvatarDrawable);
                    }
                }
            } else {
                // With no likers, the count text becomes the plain word for like and two default
                // avatars are added.
                viewHolder.likeCountText.setText("喜欢");
                for (int i = 0; i < 2; i++) {
                    ImageView likeAvatar = (ImageView) View.inflate(context, R.layout.feed_like_item_layout, null);
                    android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(DensityUtils.dip2px(context, 27), DensityUtils.dip2px(context, 27));
                    params.setMargins(0, 0, DensityUtils.dip2px(context, 5), 0);
                    params.gravity = Gravity.CENTER;
                    viewHolder.likeAvatarsLayout.addView(likeAvatar, params);
                    likeAvatar.setImageDrawable(activity.defaultAvatarDrawable);
                }
            }
            viewHolder.likeAvatarsLayout.setLayoutTransition(likeTransition);
            viewHolder.followersLayout.setLayoutTransition(commentTransition);
            // Fresh listeners are attached on every bind of the header, and each one holds this
            // adapter.
            viewHolder.likeLayout.setOnClickListener(new LikeClickListener(this));
            viewHolder.shareLayout.setOnClickListener(new CommentClickListener(this));
        } else {
            SquareCommentBean bean = items.get(position);
            // Concatenating "" turns a null username into the string "null" before it is
            // truncated.
            final String name = CommonUtils.truncateWithEllipsis(bean.getAuthor().getUsername() + "");
            holder.nameView.setText(name + "");
            String content = bean.getContent();
            // The comment text carries the copy long-press.
            holder.contentView.setText(content);
            holder.contentView.setOnLongClickListener(new CopyLongClickListener(this, content, holder.contentView));
            // The time is set when present; otherwise the view is cleared.
            if (bean.getTime() != null && bean.getTime().length() > 0) {
                holder.timeView.setText(bean.getTime());
            } else {
                holder.timeView.setText("");
            }
            // With an empty avatar URL, the view shows the default avatar.
            if (!TextUtils.isEmpty(bean.getAuthor().getAvatar())) {
                ImageLoader.getInstance().displayImage(bean.getAuthor().getAvatar(), holder.avatarView, displayOptions, activity.fadeInImageListener);
            } else {
                // Cancelling the pending load keeps a recycled row's earlier avatar request from
                // finishing into this view after the default is set.
                ImageLoader.getInstance().cancelDisplayTask(holder.avatarView);
                holder.avatarView.setImageDrawable(defaultAvatar);
            }
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Two row layouts, matching the 0 and 1 returned by getItemViewType.
        return 2;
    }

}
