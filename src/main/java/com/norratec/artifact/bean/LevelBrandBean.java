/*
 * Groups a list of BrandBean entries under a name; the list is shared by reference, so edits made
 * through the getter change the stored list.
 */
package com.norratec.artifact.bean;

import java.util.List;

public class LevelBrandBean {
    private List<BrandBean> branditems;
    private String name;

    public List<BrandBean> getBranditems() {
        return branditems;
    }

    public String getName() {
        return name;
    }

    public void setBranditems(List<BrandBean> branditems) {
        this.branditems = branditems;
    }

    public void setName(String name) {
        this.name = name;
    }
}
