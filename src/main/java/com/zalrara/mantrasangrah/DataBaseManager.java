/*
 * Opens the app's prebuilt SQLite database, shipped in assets and copied to the app's database
 * path the first time, and runs the queries RecordBuilder hands it.
 */
package com.zalrara.mantrasangrah;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseManager {

	private static final String DB_NAME = "mantras.db";
	private SQLiteDatabase database;

	public DataBaseManager(Context context) {
		File path = context.getDatabasePath(DB_NAME);
		if (!path.exists()) {
			copyDataBase(context, path);
		}
		database = SQLiteDatabase.openDatabase(path.getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
	}

	private void copyDataBase(Context context, File path) {
		path.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open(DB_NAME);
				OutputStream out = new FileOutputStream(path)) {
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		} catch (IOException e) {
			throw new RuntimeException("Could not copy " + DB_NAME, e);
		}
	}

	public Cursor select(String query) {
		return database.rawQuery(query, null);
	}
}
