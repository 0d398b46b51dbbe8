package com.norratec.artifact.view.piclabel;

import android.animation.ValueAnimator;

import com.norratec.artifact.bean.ImageLabelBean;
import com.norratec.artifact.bean.ImageLabelStringBean;

import java.util.List;

/**
 * A label drawn over a picture: a dot at the anchor (getAnchorX, getAnchorY), joined by lines to
 * text bubbles. Implementations are Views; the layout bounds are in the parent's coordinates.
 */
public interface LabelView {

    /** Turns the label to its next direction (state 0 → 1 → 2 → 3 → 0). */
    void switchType();

    /** Sets the clip from a show/hide animator's value. */
    void applyAnimatedValue(int value);

    /** Shows the whole label again. */
    void resetLabel();

    boolean isInsideLayout(int x, int y);

    /** Whether the parent point (x, y) hits the dot. */
    boolean isNearAnchor(int x, int y);

    /** Pending drag offset, added to the bounds until moveBy commits it. */
    void setTouchOffset(int x, int y);

    void moveBy(int dx, int dy);

    boolean isMoved();

    void setIsMoved(boolean moved);

    void setImageLabelBean(ImageLabelBean bean);

    void setImageLabelStringBean(ImageLabelStringBean bean);

    ImageLabelStringBean getLabelBean();

    /** The style number sent to the server. */
    int getCurrentType();

    int getType();

    ValueAnimator getLabelHideAnim();

    ValueAnimator getLabelShowAnim();

    /** Like getLabelShowAnim, with no duration. */
    ValueAnimator getLabelShowAnim2();

    List<String> getLabelTextList();

    void setLabelTextList(List<String> textList);

    int getLayoutLeft();

    int getLayoutTop();

    int getLayoutRight();

    int getLayoutBottom();

    int getAnchorX();

    int getAnchorY();

    void setOnDotClickListener(LabelViewListener listener);

    void setOnTextClickListener(OnTextClickListener listener);
}
