package com.norratec.artifact.mview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 字母索引条 of the older brand lists: the view SideBar, whose letters are given by changeLetter.
 */
public class SideBar extends com.norratec.artifact.view.SideBar {

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void changeLetter(char[] letters) {
        setLetters(letters);
    }
}
