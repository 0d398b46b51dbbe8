package com.norratec.artifact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class AutoScrollGallery extends Gallery {
    public AutoScrollGallery(Context context) { super(context); }
    public AutoScrollGallery(Context context, AttributeSet attrs) { super(context, attrs); }
}
