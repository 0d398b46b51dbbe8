/*
 * Declares a single no-argument refresh method for implementers to call on demand.
 */
package com.norratec.artifact.view.choosewatch;

/**
 * 刷新接口
 *
 */
public interface Refreshable {
    public void refresh();
}
