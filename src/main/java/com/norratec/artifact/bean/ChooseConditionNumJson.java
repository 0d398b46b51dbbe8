/*
 * Extends BaseBean with a single ConditionNum result, kept as given with no copy or check.
 */
package com.norratec.artifact.bean;

public class ChooseConditionNumJson extends BaseBean {
    private ConditionNum result;

    public ConditionNum getResult() {
        return result;
    }

    public void setResult(ConditionNum result) {
        this.result = result;
    }
}
