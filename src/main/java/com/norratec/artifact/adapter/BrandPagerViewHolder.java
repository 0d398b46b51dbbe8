/*
 * Holds the pager and dot strip of the brand list's top row, stored as that row's tag.
 */
package com.norratec.artifact.adapter;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

class BrandPagerViewHolder {
    ViewPager pager;
    LinearLayout dots;
}
