/*
 * Receives the response to unpraise's delete request for one feed. Both the error path and the
 * result path clear the feed's in-flight flag, so the user can tap again. When errcode is "000",
 * it marks the feed unliked, lowers the count, and removes the current user from the like list. It
 * then removes that user's avatar from the row's strip with an animation under the adapter's
 * changeTransition, which ClearTransitionTask3 removes again 500 ms later. Any other errcode
 * leaves the feed and views unchanged.
 */
package com.norratec.artifact.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ViewAnimators;

class UnlikeCallBack extends HttpRequestCallBack<ResultBean> {
    final SquareFeedAdapter4 adapter;
    final SquareFeedItemBean feed;
    final LinearLayout likeContainer;
    final TextView likeCountView;
    final ImageView likeIcon;

    UnlikeCallBack(SquareFeedAdapter4 adapter, Parser parser, Class t, SquareFeedItemBean feed, LinearLayout likeContainer, TextView likeCountView, ImageView likeIcon) {
        super(parser, t);
        this.adapter = adapter;
        this.feed = feed;
        this.likeContainer = likeContainer;
        this.likeCountView = likeCountView;
        this.likeIcon = likeIcon;
    }

    @Override
    protected void handleError(HttpException error, String data) {
        feed.setIsPraising(false);
        ToastUtils.showToast(adapter.context, R.string.network_error);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> info) {
        feed.setIsPraising(false);
        if ("000".equals(info.result.getErrcode())) {
            // Installed before any view changes so that the removal and the added placeholder
            // animate.
            likeContainer.setLayoutTransition(adapter.changeTransition);

            feed.setIs_like(false);
            feed.setIsClicked(false);
            // The count is stored as a string; "3" becomes "2". A non-numeric count throws
            // NumberFormatException.
            feed.setLike_num("" + (Integer.parseInt(feed.getLike_num()) - 1));
            boolean doDelete = false;
            int indexDel = -1;
            if (feed.getLike() != null && feed.getLike().size() > 0) {
                // Every entry with the current user's uid is removed, and indexDel keeps the index
                // of the last one removed. currentUser and every author uid must be non-null.
                for (int i = 0; i < feed.getLike().size(); i++) {
                    if (feed.getLike().get(i).getAuthor()
                            .getUid()
                            .equals(MyApplication.currentUser
                                    .getUid())) {
                        feed.getLike().remove(i);
                        doDelete = true;
                        indexDel = i;
                    }
                }
            }


            // A count of 0 shows the same "喜欢" label that getView shows for an empty like list.
            if (Integer.parseInt(feed.getLike_num()) == 0) {
                likeCountView.setText("喜欢");
            } else {
                likeCountView.setText(feed.getLike_num());
            }

            likeIcon.setImageResource(R.mipmap.icon_like_square);
            ViewAnimators.blinkScale(likeIcon);


            // With more than two likes left, the strip already had five slots. A placeholder is
            // appended after the removal, so the strip stays at five, as getView would build it.
            // For example, with four likes before and three after, there are five slots either
            // way.
            if (feed.getLike() != null && feed.getLike().size() > 2) {
                if (doDelete) {

                    // The first liker's avatar sits at child 1, behind the placeholder at child 0.
                    // Removing child 0 moves that avatar to the front, where it is faded into the
                    // new leading placeholder.
                    if (indexDel == 0) {
                        ImageView secondAvatar = (ImageView) likeContainer.getChildAt(1);
                        likeContainer.removeViewAt(0);
                        ViewAnimators.hideAndSetDrawable(secondAvatar, likeContainer, adapter.thumbPlaceholder, null);
                    } else {
                        // Slot 0 is the placeholder, so like i is child 1 + i.
                        ViewAnimators.hideAndRemove((ImageView) likeContainer.getChildAt(1 + indexDel), likeContainer, null);
                    }

                    ImageView avatar = (ImageView) View.inflate(adapter.context, R.layout.item_icon_square_like_simple, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            DensityUtils.dip2px(adapter.context, 27f),
                            DensityUtils.dip2px(adapter.context, 27f));
                    params.setMargins(0, 0, DensityUtils.dip2px(adapter.context, 5f), 0);
                    params.gravity = Gravity.CENTER;
                    likeContainer.addView(avatar, params);
                    avatar.setImageDrawable(adapter.thumbPlaceholder);
                }
            } else {
                // With two or fewer likes left, the strip shrinks by one, matching getView. For
                // example, two likes give four slots, and one like gives three.
                if (doDelete) {
                    if (indexDel == 0) {
                        ImageView secondAvatar = (ImageView) likeContainer.getChildAt(1);
                        likeContainer.removeViewAt(0);
                        ViewAnimators.hideAndSetDrawable(secondAvatar, likeContainer, adapter.thumbPlaceholder, null);
                    } else {
                        ViewAnimators.hideAndRemove((ImageView) likeContainer.getChildAt(1 + indexDel), likeContainer, null);
                    }
                }
            }

            // The delay lets the hide animations run before the transition is removed.
            likeContainer.postDelayed(new ClearTransitionTask3(this), 500);
        }

    }
}
