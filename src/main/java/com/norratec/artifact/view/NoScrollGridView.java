package com.norratec.artifact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context) { super(context); }
    public NoScrollGridView(Context context, AttributeSet attrs) { super(context, attrs); }
}
