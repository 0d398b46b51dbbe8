/*
 * Filters cities as the user types. A non-empty query hides the full city list, shows the search
 * list and fills it from the local database. An empty query swaps the two lists back. Each query
 * builds a fresh CityAdapter and stores it in activity.searchResultAdapter, which the search
 * item-click listener reads by position.
 */
package com.norratec.artifact.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.adapter.CityAdapter;
import com.norratec.artifact.bean.CityBean;

import java.util.List;

class CitySearchTextWatcher implements TextWatcher{
    final SelectCityActivity activity;

    CitySearchTextWatcher(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String input = s.toString();
        if (!TextUtils.isEmpty(input)) {
            activity.cityListContainer.setVisibility(View.GONE);
            activity.searchListView.setVisibility(View.VISIBLE);
            // Prefix match on either the region name or its pinyin column, so typing bei matches
            // any row whose name or pinyin begins with bei.
            WhereBuilder where = WhereBuilder.b("region_name", "like", input + "%");
            where.or("pinyin", "like", input + "%");
            List<CityBean> cities;
            try {
                cities = MyApplication.getInstance().db.findAll(Selector.from(CityBean.class).where(where));
                // On a null result or a DbException the previous adapter stays in place, so the
                // search list keeps showing the last results.
                if (cities != null) {
                    activity.searchResultAdapter = new CityAdapter(activity, cities);
                    activity.searchListView.setAdapter(activity.searchResultAdapter);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }

        } else {
            activity.cityListContainer.setVisibility(View.VISIBLE);
            activity.searchListView.setVisibility(View.GONE);
        }
    }
}
