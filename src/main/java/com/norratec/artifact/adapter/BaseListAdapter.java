/*
 * Generic base for the list adapters here: it keeps the item list, an inflater and a fade-in image
 * listener, and answers count, item and id queries, while subclasses supply getView.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 其他列表适配器的基类
 * 
 * 
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	/**
	 * Static and shared by every subclass and by the fade-in listener, so the adapter constructor
	 * that last assigns it decides the placeholder everywhere.
	 */
	protected static Drawable defaultDrawable = null;

	protected LayoutInflater inflater;
	protected ImageLoadingListener loadingListener;
	public Context context;
	protected List<T> items;

	public BaseListAdapter(Context context, List<T> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);

		loadingListener = new FadeInImageListener2();

		setItems(items);
	}

	public List<T> getItems() {
		return items;
	}

	public void setItems(List<T> items) {
		// Only swaps the reference, so the list refreshes only after the caller calls
		// notifyDataSetChanged.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
