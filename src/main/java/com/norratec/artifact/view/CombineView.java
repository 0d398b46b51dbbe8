package com.norratec.artifact.view;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The poster editor's sticker view; it is a BeautifyImageView (see there for the arguments).
 */
public class CombineView extends BeautifyImageView {

    public CombineView(Context context, int size, int initLeft, Bitmap sticker, int stickerIndex, int initTop) {
        super(context, size, initLeft, sticker, stickerIndex, initTop);
    }
}
