/*
 * Drives AddImageLabelActivity's search as the user types; activity.labelType chooses the source:
 * "brand", "price" or "city". For each type, an empty query restores a cached full list when one
 * has entries and otherwise requests it with an empty keyword. A non-empty query goes to the
 * server or, for prices, filters the cached list. The result callbacks fill the caches these
 * branches read.
 */
package com.norratec.artifact.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.norratec.artifact.adapter.BrandSearchAdapter;
import com.norratec.artifact.adapter.LabelZoneAdapter;
import com.norratec.artifact.adapter.MoneyTypeAdapter;

class SearchTextWatcher implements TextWatcher {

    final AddImageLabelActivity activity;

    SearchTextWatcher(AddImageLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Trimming means input of only spaces counts as empty; "  ab " becomes "ab".
        String keyword = s.toString().trim();
        // The suggestion row with the typed text and the clear icon show only for a non-empty
        // keyword outside price mode, and they are updated even when labelType is null.
        if (!TextUtils.isEmpty(keyword) && !"price".equals(activity.labelType)) {

            activity.searchLayout.setVisibility(View.VISIBLE);
            activity.tipView.setText(keyword);
            activity.ivClose.setVisibility(View.VISIBLE);
        } else {

            activity.searchLayout.setVisibility(View.GONE);
            activity.ivClose.setVisibility(View.GONE);
        }

        // A null type stops here; a non-null type not matched below, such as "address", also
        // triggers no search.
        if (activity.labelType == null)
            return;

        if ("brand".equals(activity.labelType)) { // 品牌搜索

            if (!TextUtils.isEmpty(keyword)) {

                activity. requestSubBrands(keyword);
            } else {

                // Restoring the grouped brand list shows sideBar and brandListView and hides
                // resultListView.
                if (activity. brandGroups != null && activity. brandGroups.size() > 0) {

                    if (activity.brandAdapter == null) {

                        activity. brandAdapter = new BrandSearchAdapter(activity, activity. brandGroups);
                        activity. brandListView.setAdapter(activity. brandAdapter);
                    } else {

                        activity. brandAdapter.setGroups(activity. brandGroups);
                        activity. brandAdapter.notifyDataSetChanged();
                    }

                    activity. sideBar.setVisibility(View.VISIBLE);
                    activity. brandListView.setVisibility(View.VISIBLE);
                    activity. resultListView.setVisibility(View.GONE);
                } else {

                    // An empty keyword makes BrandSearchResultCallback parse the reply as a
                    // BrandSearchLetter and call buildBrandGroups.
                    activity. requestSubBrands("");
                }
            }
        } else if ("price".equals(activity.labelType)) { //价格搜索

            if (!TextUtils.isEmpty(keyword)) {

                // Once moneyTypes holds entries, typed queries are filtered locally through
                // filterCurrency instead of being sent to the server.
                if (activity. moneyTypes != null && activity. moneyTypes.size() > 0) {

                    activity. filterCurrency(keyword);
                } else {

                    // MoneyTypeResultCallback stores this reply in moneyTypes without showing it,
                    // so the next keystroke takes the filterCurrency path.
                    activity. requestCurrencies(keyword);
                }
            } else {

                if (activity. moneyTypes != null && activity. moneyTypes.size() > 0) {

                    if (activity.currencyAdapter == null) {

                        activity.currencyAdapter = new MoneyTypeAdapter( activity, activity. moneyTypes);
                        activity.resultListView.setAdapter(activity.currencyAdapter);
                    } else {

                        activity.currencyAdapter.setItems(activity. moneyTypes);
                        activity.currencyAdapter.notifyDataSetChanged();
                    }
                } else {

                    activity.requestCurrencies("");
                }
            }
        } else if ("city".equals(activity.labelType)) { // 位置搜索

            if (!TextUtils.isEmpty(keyword)) {

                // Unlike prices, city queries with a keyword always go to the server;
                // LabelZoneResultCallback caches only the empty-keyword list.
                activity.requestCountries(keyword);
            } else {

                if (activity. labelZones != null && activity. labelZones.size() > 0) {

                    if (activity.labelAdapter == null) {

                        activity.labelAdapter = new LabelZoneAdapter(activity, activity. labelZones);
                        activity.resultListView.setAdapter(activity.labelAdapter);
                    } else {

                        activity.labelAdapter.setItems(activity. labelZones);
                        activity.labelAdapter.notifyDataSetChanged();
                    }
                } else {

                    activity.requestCountries("");
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
