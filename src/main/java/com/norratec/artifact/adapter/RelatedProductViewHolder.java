/*
 * Keeps a related product item's root view, which carries the position tag read on click, and its
 * photo view.
 */
package com.norratec.artifact.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.norratec.artifact.R;

class RelatedProductViewHolder extends RecyclerView.ViewHolder {

	ImageView photo;

	View rootView;

	public RelatedProductViewHolder(View itemView) {
		super(itemView);
		rootView = itemView;

		photo = (ImageView) itemView.findViewById(R.id.iv_related_product);
	}

}
