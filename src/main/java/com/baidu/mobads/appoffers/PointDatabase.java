/*
 * Stores points per package name in two copies of one SQLite table: one in the app's private files
 * directory and one under DownloaderTask.getCacheDir(). Each copy is a lazily created static
 * instance that deletes rows older than 90 days when first built. addRecord calls isRecorded,
 * which checks the app copy and then the cache copy. Only when neither copy matches does it insert
 * the Base64 package name, a formatted time and the points into both. Failures are logged through
 * AppLog and turned into a false result rather than thrown.
 */
package com.baidu.mobads.appoffers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.mobads.appoffers.util.AppLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 类PointDatabase.java的实现描述：积分墙数据库相关基础操作，单例构造，方便调用
 * 
 */
final class PointDatabase extends DatabaseHelper {

	/**
	 * These are fixed opaque identifiers; onCreate builds the table from them and every query
	 * refers to them.
	 */
	private static final String PACKAGE_COLUMN = "M427BD520F212C1B1";
	private static final String TIME_COLUMN = "M4242A94C9FF83503";
	private static final String POINT_COLUMN = "DCB3BB1FAC7C159E";
	private static final String TABLE = "D710305596C38C0E";
	private static final String DB_FILE_NAME = "DF323B150B65FC85264CECF4D28DE44";
	private static final String LOG_TAG = "DataBase";
	/**
	 * Each is built on the first call to getSdDatabase or getAppDatabase and then shared by all
	 * later callers.
	 */
	public static PointDatabase sdInstance;
	public static PointDatabase appInstance;
	public Context context;

	/**
	 * 构造函数
	 */
	public PointDatabase(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		// Only name, factory and version go to DatabaseHelper; both getters pass a full file path
		// as the name.
		super(name, factory, version);
		this.context = context;
	}

	/**
	 * 根据sd卡得到的PointDatabase的单例
	 */
	private static PointDatabase getSdDatabase(Context context) {
		if (sdInstance == null) {
			String path = DownloaderTask.getCacheDir() + "/" + DB_FILE_NAME;
			sdInstance = new PointDatabase(context, path, null, 2);
			AppLog.log(LOG_TAG, "table path:", path);
			// Purging runs once per instance, when it is first built, not on every access.
			sdInstance.purgeOldRecords();
		}
		return sdInstance;
	}

	/**
	 * 添加记录
	 */
	public static boolean addRecord(Context context, String packageName,
			long timestamp, int points) {
		boolean addedInApp = false;
		boolean addedInSd = false;
		try {
			// A package found in either copy is not inserted again, so a repeat call returns
			// false.
			if (isRecorded(context, packageName)) {
				AppLog.log(LOG_TAG, "point has added before");
				return false;
			}
			// The time is stored as text in yyyy-MM-dd HH:mm:ss form in the default time zone;
			// purgeOldRecords compares these strings.
			Date date = new Date(timestamp);
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String strDate = formatter.format(date);
			// The package name is stored as Base64 of its default-charset bytes, the same value
			// isRecorded searches for.
			String sql = new StringBuilder()
					.append("insert into ")
					.append(TABLE)
					.append("(" + PACKAGE_COLUMN + "," + TIME_COLUMN + ","
							+ POINT_COLUMN + ")")
					.append(" values('" + Base64.encode(packageName.getBytes()) + "','")
					.append(strDate).append("',").append(points).append(");")
					.toString();
			context = context.getApplicationContext();
			AppLog.log(LOG_TAG, sql);
			try {
				// Each copy is written on its own; a failure in one is logged and does not stop
				// the other.
				getAppDatabase(context).getWritableDatabase().execSQL(sql);
				addedInApp = true;
			} catch (Exception e) {
				AppLog.log(LOG_TAG, e);
			}
			try {
				getSdDatabase(context).getWritableDatabase().execSQL(sql);
				addedInSd = true;
			} catch (Exception e) {
				AppLog.log(LOG_TAG, e);
			}

		} catch (Exception ex) {
			AppLog.log(LOG_TAG, ex);
		}
		// True if at least one copy accepted the row.
		return addedInApp || addedInSd;
	}

	/**
	 * 查询记录
	 */
	public static boolean isRecorded(Context context, String packageName) {
		boolean findInApp = false;
		boolean findInSD = false;
		try {
			String packageNameBase64 = Base64
					.encode(packageName.getBytes());
			context = context.getApplicationContext();
			try {
				// The app copy is checked first; an error here is logged and counts as not found.
				Cursor cursor = getAppDatabase(context).getWritableDatabase().query(
						TABLE, new String[] { PACKAGE_COLUMN },
						PACKAGE_COLUMN + " = ? ",
						new String[] { packageNameBase64 }, null, null, null);
				if (cursor.getCount() > 0) {
					findInApp = true;
					AppLog.log(LOG_TAG, "findInApp=" + findInApp);
				}
				cursor.close();
			} catch (Exception e) {
				AppLog.log(LOG_TAG, e);
			}
			// The cache copy is queried only when the app copy has no match; an error here reaches
			// the outer catch, so the result is false.
			if (!findInApp) {
				Cursor cursor = getSdDatabase(context).getWritableDatabase().query(
						TABLE, new String[] { PACKAGE_COLUMN },
						PACKAGE_COLUMN + " = ? ",
						new String[] { packageNameBase64 }, null, null, null);
				if (cursor.getCount() > 0) {
					findInSD = true;
					AppLog.log(LOG_TAG, "findInSD=" + findInSD);
				}
				cursor.close();

			}
		} catch (Exception e) {
			AppLog.log(LOG_TAG, e);
		}
		return findInApp || findInSD;
	}

	/**
	 * 在程序目录中构造PointDatabase的单例
	 */
	private static PointDatabase getAppDatabase(Context context) {
		if (appInstance == null) {
			// getFileStreamPath resolves the name inside the app's private files directory.
			File file = context.getFileStreamPath(DB_FILE_NAME);
			AppLog.log(LOG_TAG, "table path:", file.getPath());
			appInstance = new PointDatabase(context, file.getPath(), null, 2);
			appInstance.purgeOldRecords();
		}
		return appInstance;
	}

	/**
	 * 删除旧的、超过90天的数据
	 */
	private void purgeOldRecords() {
		try {
			SQLiteDatabase db = getWritableDatabase();
			final Calendar calendar = Calendar.getInstance();
			// The cutoff is 90 days before now, so a row stamped 91 days ago is deleted and one
			// from 89 days ago is kept; the fixed-width format makes string order follow time
			// order.
			calendar.add(Calendar.DATE, -90);
			String strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(calendar.getTime());
			db.execSQL(new StringBuilder().append("delete from ").append(TABLE)
					.append(" where " + TIME_COLUMN + "<'").append(strDate)
					.append("'").toString());
		} catch (Exception e) {
			AppLog.log(LOG_TAG, e);
		}
	}

	@Override
	public void onOpen(SQLiteDatabase sqlitedatabase) {

	}

	@Override
	public void onCreate(SQLiteDatabase sqlitedatabase) {
		AppLog.log(LOG_TAG, "Table Created");
		// Creates the one table with an integer primary key, a text package column, a timestamp
		// column and an integer points column.
		String sql = new StringBuilder(255)
				.append("CREATE TABLE ")
				.append(TABLE)
				.append("(_id INTEGER PRIMARY KEY , ")
				.append(PACKAGE_COLUMN).append(" VARCHAR,")
				.append(TIME_COLUMN).append(" TIMESTAMP,")
				.append(POINT_COLUMN).append(" INTEGER);").toString();
		sqlitedatabase.execSQL(sql);
	}
}
