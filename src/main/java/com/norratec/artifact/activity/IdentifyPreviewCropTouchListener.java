/*
 * Lets the user drag the crop frame over the preview, keeping its position in the activity fields
 * that the crop thread reads. DOWN records the raw start point. Each MOVE shifts the frame by the
 * finger delta, clamps it, lays the view out directly and sets isProcessing. UP turns the final
 * position into RelativeLayout params, which then decide where the frame is placed from then on.
 */
package com.norratec.artifact.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class IdentifyPreviewCropTouchListener implements View.OnTouchListener {
    final IdentifyPreviewActivity activity;

    IdentifyPreviewCropTouchListener(IdentifyPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves during the drag,
                // so coordinates relative to the view would shift under the finger.
                activity.startX = (int) event.getRawX();
                activity.startY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) event.getRawX() - activity.startX;
                int dy = (int) event.getRawY() - activity.startY;
                // cropWidth and cropHeight hold the right and bottom edges, not sizes. A view at
                // left 50 and 300 wide, dragged by dx 20, gives cropX 70 and cropWidth 370.
                activity.cropX = v.getLeft() + dx;
                activity.cropY = v.getTop() + dy;
                activity.cropWidth = v.getRight() + dx;
                activity.cropHeight = v.getBottom() + dy;

                // 下面判断防止该控件被拖出边界
                if (activity.cropX < -activity.lastTouchY / 10) {
                    activity.cropX = -activity.lastTouchY / 10;
                    activity.cropWidth = activity.cropX + v.getWidth();
                }
                if (activity.cropWidth > activity.screenSize + activity.lastTouchY / 10) {
                    activity.cropWidth = activity.screenSize + activity.lastTouchY / 10;
                    activity.cropX = activity.cropWidth - v.getWidth();
                }
                if (activity.cropY < -activity.lastTouchY / 10) {
                    activity.cropY = -activity.lastTouchY / 10;
                    activity.cropHeight = activity.cropY + v.getHeight();
                }
                if (activity.cropHeight > activity.screenSize + activity.lastTouchY / 10) {
                    activity.cropHeight = activity.screenSize + activity.lastTouchY / 10;
                    activity.cropY = activity.cropHeight - v.getHeight();
                }
                v.layout(activity.cropX, activity.cropY, activity.cropWidth, activity.cropHeight);
                // Marks that the frame was moved, which makes the crop thread use cropX and cropY
                // instead of the centred default.
                activity.isProcessing = true;

                // The start point is reset after each move so the next MOVE applies only its own
                // delta, not the total since DOWN.
                activity.startX = (int) event.getRawX();
                activity.startY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        activity.lastTouchY, activity.lastTouchY);
                // These branches add bottom or right alignment for frames past those edges; after
                // them, topMargin and leftMargin are set from cropY and cropX in every case.
                if (activity.cropX < 0 && activity.cropHeight > activity.screenSize) {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lp.bottomMargin = activity.screenSize - activity.cropHeight;
                    lp.leftMargin = activity.cropX;
                }
                if (activity.cropWidth > activity.screenSize && activity.cropY >= 0 && activity.cropHeight <= activity.screenSize) {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lp.topMargin = activity.cropY;
                    lp.rightMargin = activity.screenSize - activity.cropWidth;
                }
                if (activity.cropWidth > activity.screenSize && activity.cropY < 0) {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lp.topMargin = activity.cropY;
                    lp.rightMargin = activity.screenSize - activity.cropWidth;
                }
                // A frame past both the right and the bottom edge gets both alignment rules, and
                // an earlier branch may already have added one of them.
                if (activity.cropWidth > activity.screenSize && activity.cropHeight > activity.screenSize) {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lp.bottomMargin = activity.screenSize - activity.cropHeight;
                    lp.rightMargin = activity.screenSize - activity.cropWidth;
                }
                if (activity.cropHeight > activity.screenSize && activity.cropX >= 0 && activity.cropWidth <= activity.screenSize) {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lp.bottomMargin = activity.screenSize - activity.cropHeight;
                    lp.leftMargin = activity.cropX;
                }
                lp.topMargin = activity.cropY;
                lp.leftMargin = activity.cropX;

                v.setLayoutParams(lp);
                break;

        }
        // Returning true consumes every event, so the view keeps getting MOVE and UP after DOWN.
        return true;
    }
}
