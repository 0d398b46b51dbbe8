/*
 * Opens a feed list for a tapped tag on a feed card. link_type "1" opens FeedListActivity with the
 * extra tag set to true, and link_type "2" opens FeedListActivity2 without it. Both pass the tag's
 * id and name; any other link_type does nothing.
 */
package com.norratec.artifact.adapter;

import android.content.Intent;

import com.norratec.artifact.activity.FeedListActivity;
import com.norratec.artifact.activity.FeedListActivity2;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.view.texttag.OnTagClickListener;
import com.norratec.artifact.view.texttag.TextTag;

/**
 * 点击类型 标签
 */
class TagClickListener implements OnTagClickListener {
    private static final String TOPICTAG = "1";
    private static final String FEEDTAG = "2";
    final SquareFeedAdapter adapter;
    final SquareFeedItemBean squareFeedItemBean;

    TagClickListener(SquareFeedAdapter adapter, SquareFeedItemBean squareFeedItemBean) {
        this.adapter = adapter;
        this.squareFeedItemBean = squareFeedItemBean;
    }

    @Override
    public void onTagClick(TextTag tag, int position) {
        // position indexes the item's tag list, since getView adds one TextTag per entry in that
        // order.
        if (TOPICTAG.equals(squareFeedItemBean.getTag().get(position).getLink_type())) {
            Intent intent = new Intent(adapter.context, FeedListActivity.class);
            intent.putExtra("tagid", squareFeedItemBean.getTag().get(position).getTag_id());
            intent.putExtra("tagname", squareFeedItemBean.getTag().get(position).getName());
            // Only the FeedListActivity branch sets tag to true; both branches set animition to
            // false.
            intent.putExtra("tag", true);
            intent.putExtra("animition", false);

            adapter.context.startActivity(intent);
        } else if (FEEDTAG.equals(squareFeedItemBean.getTag().get(position).getLink_type())) {
            Intent intent = new Intent(adapter.context, FeedListActivity2.class);
            intent.putExtra("tagid", squareFeedItemBean.getTag().get(position).getTag_id());
            intent.putExtra("tagname", squareFeedItemBean.getTag().get(position).getName());
            intent.putExtra("animition", false);

            adapter.context.startActivity(intent);
        }
    }
}
