package com.norratec.artifact.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import android.widget.LinearLayout;

public class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode { }
    public PullToRefreshBase(Context context) { super(context); }
    public PullToRefreshBase(Context context, AttributeSet attrs) { super(context, attrs); }
}
