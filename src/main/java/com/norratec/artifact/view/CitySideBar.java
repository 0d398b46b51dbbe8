package com.norratec.artifact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CitySideBar extends View {
    public CitySideBar(Context context) { super(context); }
    public CitySideBar(Context context, AttributeSet attrs) { super(context, attrs); }
}
