package com.norratec.artifact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with full-width header rows above the items. Each header fills one whole row, so with
 * n columns the first adapter item is at position n times the header count.
 */
public class HeaderGridView extends GridView {

    final List<HeaderFrameLayout> headers = new ArrayList<HeaderFrameLayout>();

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called before setAdapter.
     */
    public void addHeaderView(View view) {
        HeaderFrameLayout container = new HeaderFrameLayout(this, getContext());
        container.addView(view);
        headers.add(container);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(headers.isEmpty() ? adapter : new HeaderGridAdapter(this, adapter));
    }
}
