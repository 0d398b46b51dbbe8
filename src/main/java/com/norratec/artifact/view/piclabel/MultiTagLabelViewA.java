package com.norratec.artifact.view.piclabel;

import android.content.Context;
import android.text.TextUtils;

import com.norratec.artifact.bean.ImageLabelStringBean;

import java.util.List;

/**
 * A label showing several tags in one bubble. Its styles are 5 to 8, after ImageLabelView's 1 to 4.
 */
public class MultiTagLabelViewA extends ImageLabelView {

    public MultiTagLabelViewA(Context context, List<String> tags, int x, int y, ImageLabelStringBean bean, int state) {
        super(context, TextUtils.join(" ", tags), x, y, bean, state);
    }

    @Override
    public int getCurrentType() {
        return super.getCurrentType() + 4;
    }

    @Override
    public int getType() {
        return super.getType() + 4;
    }
}
