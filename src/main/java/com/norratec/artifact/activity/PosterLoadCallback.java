/*
 * Receives the poster image that PosterItemClickListener asked to load. When a bitmap arrives, it
 * wraps it in a CombineView sized by the activity's mHeight, centers the view in toolLayout and
 * logs the poster id. A null bitmap or a failed load only shows a short message asking the user to
 * pick another style, and nothing is added to toolLayout.
 */
package com.norratec.artifact.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.norratec.artifact.bean.CameraPosterBean;
import com.norratec.artifact.util.LogReporter;
import com.norratec.artifact.util.ScreenUtils;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.view.CombineView;

class PosterLoadCallback extends BitmapLoadCallBack<View> {

    final PosterItemClickListener itemClickListener;
    final CameraPosterBean bean;

    PosterLoadCallback(PosterItemClickListener itemClickListener, CameraPosterBean bean) {
        this.itemClickListener = itemClickListener;
        this.bean = bean;
    }

    @Override
    public void onLoadCompleted(View container, String uri,
                                Bitmap bitmap, BitmapDisplayConfig config,
                                BitmapLoadFrom from) {
        if (bitmap != null) {
            // The view is a square with mHeight (the screen width) on each side. The status bar
            // height is passed along as well, and 1 is passed without further meaning shown here.
            itemClickListener.activity.combineView = new CombineView(itemClickListener.activity, itemClickListener.activity.mHeight, itemClickListener.activity.mHeight,
                    bitmap, 1, ScreenUtils.getStatusBarHeight(itemClickListener.activity));
            // The layout params use mHeight for both width and height, matching the size given to
            // the CombineView itself.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    itemClickListener.activity.mHeight, itemClickListener.activity.mHeight);
            params.gravity = Gravity.CENTER;
            itemClickListener.activity.combineView.setLayoutParams(params);
            // SaveCombinedImageTask later builds the combined bitmap from the combineView stored
            // here.
            itemClickListener.activity.toolLayout.addView(itemClickListener.activity.combineView);

            // Only a successful load is logged, with the poster's id.
            LogReporter.sendEventLog(null, 2, "021", bean.getPosters_id(), "0121007");
        } else {
            ToastUtils.showShortMessage(itemClickListener.activity, "暂无水印照片，请您重新选择款式");
        }
    }

    /**
     * A failed load shows the same message as a null bitmap, so the user sees one outcome for
     * both.
     */
    @Override
    public void onLoadFailed(View container, String uri, Drawable drawable) {
        ToastUtils.showShortMessage(itemClickListener.activity, "暂无水印照片，请您重新选择款式");
    }
}
