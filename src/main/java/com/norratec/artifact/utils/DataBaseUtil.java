/*
 * Checks for, and copies, a bundled SQLite database from the raw resource into the app's databases
 * directory. The constructor must run first because it sets the static DATABASE_PATH that both
 * methods read; every instance shares it.
 */
package com.norratec.artifact.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.norratec.artifact.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 数据库表操作
 */
@SuppressLint("SdCardPath")
public class DataBaseUtil {

	/** 数据库名称 */
	public static String dbName = "ttime.db";

	/** 数据库版本号 */
	public static int dbVersion = 2;
	/** 数据库路径 */
	private static String DATABASE_PATH;

	private Context context;

	/**
	 * 数据库地址
	 */
	public DataBaseUtil(Context context) {
		// Static, so the most recently constructed instance sets the path for all.
		DATABASE_PATH = "/data/data/" + context.getPackageName() + "/databases/";
		this.context = context;
	}

	/**
	 * 检查数据库是否存在
	 */
	public boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		String myPath = DATABASE_PATH + dbName;
		File file = new File(myPath);
		if (!file.exists()) {
			return false;
		} else {
			try {
				// A file that exists but cannot be opened read-only counts as absent; the handle
				// is closed in finally either way.
				checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
				return true;
			} catch (SQLiteException e) {
				return false;
			} finally {
				if (checkDB != null)
					checkDB.close();
			}
		}
	}

	/**
	 * 复制数据库
	 */
	public void copyDataBase() throws IOException {
		String myPath = DATABASE_PATH + dbName;
		File pathFile = new File(DATABASE_PATH);
		// mkdir creates only the last directory level.
		if (!pathFile.exists())
			pathFile.mkdir();
		// Opening the stream replaces any existing database file.
		FileOutputStream fos = new FileOutputStream(myPath);
		InputStream is = null;
		try {
			is = context.getResources().openRawResource(R.raw.ttime);
			byte[] buffer = new byte[8192];
			int count = 0;
			// read returns -1 at the end of the stream, so the loop ends there; each 8 KB chunk is
			// flushed after writing.
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
				fos.flush();
			}
		} finally {
			// The nested finally closes the output even if closing the input throws.
			try {
				if (is != null)
					is.close();
			} finally {
				fos.close();
			}
		}
	}

}
