package com.norratec.artifact.activity;

import android.text.TextUtils;
import android.view.View;

import com.norratec.artifact.bean.ImageLabelStringBean;
import com.norratec.artifact.view.piclabel.LabelView;

/**
 * Opens the label input panel and fills it from the label that was moved.
 */
class LabelUpdateTask implements Runnable {

    final LabelMoveListener owner;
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
        // The panel is shown and the label positioned before the fields are filled.
        owner.activity.showInputPanel();
        BeautifyImageActivity2.setLabelPosition(owner.activity, labelX, labelY, label);
        // A null label means a new, blank label, so every field goes back to its placeholder.
        if (label != null) {
            final ImageLabelStringBean labelBean = label.getLabelBean();
            // If the label exists but has no bean, no field is changed, and the panel keeps
            // whatever it last showed.
            if (labelBean != null) {
                // Each clear button is visible exactly when its field holds user text.
                // SubmitClickListener reads that visibility as "has content", so the two must stay
                // in step.
                if (!TextUtils.isEmpty(labelBean.getBrandText())) {
                    owner.activity.brandLabel.setText(labelBean.getBrandText());
                    owner.activity.brandClear.setVisibility(View.VISIBLE);
                } else {
                    owner.activity.brandLabel.setText("品牌");
                    owner.activity.brandClear.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(labelBean.getPriceType())) {
                    owner.activity.priceLabel.setText(labelBean.getPriceType());
                    owner.activity.priceTypeClear.setVisibility(View.VISIBLE);
                } else {
                    owner.activity.priceLabel.setText("币种");
                    owner.activity.priceTypeClear.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(labelBean.getCityText())) {
                    owner.activity.cityLabel.setText(labelBean.getCityText());
                    owner.activity.cityClear.setVisibility(View.VISIBLE);
                } else {
                    owner.activity.cityLabel.setText("国家/城市");
                    owner.activity.cityClear.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(labelBean.getNameText())) {
                    owner.activity.nameLabel.setText(labelBean.getNameText());
                    owner.activity.nameClear.setVisibility(View.VISIBLE);
                } else {
                    owner.activity.nameLabel.setText("表款名称");
                    owner.activity.nameClear.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(labelBean.getAddressText())) {
                    owner.activity.addressLabel.setText(labelBean.getAddressText());
                    owner.activity.addressClear.setVisibility(View.VISIBLE);
                } else {
                    owner.activity.addressLabel.setText("具体购买地");
                    owner.activity.addressClear.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(labelBean.getPriceText())) {
                    owner.activity.priceInput.setText(labelBean.getPriceText());
                    // The cursor position is capped at 16. A 20-character price puts the cursor at
                    // 16; a 5-character price puts it at 5.
                    int length = labelBean.getPriceText().toString().length();
                    length = length > 16 ? 16 : length;
                    owner.activity.priceInput.setSelection(length);
                    owner.activity.priceClear.setVisibility(View.VISIBLE);
                } else {
                    owner.activity.priceInput.setText("");
                    owner.activity.priceClear.setVisibility(View.GONE);
                }
            }
        } else {
            owner.activity.brandLabel.setText("品牌");
            owner.activity.priceLabel.setText("币种");
            owner.activity.cityLabel.setText("国家/城市");
            owner.activity.nameLabel.setText("表款名称");
            owner.activity.priceInput.setText("");
            owner.activity.addressLabel.setText("具体购买地");
            owner.activity.nameClear.setVisibility(View.GONE);
            owner.activity.priceClear.setVisibility(View.GONE);
            owner.activity.addressClear.setVisibility(View.GONE);
            owner.activity.brandClear.setVisibility(View.GONE);
            owner.activity.priceTypeClear.setVisibility(View.GONE);
            owner.activity.cityClear.setVisibility(View.GONE);
        }
    }
}
