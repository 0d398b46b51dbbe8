/*
 * Holds a city row's title and subtitle views, which CityAdapter.getView fills once and then
 * reuses.
 */
package com.norratec.artifact.adapter;

import android.widget.TextView;

final class CityViewHolder {
    TextView titleText;
    TextView subtitleText;
}
