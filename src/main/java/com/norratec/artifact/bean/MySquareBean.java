/*
 * Wraps one ArrayList of SquareItemBean entries; MySquareJson carries it as its result, with no
 * copying in between.
 */
package com.norratec.artifact.bean;

import java.util.ArrayList;

public class MySquareBean {
    private ArrayList<SquareItemBean> square_list;

    public ArrayList<SquareItemBean> getSquare_list() {
        return square_list;
    }

    public void setSquare_list(ArrayList<SquareItemBean> square_list) {
        this.square_list = square_list;
    }

}
