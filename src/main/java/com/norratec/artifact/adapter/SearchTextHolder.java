/*
 * Caches the single text view of a row belonging to a MoneyTypeAdapter.
 */
package com.norratec.artifact.adapter;

import android.widget.TextView;

class SearchTextHolder {
    final MoneyTypeAdapter adapter;
    TextView text;

    SearchTextHolder(MoneyTypeAdapter adapter) {
        this.adapter = adapter;
    }
}
