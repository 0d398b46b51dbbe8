package com.norratec.artifact.view.zoomimage;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.view.ViewPager;

public class HackyViewPager extends ViewPager {
    public HackyViewPager(Context context) { super(context); }
    public HackyViewPager(Context context, AttributeSet attrs) { super(context, attrs); }
}
