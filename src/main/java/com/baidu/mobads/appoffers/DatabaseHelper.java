/*
 * Keeps one SQLiteDatabase per helper at a fixed file path and creates its parent directories when
 * needed. Subclasses supply the schema in onCreate and per-open work in onOpen.
 */
package com.baidu.mobads.appoffers;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * 按路径打开或创建数据库文件（目录一并创建）；新文件先调用 onCreate，每次打开调用 onOpen
 */
abstract class DatabaseHelper {
	private final String path;
	private final SQLiteDatabase.CursorFactory factory;
	private final int version;
	private SQLiteDatabase database;

	DatabaseHelper(String path, SQLiteDatabase.CursorFactory factory, int version) {
		this.path = path;
		this.factory = factory;
		this.version = version;
	}

	public synchronized SQLiteDatabase getWritableDatabase() {
		// Synchronized so that concurrent callers share one handle. A handle that has been closed,
		// as one test closes it, is opened again here and runs onOpen again.
		if (database != null && database.isOpen()) {
			return database;
		}
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		database = SQLiteDatabase.openOrCreateDatabase(file, factory);
		// Version 0 marks a file that has just been created: onCreate builds the schema and then
		// the version is stored. Any non-zero version goes straight to onOpen.
		if (database.getVersion() == 0) {
			onCreate(database);
			database.setVersion(version);
		}
		onOpen(database);
		return database;
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onOpen(SQLiteDatabase db);
}
