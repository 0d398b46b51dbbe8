package com.norratec.artifact.utils;

import com.norratec.artifact.bean.Content;

import java.util.Comparator;

/**
 * Orders brands by their index letter (A to Z).
 */
public class PinyinComparator implements Comparator<Content> {

    @Override
    public int compare(Content lhs, Content rhs) {
        return lhs.getLetter().compareTo(rhs.getLetter());
    }
}
