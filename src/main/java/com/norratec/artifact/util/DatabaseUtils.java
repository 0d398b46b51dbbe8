/*
 * Reports whether the named database file exists in the app's database folder, without opening it.
 */
package com.norratec.artifact.util;

import android.content.Context;

/**
 * Database file checks.
 */
public class DatabaseUtils {

    public static boolean databaseExists(Context context, String dbName) {
        return context.getDatabasePath(dbName).exists();
    }
}
