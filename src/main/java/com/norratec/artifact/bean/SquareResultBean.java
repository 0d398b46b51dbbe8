/*
 * Wraps the whole creative space response: the list of SquareItemBean entries and one
 * SquareUserInfoBean. Both are plain references that stay null until set.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *创想空间总数据bean
 */
public class SquareResultBean implements Serializable {
    private ArrayList<SquareItemBean> square_list;
    private SquareUserInfoBean user_info;

    public ArrayList<SquareItemBean> getSquare_list() {
        return square_list;
    }

    public SquareUserInfoBean getUser_info() {
        return user_info;
    }

    public void setSquare_list(ArrayList<SquareItemBean> square_list) {
        this.square_list = square_list;
    }

    public void setUser_info(SquareUserInfoBean user_info) {
        this.user_info = user_info;
    }
}
