/*
 * A text view filling the strip shows one of three stored messages; the pull-to-refresh code picks
 * which with showPull, showRelease or showRefreshing.
 */
package com.norratec.artifact.view.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The strip shown while pulling: it says to pull on, to let go, or that it is refreshing.
 */
public class PullLabelLayout extends FrameLayout {

    private final TextView labelView;
    /**
     * Defaults, replaced through the setters below.
     */
    private String pullLabel = "下拉刷新...";
    private String releaseLabel = "放开刷新...";
    private String refreshingLabel = "正在载入...";

    public PullLabelLayout(Context context) {
        super(context);
        labelView = new TextView(context);
        labelView.setTextColor(Color.GRAY);
        labelView.setGravity(Gravity.CENTER);
        addView(labelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showPull();
    }

    /**
     * Shows the new pull text at once, even if another message was showing; the release and
     * refreshing setters only take effect at the next showRelease or showRefreshing call.
     */
    public void setPullLabel(String label) {
        pullLabel = label;
        showPull();
    }

    public void setReleaseLabel(String label) {
        releaseLabel = label;
    }

    public void setRefreshingLabel(String label) {
        refreshingLabel = label;
    }

    void showPull() {
        labelView.setText(pullLabel);
    }

    void showRelease() {
        labelView.setText(releaseLabel);
    }

    void showRefreshing() {
        labelView.setText(refreshingLabel);
    }
}
