/*
 * One top menu entry: a label to show and a clientRoute string, both plain values with no
 * validation.
 */
package com.norratec.artifact.bean;

public class TopMenuBean {
    private String label;
    private String clientRoute;

    public String getClientRoute() {
        return clientRoute;
    }

    public String getLabel() {
        return label;
    }

    public void setClientRoute(String clientRoute) {
        this.clientRoute = clientRoute;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
