package com.norratec.artifact.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * SideBar of the city list: the located city, the hot cities, then A to Z. Each entry finds its
 * rows by its first character, as SideBar does.
 */
public class CitySideBar extends SideBar {

    public CitySideBar(Context context) {
        super(context);
        initLetters();
    }

    public CitySideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLetters();
    }

    private void initLetters() {
        letters = new String[28];
        letters[0] = "定位";
        letters[1] = "热门";
        for (int i = 0; i < 26; i++) {
            letters[i + 2] = String.valueOf((char) ('A' + i));
        }
    }
}
