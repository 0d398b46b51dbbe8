/*
 * Serializable name/logo pair with no logic. A brand given no logo keeps logo null, and nothing
 * here substitutes a default.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

/**
 * One brand of a label/search suggestion list.
 */
public class BrandSearchBean implements Serializable {
    private String name;
    private String logo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
