/*
 * Handles the server reply to a like request for one feed item. Both reply paths clear the item's
 * isPraising flag first, and an error also shows a toast. On errcode "000" the item is marked
 * liked and its count goes up by one. The current user is then added at the head of its like list,
 * and a new avatar view is animated into the front of the like strip. The container uses the
 * adapter's change transition for this insert and loses it again 500 ms later through
 * ClearTransitionTask4.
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
import com.norratec.artifact.bean.AuthorBean;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.bean.SquareLikeBean;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.ViewAnimators;

import java.util.ArrayList;

class PraiseCallback extends HttpRequestCallBack<ResultBean> {
    final SquareFeedAdapter4 adapter;
    final SquareFeedItemBean feedItem;
    final LinearLayout likeContainer;
    final TextView likeCountView;
    final ImageView likeIcon;

    PraiseCallback(SquareFeedAdapter4 adapter,Parser parser,Class class1,SquareFeedItemBean feedItem,LinearLayout likeContainer,TextView likeCountView,ImageView likeIcon) {
        super(parser, class1);
        this.adapter = adapter;
        this.feedItem = feedItem;
        this.likeContainer = likeContainer;
        this.likeCountView = likeCountView;
        this.likeIcon = likeIcon;
    }

    @Override
    protected void handleError(HttpException httpexception, String s) {
        // The flag is cleared on failure as well as success, so it does not stay set after any
        // reply.
        feedItem.setIsPraising(false);
        ToastUtils.showToast(adapter.context, 2131230831);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> httpresponseinfo) {
        feedItem.setIsPraising(false);
        // Any other errcode leaves the item and the views unchanged apart from the cleared flag.
        if("000".equals(httpresponseinfo.result.getErrcode())) {
            // 点赞成功
            likeContainer.setLayoutTransition(adapter.changeTransition);
            feedItem.setIs_like(true);
            SquareLikeBean like = new SquareLikeBean();
            AuthorBean author = new AuthorBean();
            author.setUsername(MyApplication.currentUser.getUsername());
            author.setAvatar(MyApplication.currentUser.getAvatar());
            author.setUid(MyApplication.currentUser.getUid());

            like.setAuthor(author);

            // The count is kept as a string that must hold a decimal integer; for example, "3" is
            // parsed, increased and stored back as "4".
            feedItem.setLike_num(""+(Integer.parseInt(feedItem.getLike_num()) + 1));

            // 将本人加入like列表头部
            if(feedItem.getLike() == null)
                feedItem.setLike(new ArrayList<SquareLikeBean>());
            // Index 0 holds the newest liker, which matches the avatar view inserted at position 0
            // below.
            feedItem.getLike().add(0,like);

            likeCountView.setText(feedItem.getLike_num());

            // 赞的头像显示
            if(Integer.parseInt(feedItem.getLike_num()) > 3) {
                ImageView likeItem = (ImageView) View.inflate(adapter.context, 2130968799, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(adapter.context, 27), DensityUtils.dpToPx(adapter.context, 27));
                params.setMargins(0,0, DensityUtils.dpToPx(adapter.context, 5),0);
                params.gravity = Gravity.CENTER;
                likeContainer.addView(likeItem,0,params);
                likeItem.setImageDrawable(adapter.thumbPlaceholder);

                // Child 1 is the view that was first in the container before the insert at 0.
                ImageView avatarView = (ImageView) likeContainer.getChildAt(1);
                if(!TextUtils.isEmpty(feedItem.getLike().get(0).getAuthor().getAvatar())) {
                    // Loading uses the adapter's shared like options and loading listener. An
                    // empty avatar URL gets the placeholder instead.
                    ImageLoader.getInstance().displayImage(feedItem.getLike().get(0).getAuthor().getAvatar(), avatarView,
                            adapter.likeOptions, adapter.loadingListener);
                } else {
                    avatarView.setImageDrawable(adapter.thumbPlaceholder);
                }

                // 赞的icon显示
                likeIcon.setImageResource(2130903129);
                likeContainer.removeViewAt(5);

                // The icon pulses, and child 1 scales in with the container passed along.
                ViewAnimators.blinkScale(likeIcon);

                ViewAnimators.showWithScale(likeContainer.getChildAt(1), likeContainer, null);
            } else {
                // 第一次赞或都是第二/第三次赞
                ImageView likeItem = (ImageView) View.inflate(adapter.context, 2130968799, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(adapter.context, 27), DensityUtils.dpToPx(adapter.context, 27));
                params.setMargins(0, 0, DensityUtils.dpToPx(adapter.context, 5), 0);
                params.gravity = Gravity.CENTER;
                likeContainer.addView(likeItem,0,params);
                likeItem.setImageDrawable(adapter.thumbPlaceholder);

                ImageView avatarView = (ImageView) likeContainer.getChildAt(1);
                if(!TextUtils.isEmpty(feedItem.getLike().get(0).getAuthor().getAvatar())) {
                    ImageLoader.getInstance().displayImage(feedItem.getLike().get(0).getAuthor().getAvatar(), avatarView,
                            adapter.likeOptions, adapter.loadingListener);
                } else {
                    avatarView.setImageDrawable(adapter.thumbPlaceholder);
                }

                // 赞的icon显示
                likeIcon.setImageResource(2130903129);
                // Unlike the branch above, no child is removed here, so the strip grows by one
                // view.
                ViewAnimators.blinkScale(likeIcon);
                ViewAnimators.showWithScale(likeContainer.getChildAt(1), likeContainer, null);
            }

            // Posted on the container's queue, so ClearTransitionTask4 runs on the UI thread 500
            // ms later.
            likeContainer.postDelayed(new ClearTransitionTask4(this), 500L);
        }
    }
}
