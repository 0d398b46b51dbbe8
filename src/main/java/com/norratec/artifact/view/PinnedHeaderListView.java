package com.norratec.artifact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {
    public PinnedHeaderListView(Context context) { super(context); }
    public PinnedHeaderListView(Context context, AttributeSet attrs) { super(context, attrs); }
}
