package com.norratec.artifact.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves bitmaps as JPEG files in the app's cache folder and compresses them for upload.
 */
public class ImageUtils2 {

    public static String saveBitmap(Context context, Bitmap bitmap) {
        return saveBitmap(context, bitmap, "image_" + System.currentTimeMillis());
    }

    /** Returns the file's path, or null when there is no bitmap or it could not be written. */
    public static String saveBitmap(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), name + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] compressToBytes(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /** JPEG bytes, lowering the quality step by step until they fit in maxKb kilobytes (or quality reaches 10). */
    public static byte[] compressBitmap(Bitmap bitmap, int maxKb) {
        int quality = 100;
        byte[] bytes = compressToBytes(bitmap, quality);
        while (bytes.length > maxKb * 1024 && quality > 10) {
            quality -= 10;
            bytes = compressToBytes(bitmap, quality);
        }
        return bytes;
    }
}
