/*
 * Applies the server's answer to an unlike request sent by SquareFeedAdapter.cancelLike. The
 * item's in-flight flag is cleared on every outcome. On success it also updates the item's like
 * state, count and liker list, then edits the row's avatar strip with animation. In that strip a
 * leading placeholder slot comes first and liker i sits at child i + 1. The adapter's
 * likeTransition is attached for the edit, and LayoutTransitionResetTask removes it 500 ms later.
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
import com.norratec.artifact.util.DensityUtils;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.ViewAnimators;

/**
 * 取消点赞时的回调接口
 */
class LikeCancelCallback extends HttpRequestCallBack<ResultBean> {
    final SquareFeedItemBean feedItem;
    final LinearLayout likeContainer;
    final TextView likeCountView;
    final ImageView likeIconView;
    final SquareFeedAdapter adapter;

    LikeCancelCallback(SquareFeedAdapter adapter, Parser parser, Class resultCLass, SquareFeedItemBean feedItem, LinearLayout likeContainer, TextView likeCountView, ImageView likeIconView) {
        super(parser, resultCLass);
        this.adapter = adapter;
        this.feedItem = feedItem;
        this.likeContainer = likeContainer;
        this.likeCountView = likeCountView;
        this.likeIconView = likeIconView;
    }

    @Override
    protected void handleError(HttpException error, String msg) {
        // Clearing isPraising on failure lets the next tap send a new request, since cancelLike
        // ignores taps while the flag is true.
        feedItem.setIsPraising(false);
        ToastUtils.showToast(adapter.context, R.string.text_like_cancel_error);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> responseInfo) {
        feedItem.setIsPraising(false);
        // Only errcode "000" counts as success; any other code leaves the item and the views as
        // they were, apart from the cleared flag.
        if ("000".equals(responseInfo.result.getErrcode())) {
            likeContainer.setLayoutTransition(adapter.likeTransition);

            feedItem.setIs_like(false);
            feedItem.setIsClicked(false);
            // like_num is stored as a string, so it is parsed, decremented and written back; for
            // example "4" becomes "3". A non-numeric value makes parseInt throw.
            feedItem.setLike_num("" + (Integer.parseInt(feedItem.getLike_num()) - 1));
            int removedIndex = -1;
            boolean removed = false;
            if (feedItem.getLike() != null && feedItem.getLike().size() > 0) {
                for (int i = 0; i < feedItem.getLike().size(); i++) {
                    // Likers are matched against the signed-in user's uid, and removedIndex
                    // records the list position, which decides which avatar slot to take out.
                    if (feedItem.getLike().get(i).getAuthor().getUid().equals(MyApplication.currentUser.getUid())) {
                        feedItem.getLike().remove(i);
                        removedIndex = i;
                        removed = true;
                    }
                }
            }

            // At zero the text 喜欢 is shown instead of a number, the same text getView shows for an
            // item with no likers.
            if (Integer.parseInt(feedItem.getLike_num()) == 0) {
                likeCountView.setText("喜欢");
            } else {
                likeCountView.setText(feedItem.getLike_num());
            }
            likeIconView.setImageResource(R.mipmap.mv_aixin_icon_lb);
            ViewAnimators.scaleAnimation(likeIconView);

            // If more than two likers remain, one slot is removed and a fresh placeholder is
            // appended at the end, so the strip keeps its length. With two or fewer likers the
            // strip simply shrinks.
            if (feedItem.getLike() != null && feedItem.getLike().size() > 2) {
                if (removed) {// 存在数据并清空成功
                    // When the first liker is removed, the leading placeholder is dropped and the
                    // former first avatar slot is re-skinned as the new leading placeholder.
                    if (removedIndex == 0) {// 删除第一个
                        ImageView tempImg = (ImageView) likeContainer.getChildAt(1);
                        likeContainer.removeViewAt(0);
                        ViewAnimators.hideAndSetDrawable(tempImg, likeContainer, adapter.placeholderDrawable, null);
                    } else {
                        ViewAnimators.hideAndRemove((ImageView) likeContainer.getChildAt(removedIndex + 1), likeContainer, null);
                    }
                    ImageView likeImg = (ImageView) View.inflate(adapter.context, R.layout.image_view_like_item, null);
                    LinearLayout.LayoutParams img_params = new LinearLayout.LayoutParams(
                            DensityUtils.dipToPx(adapter.context, 27),
                            DensityUtils.dipToPx(adapter.context, 27));
                    img_params.setMargins(0, 0, DensityUtils.dipToPx(adapter.context, 5), 0);
                    img_params.gravity = Gravity.CENTER;
                    likeContainer.addView(likeImg, img_params);// 初始默认头像为占位图
                    likeImg.setImageDrawable(adapter.placeholderDrawable);
                }
            } else {
                if (removed) {// 存在数据并清空成功
                    if (removedIndex == 0) {// 删除第一个
                        ImageView tempImg = (ImageView) likeContainer.getChildAt(1);
                        likeContainer.removeViewAt(0);
                        ViewAnimators.hideAndSetDrawable(tempImg, likeContainer, adapter.placeholderDrawable, null);
                    } else {
                        ViewAnimators.hideAndRemove((ImageView) likeContainer.getChildAt(removedIndex + 1), likeContainer, null);
                    }
                }
            }
            likeContainer.postDelayed(new LayoutTransitionResetTask(this), 500);
        }
    }
}
