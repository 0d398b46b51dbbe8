package com.norratec.artifact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DropDownMenu extends LinearLayout {
    public DropDownMenu(Context context) { super(context); }
    public DropDownMenu(Context context, AttributeSet attrs) { super(context, attrs); }
}
