package com.norratec.artifact.bean;

/**
 * Share content of a try-on picture; forSale "1" means a sale link is offered.
 */
public class TryShareCheck extends ShareCheck {
    private String forSale;

    public String getForSale() {
        return forSale;
    }

    public void setForSale(String forSale) {
        this.forSale = forSale;
    }
}
