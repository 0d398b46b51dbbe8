package com.norratec.artifact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PinnedSectionListView extends ListView {
    public PinnedSectionListView(Context context) { super(context); }
    public PinnedSectionListView(Context context, AttributeSet attrs) { super(context, attrs); }
}
