package com.norratec.artifact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CombineView extends View {
    public CombineView(Context context) { super(context); }
    public CombineView(Context context, AttributeSet attrs) { super(context, attrs); }
}
