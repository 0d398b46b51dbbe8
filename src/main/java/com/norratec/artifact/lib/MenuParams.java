package com.norratec.artifact.lib;

import java.io.Serializable;
import java.util.List;

/**
 * Settings of the context menu: its entries, the height of each row (the action bar's height) and
 * whether a touch outside closes it.
 */
public class MenuParams implements Serializable {
    private int actionBarSize;
    private List<MenuObject> menuObjects;
    private boolean closableOutside;

    public int getActionBarSize() {
        return actionBarSize;
    }

    public void setActionBarSize(int actionBarSize) {
        this.actionBarSize = actionBarSize;
    }

    public List<MenuObject> getMenuObjects() {
        return menuObjects;
    }

    public void setMenuObjects(List<MenuObject> menuObjects) {
        this.menuObjects = menuObjects;
    }

    public boolean isClosableOutside() {
        return closableOutside;
    }

    public void setClosableOutside(boolean closableOutside) {
        this.closableOutside = closableOutside;
    }
}
