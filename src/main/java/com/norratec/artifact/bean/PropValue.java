/*
 * Pairs a display name with a props_value_id string, both null until set.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

public class PropValue implements Serializable {
    /**
     * The fixed serialVersionUID keeps serialized instances readable after compatible changes to
     * the class, instead of relying on a computed default.
     */
    private static final long serialVersionUID = 6397154224663657035L;
    private String name;
    private String props_value_id;

    public String getName() {
        return name;
    }

    public String getProps_value_id() {
        return props_value_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProps_value_id(String props_value_id) {
        this.props_value_id = props_value_id;
    }

}
