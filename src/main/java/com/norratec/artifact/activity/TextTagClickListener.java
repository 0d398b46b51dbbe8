/*
 * Opens a feed list for a tapped text tag, choosing the screen by the tag's link_type. "1" opens
 * FeedListActivity with the tag flag set, "2" opens FeedListActivity2 without that flag, and any
 * other value does nothing. Both screens receive the tag's id and name.
 */
package com.norratec.artifact.activity;

import android.content.Intent;

import com.norratec.artifact.view.texttag.OnTagClickListener;
import com.norratec.artifact.view.texttag.TextTag;

class TextTagClickListener implements OnTagClickListener {
    final FeedDetailActivity activity;

    TextTagClickListener(FeedDetailActivity feeddetailactivity)
    {
        activity = feeddetailactivity;
    }

    public void onTagClick(TextTag texttag, int i)
    {
        // Taps do nothing until feedItem is loaded. i must be a valid index into the feed's tag
        // list.
        if (activity.feedItem != null)
        {
            // Example: a tag with link_type "2" at i = 0 fails this test and starts
            // FeedListActivity2 with that tag's id and name. The tag list is looked up again for
            // every extra.
            if ("1".equals(activity.feedItem.getTag().get(i).getLink_type()))
            {
                Intent intent = new Intent(activity, FeedListActivity.class);
                intent.putExtra("tagid", activity.feedItem.getTag().get(i).getTag_id());
                intent.putExtra("tagname", activity.feedItem.getTag().get(i).getName());
                intent.putExtra("tag", true);
                intent.putExtra("animition", false);
                activity.startActivity(intent);
            } else
            if ("2".equals(activity.feedItem.getTag().get(i).getLink_type()))
            {
                Intent intent = new Intent(activity, FeedListActivity2.class);
                intent.putExtra("tagid", activity.feedItem.getTag().get(i).getTag_id());
                intent.putExtra("tagname", activity.feedItem.getTag().get(i).getName());
                intent.putExtra("animition", false);
                activity.startActivity(intent);
                return;
            }
        }
    }
}
