/*
 * Lists cities under letter headers. Each row shows a city name and shows its letter only when
 * that letter differs from the previous row's, so one header leads each letter group. This assumes
 * items arrive grouped by letter. As a SectionIndexer, it maps a letter to the first row carrying
 * it.
 */
package com.norratec.artifact.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.norratec.artifact.R;
import com.norratec.artifact.bean.CityContent;

import java.util.List;

public class CityAdapter2 extends BaseListAdapter<CityContent> implements SectionIndexer {


	public CityAdapter2(Context context, List<CityContent> items) {
		super(context, items);
	}

	@SuppressLint("DefaultLocale")
	@Override
	public int getPositionForSection(int sectionIndex) {
		// Returns the first row whose upper-cased letter equals sectionIndex as a character code,
		// or -1 when none does.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = items.get(i).getLetter();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Every position maps to section 0.
		return 0;
	}



	@Override
	public Object[] getSections() {
		return null;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		CityViewHolder2 holder = null;

		if (view == null) {
			holder = new CityViewHolder2();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_city, null);
			holder.cityName = (TextView) view.findViewById(R.id.frag_city_item_name);
            holder.letter = (TextView) view.findViewById(R.id.city_letter);
			view.setTag(holder);
		} else {
			holder = (CityViewHolder2) view.getTag();
		}

        CityContent city = items.get(position);
        // Row 0 always shows its letter. Later rows hide it when it equals the previous row's
        // letter, so letters B, B, C show headers on rows 0 and 2 only.
        if (position == 0) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(city.getLetter());
        } else {
            String lastLetter = items.get(position - 1).getLetter();
            if (city.getLetter().equals(lastLetter)) {
                holder.letter.setVisibility(View.GONE);
            } else {
                holder.letter.setVisibility(View.VISIBLE);
                holder.letter.setText(city.getLetter());
            }
        }
        holder.cityName.setText(city.getCityBean().getRegion_name());

		return view;
	}

}
