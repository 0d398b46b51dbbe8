// Stand-in for xUtils 2's BitmapLoadFrom, written for this project (the stand-in does not tell caches apart).
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    URI
}
