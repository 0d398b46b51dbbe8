package com.norratec.artifact.bean;

import java.util.ArrayList;

/**
 * One property section of the filter menu. goods_p is the property number sent
 * as parameter "p" + goods_p; selectId/selectName hold the option the user chose.
 */
public class ConditionMenuProp {
    private String name;
    private String goods_p;
    private ArrayList<PropValue> option;
    private String selectId;
    private String selectName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGoods_p() {
        return goods_p;
    }

    public void setGoods_p(String goods_p) {
        this.goods_p = goods_p;
    }

    public ArrayList<PropValue> getOption() {
        return option;
    }

    public void setOption(ArrayList<PropValue> option) {
        this.option = option;
    }

    public String getSelectId() {
        return selectId;
    }

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    public String getSelectName() {
        return selectName;
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }
}
