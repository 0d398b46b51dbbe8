/*
 * Flattens sections into one adapter list, where each section is its header row followed by its
 * items. Subclasses supply only counts, views, items and ids. Lookups walk the sections from the
 * start and cache the section count, per-section item counts, the total and per-position results.
 * notifyDataSetChanged and notifyDataSetInvalidated clear all of these caches, so one of them must
 * be called whenever the data changes. With the default type counts, items report view type 0 and
 * headers report 1.
 */
package com.norratec.artifact.view;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** {@link android.widget.Adapter}的一个扩展类，提供对段落的支持。
 *
 * This is abstract so you can make your own adapters easily.
 *
 * Note that all calculations of position, item index and section index are
 * rather expensive. For now the calculations have been cached so calling them
 * incurs a low overhead.
 */
public abstract class SectionedAdapter extends BaseAdapter implements SectionedItemSource {
	//段落header默认的view type
	private static int headerViewType = 0;
	
	/**
	 * Default item view type. It is static, so it is shared by every subclass.
	 */
	private static int itemViewType = 0;
	
	//缓存到目前为止遍历过的段落数据
	private SparseArray<Integer> positionToSection = new SparseArray<Integer>();
	/**
	 * Maps a position to its index within its section, with -1 for a header.
	 */
	private SparseArray<Integer> positionToItem = new SparseArray<Integer>();
	/**
	 * Maps a section to the item count from computeItemCount.
	 */
	private SparseArray<Integer> sectionItemCounts = new SparseArray<Integer>();
	/**
	 * -1 means not yet computed; the same holds for cachedSectionCount.
	 */
	private int cachedCount = -1;
	private int cachedSectionCount = -1;

	public abstract int computeSectionCount();

	private int getSectionCount() {
		// 如果已经计算过段落总数则返回缓存数据
		if (this.cachedSectionCount >= 0)
			return this.cachedSectionCount;
		
		// computeSectionCount runs at most once between two cache clears.
		this.cachedSectionCount = computeSectionCount();
		return this.cachedSectionCount;
	}

	/** 获取部分的item总数，不包括段落
	 * @param section
	 */
	public abstract int computeItemCount(int section);

	private int getItemCount(int section) {
		Integer cached = this.sectionItemCounts.get(section);
		if (cached != null) {
			return cached;
		} else {
			int itemCount = computeItemCount(section);
			this.sectionItemCounts.put(section, itemCount);
			return itemCount;
		}
	}

	@Override
	public abstract View getSectionView(int section, View convertView,ViewGroup parent);

	public abstract View getItemView(int section, int position, View convertView,ViewGroup parent);

	public abstract Object getSectionItem(int section, int position);

	public abstract long getSectionItemId(int section, int position);

	@Override
	public final boolean isSectionHeader(int position) {
		// Header positions are found by stepping over each section's header plus its items. For
		// sections of 2 and 3 items, headers sit at 0 and 3, and 7 is past the end. Positions past
		// the end return false.
		int currentIndex = 0;
		for (int sectionIndex = 0; sectionIndex < getSectionCount(); sectionIndex++) {
			if (position == currentIndex) {
				return true;
			} else if (position < currentIndex) {
				return false;
			} else {
				currentIndex += (1 + getItemCount(sectionIndex));
			}
		}
		return false;
	}

	/** @return The number of different section view types. */
	public int getSectionViewTypeCount() {
		return 1;
	}

	/**
	 * @param section
	 * @return A number between 0 and getSectionViewTypeCount
	 */
	@Override
	public int getSectionViewType(final int section) {
		return headerViewType;
	}

	public int getItemViewType2(final int section, final int position) {
		return itemViewType;
	}

	/** @return The number of different item view types. */
	public int getItemViewTypeCount() {
		return 1;
	}

	/** 根据position计算出该item在所在段落中的index（段落header为-1）。
	 * @param position Position in the block.
	 * @return index of the item.
	 */
	public int getPositionInSection(int position) {
		Integer cached = this.positionToItem.get(position);
		if (cached != null) {
			return cached;
		} else {
			// Example: with sections of 2 and 3 items, section 1 covers positions 3 to 6, so
			// position 5 gives 5 - 3 - 1 = 1, and header position 3 gives -1. A position past the
			// end returns 0 and is not cached.
			int currentIndex = 0;
			int currentSection = 0;
			while (currentSection < getSectionCount()) {
				int bound = currentIndex + 1 + getItemCount(currentSection);
				if (position >= currentIndex && position < bound) {
					int item = position - currentIndex - 1;
					this.positionToItem.put(position, item);
					return item;
				} else {
					currentIndex = bound;
					currentSection++;
				}
			}
			return 0;
		}
	}

	@Override
	public final int getCount() {
		if (this.cachedCount >= 0)
			return this.cachedCount;
		
		// Each section adds its items plus one header row; sections of 2 and 3 items give 7.
		int count = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			count += getItemCount(i);
			count++;
		}
		this.cachedCount = count;
		return count;
	}

	@Override //所有的接口都要注意cached的问题
	public final Object getItem(int position) {
		return getSectionItem(getSectionForPosition(position), getPositionInSection(position));
	}

	@Override
	public final long getItemId(int position) {
		return getSectionItemId(getSectionForPosition(position), getPositionInSection(position));
	}

	@Override
	public final int getItemViewType(int position) {
		if (isSectionHeader(position)) {
			// Header types are shifted by the section type count; with the defaults, headers get 1
			// and items keep 0.
			return getSectionViewTypeCount() + getSectionViewType(getSectionForPosition(position));
		} else {
			return getItemViewType2(getSectionForPosition(position), getPositionInSection(position));
		}
	}

	@Override
	public final int getSectionForPosition(int position) {
		Integer cached = this.positionToSection.get(position);
		if (cached != null) {
			return cached;
		} else {
			// This walks the sections the same way as getPositionInSection. A position past the
			// end returns section 0 and is not cached.
			int currentIndex = 0;
			int section = 0;
			while (section < getSectionCount()) {
				int bound = currentIndex + 1 + getItemCount(section);
				if (position >= currentIndex && position < bound) {
					this.positionToSection.put(position, section);
					return section;
				} else {
					currentIndex = bound;
					section++;
				}
			}
			return 0;
		}
	}


	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (isSectionHeader(position)) {
			return getSectionView(getSectionForPosition(position), convertView, parent);
		} else {
			return getItemView(getSectionForPosition(position), getPositionInSection(position), convertView, parent);
		}
	}

	@Override
	public final int getViewTypeCount() {
		// Must cover every value getItemViewType returns; the defaults give 2, for types 0 and 1.
		return getSectionViewTypeCount() + getItemViewTypeCount();
	}

	/**
	 * 因为我们缓存了计算出的item/section，为了避免它们造成数据混乱以及占用空间，我们在数据修改时清空缓存变量
	 */
	@Override
	public void notifyDataSetChanged() {
		// Caches are cleared before super notifies observers, so any lookup after the notice is
		// recomputed from the new data.
		this.positionToSection.clear();
		this.positionToItem.clear();
		this.sectionItemCounts.clear();
		this.cachedCount = -1;
		this.cachedSectionCount = -1;
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		// Cleared in the same order as in notifyDataSetChanged, for the same reason.
		this.positionToSection.clear();
		this.positionToItem.clear();
		this.sectionItemCounts.clear();
		this.cachedCount = -1;
		this.cachedSectionCount = -1;
		super.notifyDataSetInvalidated();
	}

}
