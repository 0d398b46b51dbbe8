/*
 * Handles taps on a feed's text tags. The tap position indexes the feed's tag list, which matches
 * the order in which getView added the tags. Tags with link_type "1" open FeedListActivity, and
 * those with "2" open FeedListActivity2; both get the tag id and name. A tag with any other
 * link_type, or none, does nothing.
 */
package com.norratec.artifact.adapter;

import android.content.Intent;

import com.norratec.artifact.activity.FeedListActivity;
import com.norratec.artifact.activity.FeedListActivity2;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.view.texttag.OnTagClickListener;
import com.norratec.artifact.view.texttag.TextTag;

class TagClickListener3 implements OnTagClickListener {
    final SquareFeedAdapter4 adapter;
    final SquareFeedItemBean feed;

    TagClickListener3(SquareFeedAdapter4 adapter, SquareFeedItemBean feed) {
        this.adapter = adapter;
        this.feed = feed;
    }

    @Override
    public void onTagClick(TextTag tag, int position) {
        // position must stay within feed.getTag(). The listener is installed only when the feed
        // has tags.
        if ("1".equals(feed.getTag().get(position).getLink_type())) {
            Intent intent = new Intent(adapter.context,
                    FeedListActivity.class);
            intent.putExtra("tagid", feed.getTag().get(position).getTag_id());
            intent.putExtra("tagname", feed.getTag().get(position).getName());
            // The "tag" flag is sent only to FeedListActivity. FeedListActivity2 gets only the id,
            // the name and the animation flag.
            intent.putExtra("tag", true);
            intent.putExtra("animition", false);
            adapter.context.startActivity(intent);
        } else if ("2".equals(feed.getTag().get(position).getLink_type())) {
            Intent intent = new Intent(adapter.context,
                    FeedListActivity2.class);
            intent.putExtra("tagid", feed.getTag().get(position).getTag_id());
            intent.putExtra("tagname", feed.getTag().get(position).getName());
            intent.putExtra("animition", false);
            adapter.context.startActivity(intent);
        }
    }
}
