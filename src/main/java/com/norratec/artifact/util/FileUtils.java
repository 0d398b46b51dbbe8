/*
 * Moves bytes between files, raw resources and memory through one private copy loop that closes
 * both streams. The public methods open the streams and pass them to copy. They turn an
 * IOException into a printed stack trace plus a null result, or no result at all.
 */
package com.norratec.artifact.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File copying and reading.
 */
public class FileUtils {

    /**
     * Copies 8 KB at a time until end of stream. The nested finally still closes out if closing in
     * throws, and both streams close even when copying fails.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        try {
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } finally {
            try {
                in.close();
            } finally {
                out.close();
            }
        }
    }

    /** Copies the file into dir (created if missing) as fileName; returns the new path, or null on failure. */
    public static String copyFileToDir(String srcPath, String dir, String fileName) {
        File target = new File(dir, fileName);
        try {
            // The parent is dir itself, so this creates the target folder; mkdirs on an existing
            // folder is harmless.
            target.getParentFile().mkdirs();
            FileInputStream in = new FileInputStream(srcPath);
            FileOutputStream out;
            // FileOutputStream replaces any existing target. If it cannot be opened, the already
            // opened input is closed here, because copy will never close it.
            try {
                out = new FileOutputStream(target);
            } catch (IOException e) {
                in.close();
                throw e;
            }
            copy(in, out);
            return target.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The file's bytes, or null when it cannot be read. */
    public static byte[] readFileBytesFromPath(String path) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // copy closes the file stream. Closing a ByteArrayOutputStream has no effect, so
            // toByteArray still works afterwards.
            copy(new FileInputStream(path), out);
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] readFileBytes(String dir, String fileName) {
        // Null when dir/fileName is missing or unreadable.
        return readFileBytesFromPath(new File(dir, fileName).getPath());
    }

    /** Writes the raw resource to dir/fileName, creating dir if missing. */
    public static void writeRawResourceToFile(Context context, int resId, String dir, String fileName) {
        try {
            // If the folder cannot be made, opening the file fails and only a stack trace is
            // printed.
            new File(dir).mkdirs();
            FileOutputStream out = new FileOutputStream(new File(dir, fileName));
            // copy closes both the resource stream and the file.
            copy(context.getResources().openRawResource(resId), out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
