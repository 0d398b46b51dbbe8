/*
 * Handles a tap on a feed hashtag according to its link type. "1" opens FeedListActivity with the
 * tag id, name and a tag flag; "2" opens FeedListActivity2 with the tag id and name; any other
 * value does nothing. The position indexes the feed's tag list, which the adapter adds to the
 * TagView in the same order.
 */
package com.norratec.artifact.adapter;

import android.content.Intent;

import com.norratec.artifact.activity.FeedListActivity;
import com.norratec.artifact.activity.FeedListActivity2;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.view.texttag.OnTagClickListener;
import com.norratec.artifact.view.texttag.TextTag;

class TagClickListener2 implements OnTagClickListener {
	final SquareFeedAdapter3 adapter;
	final SquareFeedItemBean feed;

	TagClickListener2(SquareFeedAdapter3 squareFeedAdapter3, SquareFeedItemBean squareFeedItemBean) {
		adapter = squareFeedAdapter3;
		feed = squareFeedItemBean;
	}

	@Override
	public void onTagClick(TextTag tag, int position) {
		if ("1".equals(feed.getTag().get(position).getLink_type())) {
			Intent intent = new Intent(adapter.context, FeedListActivity.class);
			intent.putExtra("tagid", feed.getTag().get(position).getTag_id());
			intent.putExtra("tagname", feed.getTag().get(position).getName());
			// Only the FeedListActivity branch sends the extra "tag" set to true.
			intent.putExtra("tag", true);
			intent.putExtra("animition", false);
			adapter.context.startActivity(intent);
		} else {
			if ("2".equals(feed.getTag().get(position).getLink_type())) {
				Intent intent = new Intent(adapter.context, FeedListActivity2.class);
				intent.putExtra("tagid", feed.getTag().get(position).getTag_id());
				intent.putExtra("tagname", feed.getTag().get(position).getName());
				intent.putExtra("animition", false);
				adapter.context.startActivity(intent);
			}
		}
	}
}
