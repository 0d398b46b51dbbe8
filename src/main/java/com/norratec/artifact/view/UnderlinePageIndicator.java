package com.norratec.artifact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class UnderlinePageIndicator extends View {
    public UnderlinePageIndicator(Context context) { super(context); }
    public UnderlinePageIndicator(Context context, AttributeSet attrs) { super(context, attrs); }
}
