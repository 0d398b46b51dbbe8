package com.norratec.artifact.util;

import android.os.Environment;

/**
 * App-wide values: screen size (set by MyApplication), the app's own folder on external storage,
 * and the request / result codes that screens pass to each other. levelN is N.
 */
public class AppConstants {

    /** Screen width and height in pixels, set by MyApplication.onCreate. */
    public static int screenWidth;
    public static int screenHeight;

    /** The folder MyApplication creates on external storage; temp images and the cleared cache live here. */
    public static final String rootDir = Environment.getExternalStorageDirectory().getPath() + "/ebank/";

    public static final int level1 = 1;
    public static final int level2 = 2;
    public static final int level3 = 3;
    public static final int level4 = 4;
    public static final int level5 = 5;
    public static final int level6 = 6;
    public static final int level7 = 7;
    public static final int level8 = 8;
    public static final int level9 = 9;
    public static final int level10 = 10;
    public static final int level11 = 11;
    public static final int level12 = 12;
    public static final int level13 = 13;
    public static final int level15 = 15;
    public static final int level16 = 16;
    public static final int level17 = 17;
    public static final int level18 = 18;
    public static final int level19 = 19;
    public static final int level20 = 20;
    public static final int level21 = 21;
    public static final int level22 = 22;
    public static final int level23 = 23;
    public static final int level24 = 24;
    public static final int level25 = 25;
    public static final int level26 = 26;
    public static final int level28 = 28;
    public static final int level29 = 29;
    public static final int level30 = 30;
    public static final int level31 = 31;
    public static final int level32 = 32;
    public static final int level33 = 33;
    public static final int level35 = 35;
    public static final int level41 = 41;
    public static final int level42 = 42;
    public static final int level43 = 43;

    public static final int LEVEL4 = level4;
    public static final int LOGIN_REQUEST_CODE = 27;
    /** Result codes of FeedDetailActivity, by the screen that opened it. */
    public static final int RESULT_SQUARE = level4;
    public static final int RESULT_FEED_LIST = level32;
    public static final int RESULT_MY_SQUARE = 36;
    public static final int feedDeleteResult = RESULT_MY_SQUARE;
    /** The label pickers answer BeautifyImageActivity2 with this result code. */
    public static final int RESULT_LABEL = level41;
    public static final int REQUEST_BRAND = 44;
    public static final int REQUEST_NAME = 45;
    public static final int REQUEST_PRICE = 46;
    public static final int REQUEST_CITY = 47;
    public static final int REQUEST_ADDRESS = 48;
}
