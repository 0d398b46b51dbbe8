/*
 * Callback that receives a ScrollView with its new and old scroll offsets.
 */
package com.norratec.artifact.view.parallaxheaderview;

import android.widget.ScrollView;

public interface OnScrollViewChangedListener {
    void onScrollChanged (ScrollView scrollView, int x, int y, int oldX, int oldY);
}
