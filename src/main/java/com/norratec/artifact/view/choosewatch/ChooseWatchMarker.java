package com.norratec.artifact.view.choosewatch;

/**
 * 标记接口
 *
 */
public interface ChooseWatchMarker {
}
