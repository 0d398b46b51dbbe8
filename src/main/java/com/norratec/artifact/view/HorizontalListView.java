package com.norratec.artifact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public class HorizontalListView extends AdapterView<ListAdapter> {
    public HorizontalListView(Context context) { super(context); }
    public HorizontalListView(Context context, AttributeSet attrs) { super(context, attrs); }
}
