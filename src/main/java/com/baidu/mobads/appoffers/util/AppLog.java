/*
 * Writes one debug line under a fixed tag, joining all arguments with spaces and attaching a stack
 * trace when one is given.
 */
package com.baidu.mobads.appoffers.util;

import android.util.Log;

/**
 * 日志输出：各参数以空格连接，异常附带堆栈
 */
public final class AppLog {
	private static final String TAG = "AppOffers";

	private AppLog() {
	}

	public static void log(Object... args) {
		StringBuilder sb = new StringBuilder();
		Throwable error = null;
		for (Object arg : args) {
			// Only the last Throwable argument supplies the stack trace, but every argument,
			// throwables included, still appears in the text through its toString.
			if (arg instanceof Throwable) {
				error = (Throwable) arg;
			}
			sb.append(arg).append(' ');
		}
		Log.d(TAG, sb.toString().trim(), error);
	}
}
