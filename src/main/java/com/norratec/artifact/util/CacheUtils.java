/*
 * Empties cache folders recursively. deleteContents deletes files and passes each subfolder to
 * deleteDirectory, which empties it first and then removes the folder itself.
 */
package com.norratec.artifact.util;

import android.content.Context;

import java.io.File;

/**
 * Clears cache folders.
 */
public class CacheUtils {

    public static void clearInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    public static void clearExternalCache(Context context) {
        deleteContents(context.getExternalCacheDir());
    }

    /** Deletes the folder and everything in it. */
    public static void deleteDirectory(File dir) {
        deleteContents(dir);
        // A folder can be deleted only once it is empty, so its contents are removed first.
        dir.delete();
    }

    private static void deleteContents(File dir) {
        // getExternalCacheDir is null when external storage is unavailable, and listFiles returns
        // null for a non-folder; both cases delete nothing.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteDirectory(file);
            } else {
                file.delete();
            }
        }
    }
}
