/*
 * Sorts cities by index letter and breaks ties by pinyin, both compared as plain strings.
 */
package com.norratec.artifact.util;

import com.norratec.artifact.bean.CityContent;

import java.util.Comparator;

/**
 * Orders cities by index letter, then by pinyin.
 */
public class CityContentComparator implements Comparator<CityContent> {

    @Override
    public int compare(CityContent lhs, CityContent rhs) {
        int result = lhs.getLetter().compareTo(rhs.getLetter());
        if (result != 0) {
            return result;
        }
        // String.compareTo is case-sensitive, so uppercase sorts before lowercase.
        return lhs.getCityBean().getPinyin().compareTo(rhs.getCityBean().getPinyin());
    }
}
