package com.norratec.artifact.lib;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Parallax page change: the page leaving to the left moves at half speed, so the next page slides
 * in over it.
 */
public class ParallaxPagerTransformer implements ViewPager.PageTransformer {
    private static final float SPEED = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position > -1 && position < 0) {
            page.setTranslationX(-position * page.getWidth() * SPEED);
        } else {
            page.setTranslationX(0);
        }
    }
}
