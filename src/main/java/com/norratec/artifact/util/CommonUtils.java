package com.norratec.artifact.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Input checks, text trimming, time formatting and a few device helpers.
 */
public class CommonUtils {

    /** Names and labels may take 16 bytes in GB18030 (8 Chinese characters), as the input filters allow. */
    private static final int MAX_NAME_BYTES = 16;

    public static boolean isPhoneNumber(String text) {
        return text.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isSixDigitCode(String text) {
        return text.matches("^\\d{6}$");
    }

    /** Used for passwords: letters and digits only, at least six. */
    public static boolean isValidUsername(String text) {
        return text.matches("^[A-Za-z0-9]{6,}$");
    }

    /** Login password: 6 to 16 characters. */
    public static boolean isValidPassword(String text) {
        return text.length() >= 6 && text.length() <= 16;
    }

    /** Chinese characters, letters, digits and underscore only. */
    public static boolean isValidNickname(String text) {
        return text.matches("^[\\u4e00-\\u9fa5A-Za-z0-9_]+$");
    }

    /** Label text: like a nickname, with spaces allowed. */
    public static boolean isValidDisplayName(String text) {
        return text.matches("^[\\u4e00-\\u9fa5A-Za-z0-9_ ]+$");
    }

    public static String trimLeadingSpaces(String text) {
        return text.replaceAll("^\\s+", "");
    }

    public static String trimTrailingSpaces(String text) {
        return text.replaceAll("\\s+$", "");
    }

    /** Cuts the text to at most 16 GB18030 bytes, never inside a character. */
    public static String truncateToBytes(String text) {
        try {
            int end = text.length();
            while (text.substring(0, end).getBytes("GB18030").length > MAX_NAME_BYTES) {
                end--;
            }
            return text.substring(0, end);
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** Like truncateToBytes, with "..." appended when something was cut. */
    public static String truncateWithEllipsis(String text) {
        String cut = truncateToBytes(text);
        return cut.length() < text.length() ? cut + "..." : cut;
    }

    public static String formatDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** seconds: a Unix time in seconds, as the server sends it. */
    public static String formatRelativeTime(String seconds) {
        long time = Long.parseLong(seconds) * 1000;
        long diff = (System.currentTimeMillis() - time) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        } else if (diff < 86400 * 30) {
            return diff / 86400 + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> params = new HashMap<String, String>();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    /** Opens and releases the camera; false when it cannot be opened (no permission or in use). */
    public static boolean isCameraAvailable() {
        try {
            Camera camera = Camera.open();
            camera.release();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Draws every row of the list (headers and footers included) and then bottomView into one tall bitmap. */
    public static Bitmap captureListView(ListView listView, View bottomView) {
        ListAdapter adapter = listView.getAdapter();
        int width = listView.getWidth();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getView(i, null, listView));
        }
        rows.add(bottomView);
        int height = 0;
        for (View row : rows) {
            row.measure(widthSpec, heightSpec);
            row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
            height += row.getMeasuredHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View row : rows) {
            row.draw(canvas);
            canvas.translate(0, row.getMeasuredHeight());
        }
        return bitmap;
    }
}
