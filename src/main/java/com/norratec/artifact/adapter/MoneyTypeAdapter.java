/*
 * Lists currency entries as single text rows, reusing each row view through a SearchTextHolder
 * stored as its tag. Only the holder's text field is filled, from the view with the given numeric
 * id.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norratec.artifact.R;
import com.norratec.artifact.bean.MoneyTypeBean;

import java.util.List;

public class MoneyTypeAdapter extends BaseListAdapter<MoneyTypeBean> {

    public MoneyTypeAdapter(Context context, List<MoneyTypeBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchTextHolder holder = null;
        if (convertView == null) {
            // Created only for a freshly inflated row; recycled rows get their holder back from
            // the tag.
            holder = new SearchTextHolder(this);
            convertView = inflater.inflate(R.layout.v5_item_simple_text, null);
            holder.text = (TextView) convertView
                    .findViewById(2131624060);
            convertView.setTag(holder);
        } else {
            holder = (SearchTextHolder) convertView.getTag();
        }
        MoneyTypeBean item = items.get(position);
        // A non-empty currency is written to the text view; otherwise the text is cleared.
        if (!TextUtils.isEmpty(item.getCurrency())) {
            holder.text.setText(item.getCurrency());
        } else {
            // Needed because a recycled row would otherwise keep the previous entry's currency
            // text.
            holder.text.setText("");
        }

        return convertView;
    }
}
