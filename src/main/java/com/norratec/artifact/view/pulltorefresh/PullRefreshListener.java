package com.norratec.artifact.view.pulltorefresh;

public interface PullRefreshListener<V extends View> {
}
