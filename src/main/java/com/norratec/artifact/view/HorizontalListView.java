package com.norratec.artifact.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The horizontal list of the beautify screens; it is a FilterHorizontalListView.
 */
public class HorizontalListView extends FilterHorizontalListView {

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
