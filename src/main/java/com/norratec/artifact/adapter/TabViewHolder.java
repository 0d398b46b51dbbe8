package com.norratec.artifact.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * ViewHolder for the tab bar adapter items.
 * <p>滤镜条的 ViewHolder。</p>
 */
class TabViewHolder {

	/**
	 * Root panel.
	 * <p>根布局。</p>
	 */
	RelativeLayout root;

	/**
	 * Title.
	 * <p>标题。</p>
	 */
	TextView title;

	/**
	 * Image view.
	 * <p>图片View。</p>
	 */
	ImageView thumb;

	/**
	 * Owning adapter.
	 */
	final TabBarAdapter adapter;

	/**
	 * View fields are assigned by TabBarAdapter.getView after inflation; only the adapter is set
	 * here.
	 */
	TabViewHolder(TabBarAdapter adapter) {
		this.adapter = adapter;
	}
}
