package com.norratec.artifact.bean;

/**
 * One currency suggestion for a price label.
 */
public class MoneyTypeBean {
    private String currency;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
