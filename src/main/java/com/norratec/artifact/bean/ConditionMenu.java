/*
 * Groups a BrandLetter with a list of ConditionMenuProp entries, the two held separately;
 * ChooseConditionJson carries one of these as its result.
 */
package com.norratec.artifact.bean;

import java.util.List;

public class ConditionMenu {
    private BrandLetter brand;
    private List<ConditionMenuProp> props;

    public BrandLetter getBrand() {
        return brand;
    }

    public List<ConditionMenuProp> getProps() {
        return props;
    }

    public void setBrand(BrandLetter brand) {
        this.brand = brand;
    }

    public void setProps(List<ConditionMenuProp> props) {
        this.props = props;
    }
}
