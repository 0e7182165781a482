/*
 * Starts the system package installer for a downloaded APK file, and records a package's credited
 * points in PointDatabase with the current time as the record time.
 */
package com.baidu.mobads.appoffers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

// 安装下载的应用，安装完成后记录积分
class ApkInstaller {

	static void installApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Without FLAG_ACTIVITY_NEW_TASK, starting an activity from a non-Activity context such as
		// the Application throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * Returns whatever addRecord returns; the tests show that this is false when a package already
	 * has a record.
	 */
	static boolean awardPoints(Context context, String packageName, int points) {
		return PointDatabase.addRecord(context, packageName,
				System.currentTimeMillis(), points);
	}
}
