package com.norratec.artifact.view.choosewatch;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Condition panel that, like ChooseWatchSlideView, the user drags to the right to hide.
 */
public class ChooseConditionSlideView extends ChooseWatchSlideView {

    public ChooseConditionSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChooseConditionSlideView(Context context) {
        super(context);
    }

    /**
     * Puts the panel back at rest and shows it.
     */
    public void prepareShow() {
        scrollTo(0, 0);
        menuClosed = true;
        setVisibility(VISIBLE);
    }
}
