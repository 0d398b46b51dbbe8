/*
 * Pages a list of NoScrollGridView instances through ViewPagerAdapter, passing the context and
 * views unchanged to its constructor.
 */
package com.norratec.artifact.adapter;

import android.content.Context;

import com.norratec.artifact.view.NoScrollGridView;

import java.util.List;

public class NoScrollGridAdapter extends ViewPagerAdapter<NoScrollGridView> {

    public NoScrollGridAdapter(Context context, List<NoScrollGridView> views) {
        super(context, views);
    }

}
