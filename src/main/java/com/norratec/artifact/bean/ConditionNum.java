package com.norratec.artifact.bean;

/**
 * Number of models matching the current filter.
 */
public class ConditionNum {
    private String sum;

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }
}
