/*
 * Extends BaseBean with a single ConditionMenu result; null is accepted and returned unchanged.
 */
package com.norratec.artifact.bean;

public class ChooseConditionJson extends BaseBean {
    private ConditionMenu result;

    public ConditionMenu getResult() {
        return result;
    }

    public void setResult(ConditionMenu result) {
        this.result = result;
    }
}
