/*
 * Fills BeautifyImageActivity2's label input panel from the moved label, after opening the panel
 * and recording the label's position. Each of the six fields shows the label's stored value with
 * its clear button visible, or shows a placeholder with its clear button hidden when the value is
 * empty. SubmitClickListener later reads those clear-button visibilities to decide whether
 * anything was entered, so a field's text and its button must always be set together. A null label
 * resets every field.
 */
package com.norratec.artifact.activity;

import android.text.TextUtils;
import android.view.View;

import com.norratec.artifact.bean.ImageLabelStringBean;
import com.norratec.artifact.view.piclabel.LabelView;

class LabelUpdateTask implements Runnable {

    final LabelMoveListener owner;
    /**
     * These are the center coordinates given to the constructor. They are final, so the task
     * applies these values even if the label moves again before the task runs.
     */
    final int labelX;
    final int labelY;
    final LabelView label;

    LabelUpdateTask(LabelMoveListener owner, int labelX, int labelY, LabelView label) {
        this.owner = owner;
        this.labelX = labelX;
        this.labelY = labelY;
        this.label = label;
    }

    @Override
    public void run() {
        owner.activity.showInputPanel();
        owner.activity.setLabelPosition(labelX, labelY, label);
        if (label != null) {
            final ImageLabelStringBean labelBean = label.getLabelBean();
            // A label that carries no bean leaves every field as it was.
            if (labelBean != null) {
                if (!TextUtils.isEmpty(labelBean.getBrandText())) {
                    owner.activity.mobjectView.setText(labelBean.getBrandText());
                    owner.activity.mobjectViewClear.setVisibility(View.VISIBLE);
                } else {
                    // The placeholder is written as ordinary text, so only the hidden clear button
                    // tells it apart from real input.
                    owner.activity.mobjectView.setText("品牌");
                    owner.activity.mobjectViewClear.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(labelBean.getPriceType())) {
                    owner.activity.mTypeView.setText(labelBean.getPriceType());
                    owner.activity.mtypeViewClear.setVisibility(View.VISIBLE);
                } else {
                    owner.activity.mTypeView.setText("币种");
                    owner.activity.mtypeViewClear.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(labelBean.getCityText())) {
                    owner.activity.mrestaurantView.setText(labelBean.getCityText());
                    owner.activity.mrestaurantViewClear.setVisibility(View.VISIBLE);
                } else {
                    owner.activity.mrestaurantView.setText("国家/城市");
                    owner.activity.mrestaurantViewClear.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(labelBean.getNameText())) {
                    owner.activity.mobject_text.setText(labelBean.getNameText());
                    owner.activity.mobject_textClear.setVisibility(View.VISIBLE);
                } else {
                    owner.activity.mobject_text.setText("表款名称");
                    owner.activity.mobject_textClear.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(labelBean.getAddressText())) {
                    owner.activity.mRestaurant_text.setText(labelBean.getAddressText());
                    owner.activity.mrestaurant_Clear.setVisibility(View.VISIBLE);
                } else {
                    owner.activity.mRestaurant_text.setText("具体购买地");
                    owner.activity.mrestaurant_Clear.setVisibility(View.GONE);
                }
                // The price field's cursor goes to the end of the text, but never past 16. A
                // 20-character price puts it at 16, and an 8-character price puts it at 8.
                if (!TextUtils.isEmpty(labelBean.getPriceText())) {
                    owner.activity.mPrice_Unit.setText(labelBean.getPriceText());
                    int length = labelBean.getPriceText().toString().length();
                    length = length > 16 ? 16 : length;
                    owner.activity.mPrice_Unit.setSelection(length);
                    owner.activity.mprice_Clear.setVisibility(View.VISIBLE);
                } else {
                    // An empty price is left blank with no placeholder, unlike the other five
                    // fields.
                    owner.activity.mPrice_Unit.setText("");
                    owner.activity.mprice_Clear.setVisibility(View.GONE);
                }
            }
        } else {
            // With no label, every field gets its placeholder and all six clear buttons are
            // hidden, which SubmitClickListener treats as no content.
            owner.activity.mobjectView.setText("品牌");
            owner.activity.mTypeView.setText("币种");
            owner.activity.mrestaurantView.setText("国家/城市");
            owner.activity.mobject_text.setText("表款名称");
            owner.activity.mPrice_Unit.setText("");
            owner.activity.mRestaurant_text.setText("具体购买地");
            owner.activity.mobject_textClear.setVisibility(View.GONE);
            owner.activity.mprice_Clear.setVisibility(View.GONE);
            owner.activity.mrestaurant_Clear.setVisibility(View.GONE);
            owner.activity.mobjectViewClear.setVisibility(View.GONE);
            owner.activity.mtypeViewClear.setVisibility(View.GONE);
            owner.activity.mrestaurantViewClear.setVisibility(View.GONE);
        }
    }
}
