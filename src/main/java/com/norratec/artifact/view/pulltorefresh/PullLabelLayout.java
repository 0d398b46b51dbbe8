package com.norratec.artifact.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PullLabelLayout extends FrameLayout {
    public PullLabelLayout(Context context) { super(context); }
    public PullLabelLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
