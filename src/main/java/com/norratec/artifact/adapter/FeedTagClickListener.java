/*
 * Opens a feed list for a text tag tapped on a feed item, choosing the screen by the tag's
 * link_type. "1" opens FeedListActivity with the extra tag set to true, and "2" opens
 * FeedListActivity2 without that extra. Both pass tagid, tagname and animition false. Any other
 * link_type, including null, does nothing.
 */
package com.norratec.artifact.adapter;

import android.content.Intent;

import com.norratec.artifact.activity.FeedListActivity;
import com.norratec.artifact.activity.FeedListActivity2;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.view.texttag.OnTagClickListener;
import com.norratec.artifact.view.texttag.TextTag;

/**
 * Tag click listener that navigates to the appropriate feed list
 * based on link_type.
 * <p>为 Tag 点击添加跳转逻辑。</p>
 */
class FeedTagClickListener implements OnTagClickListener {

	final SquareFeedAdapter2 adapter;
	final SquareFeedItemBean feedItem;

	FeedTagClickListener(SquareFeedAdapter2 adapter, SquareFeedItemBean feedItem) {
		this.adapter = adapter;
		this.feedItem = feedItem;
	}

	@Override
	public void onTagClick(TextTag textTag, int position) {

		// Calling equals on the literal keeps a null link_type from throwing; position is used
		// directly as an index into the item's tag list.
		if ("1".equals(feedItem.getTag().get(position).getLink_type())) {
			Intent intent = new Intent(adapter.context, FeedListActivity.class);
			intent.putExtra("tagid", feedItem.getTag().get(position).getTag_id());
			intent.putExtra("tagname", feedItem.getTag().get(position).getName());
			intent.putExtra("tag", true);
			intent.putExtra("animition", false);
			adapter.context.startActivity(intent);
		} else if ("2".equals(feedItem.getTag().get(position).getLink_type())) {
			Intent intent = new Intent(adapter.context, FeedListActivity2.class);
			intent.putExtra("tagid", feedItem.getTag().get(position).getTag_id());
			intent.putExtra("tagname", feedItem.getTag().get(position).getName());
			intent.putExtra("animition", false);
			adapter.context.startActivity(intent);
		}
	}
}
