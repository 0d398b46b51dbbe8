/*
 * Gives the app one random id that persists across launches. The first call reads the id from the
 * file INSTALLATION in the app's files folder, writing a new random UUID there first if the file
 * is missing. The id is then kept in a static field, so later calls in the same process return it
 * without touching the file.
 */
package com.norratec.artifact.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * A random id made on the first call after installation and kept in the file "INSTALLATION".
 */
public class InstallationIdentifier {

    /**
     * Null until the first successful read; after that it serves every call.
     */
    private static String id;

    /**
     * Synchronized so that two threads calling at once cannot both find the file missing and each
     * write a different UUID.
     */
    public static synchronized String getInstallationId(Context context) {
        if (id == null) {
            File file = new File(context.getFilesDir(), "INSTALLATION");
            try {
                if (!file.exists()) {
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(UUID.randomUUID().toString().getBytes());
                    out.close();
                }
                RandomAccessFile in = new RandomAccessFile(file, "r");
                byte[] bytes = new byte[(int) in.length()];
                in.readFully(bytes);
                in.close();
                id = new String(bytes);
            } catch (IOException e) {
                // An IO failure leaves id null, so the next call tries the file again.
                throw new RuntimeException(e);
            }
        }
        return id;
    }
}
