package com.norratec.artifact.view.pulltorefresh;

import android.view.View;

/**
 * Told when the user pulls a PullToRefreshBase far enough at its start or its end and lets go.
 */
public interface PullRefreshListener<V extends View> {

    void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

    void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
