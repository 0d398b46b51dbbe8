/*
 * Switches the subject header's background between black and transparent as the feed list scrolls,
 * based on where the first item sits on screen.
 */
package com.norratec.artifact.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

class FeedScrollListener implements AbsListView.OnScrollListener{

    final FeedListActivity activity;

    FeedScrollListener(FeedListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if(view.getChildCount() > 0){
            ListAdapter adapter = view.getAdapter();
            if(adapter != null){
                if(firstVisibleItem == 0){
                    // getView is called with a null convertView, so a new view for position 0 is
                    // built on each scroll event to read its location.
                    View v = adapter.getView(firstVisibleItem, null, view);
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
                    // location[1] is the item's top y on screen; for example with an itemOffset of
                    // 100, a top at y = 40 gives black and y = 120 gives transparent.
                    if(location[1] < activity.itemOffset) {
                        activity.subjectLayout.setBackgroundColor(Color.BLACK);
                    }
                    else{
                        activity.subjectLayout.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
                else{
                    // Once the first item is no longer the first visible one, the header stays
                    // black.
                    activity.subjectLayout.setBackgroundColor(Color.BLACK);
                }
            }
        }
    }
}
