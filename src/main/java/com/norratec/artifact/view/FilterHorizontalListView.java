package com.norratec.artifact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public class FilterHorizontalListView extends AdapterView<ListAdapter> {
    public FilterHorizontalListView(Context context) { super(context); }
    public FilterHorizontalListView(Context context, AttributeSet attrs) { super(context, attrs); }
}
