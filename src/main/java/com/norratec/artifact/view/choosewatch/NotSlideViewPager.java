package com.norratec.artifact.view.choosewatch;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.view.ViewPager;

public class NotSlideViewPager extends ViewPager {
    public NotSlideViewPager(Context context) { super(context); }
    public NotSlideViewPager(Context context, AttributeSet attrs) { super(context, attrs); }
}
