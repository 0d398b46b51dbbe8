package com.norratec.artifact.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import com.norratec.artifact.view.HeaderGridView;

public class PullToRefreshGridView2 extends PullToRefreshBase<HeaderGridView> {
    public PullToRefreshGridView2(Context context, AttributeSet attrs) { super(context, attrs); }
}
