package com.norratec.artifact.view.piclabel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.norratec.artifact.bean.ImageLabelStringBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Label editor over a picture. The labels leave touches to this layout: a label can be dragged,
 * a tap on its dot turns it, and taps elsewhere go to the LabelListener (see there).
 */
public class LabelFrameLayout extends FrameLayout {

    private final List<LabelView> labelViews = new ArrayList<LabelView>();
    private LabelListener frameClickListener;
    private LabelView touchedLabel;
    private int downX;
    private int downY;
    private final int touchSlop;

    public LabelFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setFrameOnClickListener(LabelListener listener) {
        frameClickListener = listener;
    }

    public List<LabelView> getLableViews() {
        return labelViews;
    }

    /**
     * Shows text as a label: a new one anchored at (x, y) when oldLabel is null, otherwise one
     * that replaces oldLabel at its anchor, direction and place in the list. Empty text only
     * removes oldLabel. One line makes an ImageLabelView, two a MultiTagLabelViewA and three a
     * PicLabelView.
     */
    public void addOrUpdateLabel(int x, int y, List<String> text, LabelView oldLabel, ImageLabelStringBean bean) {
        int state = 0;
        int index = labelViews.size();
        if (oldLabel != null && labelViews.contains(oldLabel)) {
            x = oldLabel.getAnchorX();
            y = oldLabel.getAnchorY();
            // Types run 1-4, 5-8 and 9-12 for the three kinds, each in state order.
            state = (oldLabel.getCurrentType() - 1) % 4;
            index = labelViews.indexOf(oldLabel);
            labelViews.remove(oldLabel);
            removeView((View) oldLabel);
        }
        if (text.isEmpty()) {
            return;
        }
        LabelView label;
        if (text.size() == 1) {
            label = new ImageLabelView(getContext(), text.get(0), x, y, bean, state);
        } else if (text.size() == 2) {
            label = new MultiTagLabelViewA(getContext(), text, x, y, bean, state);
        } else {
            label = new PicLabelView(getContext(), text, x, y, bean, state);
        }
        labelViews.add(index, label);
        addView((View) label);
        label.resetLabel();
    }

    private LabelView findLabel(int x, int y) {
        // The last added label is drawn on top, so it is hit first.
        for (int i = labelViews.size() - 1; i >= 0; i--) {
            if (labelViews.get(i).isInsideLayout(x, y)) {
                return labelViews.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The anchor is kept inside this layout.
        int x = Math.max(0, Math.min((int) event.getX(), getWidth()));
        int y = Math.max(0, Math.min((int) event.getY(), getHeight()));
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = x;
            downY = y;
            touchedLabel = findLabel(x, y);
            break;
        case MotionEvent.ACTION_MOVE:
            if (touchedLabel != null && (touchedLabel.isMoved()
                    || Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                touchedLabel.setIsMoved(true);
                touchedLabel.setTouchOffset(x - downX, y - downY);
                requestLayout();
            }
            break;
        case MotionEvent.ACTION_UP:
            if (touchedLabel == null) {
                if (frameClickListener != null) {
                    frameClickListener.onLabelMove(x, y, null);
                }
            } else if (touchedLabel.isMoved()) {
                touchedLabel.moveBy(x - downX, y - downY);
                touchedLabel.setIsMoved(false);
                if (frameClickListener != null) {
                    frameClickListener.onLabelMove(touchedLabel.getAnchorX(), touchedLabel.getAnchorY(), touchedLabel);
                }
            } else if (touchedLabel.isNearAnchor(downX, downY)) {
                touchedLabel.switchType();
            } else if (frameClickListener != null) {
                frameClickListener.onLabelMove(touchedLabel.getAnchorX(), touchedLabel.getAnchorY(), touchedLabel);
            }
            touchedLabel = null;
            requestLayout();
            break;
        case MotionEvent.ACTION_CANCEL:
            // A drag that a parent took over ends where it began.
            if (touchedLabel != null) {
                touchedLabel.setIsMoved(false);
                touchedLabel.setTouchOffset(0, 0);
            }
            touchedLabel = null;
            requestLayout();
            break;
        default:
            break;
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < labelViews.size(); i++) {
            LabelView label = labelViews.get(i);
            ((View) label).layout(label.getLayoutLeft(), label.getLayoutTop(), label.getLayoutRight(),
                    label.getLayoutBottom());
        }
    }
}
