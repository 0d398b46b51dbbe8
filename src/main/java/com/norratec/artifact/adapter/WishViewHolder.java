/*
 * Row holder for WishProductAdapter, keeping only a reference to the adapter that created it.
 */
package com.norratec.artifact.adapter;

class WishViewHolder {

    /**
     * Owning adapter.
     */
    final WishProductAdapter adapter;

    WishViewHolder(WishProductAdapter adapter) {
        this.adapter = adapter;
    }
}
