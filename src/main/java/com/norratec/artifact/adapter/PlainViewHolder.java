/*
 * Wraps the empty-layout row that ProductAdapter uses for products with id "-1"; the row carries
 * only its position tag and click listener.
 */
package com.norratec.artifact.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class PlainViewHolder extends RecyclerView.ViewHolder {
    final ProductAdapter adapter;
    View itemView;

    public PlainViewHolder(ProductAdapter adapter, View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.adapter = adapter;
    }
}
