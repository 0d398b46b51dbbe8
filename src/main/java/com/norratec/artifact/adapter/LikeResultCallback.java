/*
 * Handles the server reply to a like request for one feed item and updates both the data and the
 * like row on screen. On any reply or error it clears the item's praising flag. On success it
 * marks the item liked, puts the current user first in the like list, adds one to the count and
 * inserts an avatar view at the front of the row. The row's layout transition is enabled for the
 * insert and cleared 500 ms later by LikeTransitionResetRunnable2.
 */
package com.norratec.artifact.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.AuthorBean;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.bean.SquareLikeBean;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.ViewAnimators;

import java.util.ArrayList;

/**
 * Holds the feed item and the like row, count text and icon of the row that sent the request, so
 * the reply updates those same views.
 */
class LikeResultCallback extends HttpRequestCallBack<ResultBean> {
    final SquareFeedAdapter3 adapter;
    final SquareFeedItemBean feedItem;
    final LinearLayout likeLayout;
    final TextView likeCountView;
    final ImageView likeIcon;

    LikeResultCallback(SquareFeedAdapter3 adapter, Parser parser, Class resultClass, SquareFeedItemBean feedItem,
                       LinearLayout likeLayout, TextView likeCountView, ImageView likeIcon) {
        // The parser and result class go to HttpRequestCallBack, which hands the parsed ResultBean
        // to handleResult.
        super(parser, resultClass);
        this.adapter = adapter;
        this.feedItem = feedItem;
        this.likeLayout = likeLayout;
        this.likeCountView = likeCountView;
        this.likeIcon = likeIcon;
    }

    @Override
    protected void handleError(HttpException exception, String msg) {
        // Clearing the praising flag lets another like request be sent for this item after a
        // failure.
        feedItem.setIsPraising(false);
        ToastUtils.showToast(adapter.context, R.string.str_warn_131);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> info) {
        feedItem.setIsPraising(false);
        // Only errcode "000" counts as success; any other code just clears the flag and changes
        // nothing on screen.
        if ("000".equals(info.result.getErrcode())) {
            // The adapter's transition animates the avatar insert below.
            likeLayout.setLayoutTransition(adapter.likeTransition);
            feedItem.setIs_like(true);
            // The new like entry is built from the current user's name, avatar and uid.
            SquareLikeBean like = new SquareLikeBean();
            AuthorBean author = new AuthorBean();
            author.setUsername(MyApplication.currentUser.getUsername());
            author.setAvatar(MyApplication.currentUser.getAvatar());
            author.setUid(MyApplication.currentUser.getUid());
            like.setAuthor(author);
            // The count is held as a string, so it is parsed, incremented and stored back, for
            // example "3" becomes "4"; a non-numeric count makes Integer.parseInt throw
            // NumberFormatException.
            feedItem.setLike_num("" + (Integer.parseInt(feedItem.getLike_num()) + 1));
            if (feedItem.getLike() == null) {
                feedItem.setLike(new ArrayList());
            }
            // Inserted at position 0, so the current user's like comes first in the list.
            feedItem.getLike().add(0, like);
            likeCountView.setText(feedItem.getLike_num());
            // Tests the count after the increment: a count going from 3 to 4 takes this branch.
            if (Integer.parseInt(feedItem.getLike_num()) > 3) {
                ImageView newAvatarView = (ImageView) View.inflate(adapter.context, R.layout.item_like_avatar, null);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                        DensityUtils.dpToPx(adapter.context, 27), DensityUtils.dpToPx(adapter.context, 27));
                llp.setMargins(0, 0, DensityUtils.dpToPx(adapter.context, 5), 0);
                llp.gravity = Gravity.CENTER;
                // A new placeholder avatar, 27 dp square with a 5 dp right margin, is put at index
                // 0 of the row.
                likeLayout.addView(newAvatarView, 0, llp);
                newAvatarView.setImageDrawable(adapter.placeholder);
                // After the insert, child 1 is the view that was first before; it gets the avatar
                // of like entry 0, which is the current user.
                ImageView firstAvatarView = (ImageView) likeLayout.getChildAt(1);
                if (!TextUtils.isEmpty(feedItem.getLike().get(0).getAuthor().getAvatar())) {
                    ImageLoader.getInstance()
                            .displayImage(feedItem.getLike().get(0).getAuthor().getAvatar(), firstAvatarView, adapter.likeOptions,
                                    adapter.loadingListener);
                } else {
                    firstAvatarView.setImageDrawable(adapter.placeholder);
                }

                likeIcon.setImageResource(R.drawable.like_selected);
                // Removing index 5 after adding one view keeps the row's child count the same once
                // it is full; this needs at least 6 children after the insert.
                likeLayout.removeViewAt(5);
                ViewAnimators.blinkScale(likeIcon);
                ViewAnimators.showWithScale(likeLayout.getChildAt(1), likeLayout, null);
            } else {
                ImageView newAvatarView = (ImageView) View.inflate(adapter.context, R.layout.item_like_avatar, null);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                        DensityUtils.dpToPx(adapter.context, 27), DensityUtils.dpToPx(adapter.context, 27));
                llp.setMargins(0, 0, DensityUtils.dpToPx(adapter.context, 5), 0);
                llp.gravity = Gravity.CENTER;
                likeLayout.addView(newAvatarView, 0, llp);
                newAvatarView.setImageDrawable(adapter.placeholder);
                ImageView firstAvatarView = (ImageView) likeLayout.getChildAt(1);
                if (!TextUtils.isEmpty(feedItem.getLike().get(0).getAuthor().getAvatar())) {
                    ImageLoader.getInstance()
                            .displayImage(feedItem.getLike().get(0).getAuthor().getAvatar(), firstAvatarView, adapter.likeOptions,
                                    adapter.loadingListener);
                } else {
                    firstAvatarView.setImageDrawable(adapter.placeholder);
                }
                likeIcon.setImageResource(R.drawable.like_selected);
                ViewAnimators.blinkScale(likeIcon);
                ViewAnimators.showWithScale(likeLayout.getChildAt(1), likeLayout, null);
            }
            // The transition is dropped after 500 ms so later changes to this row are not
            // animated.
            likeLayout.postDelayed(new LikeTransitionResetRunnable2(this), 500L);
        }
    }
}
