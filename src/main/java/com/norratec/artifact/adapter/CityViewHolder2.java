/*
 * Holds the city name and letter header views of a city row.
 */
package com.norratec.artifact.adapter;

import android.widget.TextView;

final class CityViewHolder2 {
	TextView cityName;
	TextView letter;
}
