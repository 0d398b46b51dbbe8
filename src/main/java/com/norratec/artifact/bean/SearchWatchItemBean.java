/*
 * Holds one list of SearchWatchItemArrayBean entries under goodsDate; the fixed serialVersionUID
 * keeps the serialized form stable across compatible class changes.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchWatchItemBean implements Serializable{
    private static final long serialVersionUID = -4382798268042840494L;
    private ArrayList<SearchWatchItemArrayBean> goodsDate;

    public ArrayList<SearchWatchItemArrayBean> getGoodsDate() {
        return goodsDate;
    }

    public void setGoodsDate(ArrayList<SearchWatchItemArrayBean> goodsDate) {
        this.goodsDate = goodsDate;
    }

}
