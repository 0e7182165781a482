/*
 * Orders files by last-modified time, oldest first, so that cache cleanup reaches older files
 * before newer ones.
 */
package com.baidu.mobads.appoffers;

import java.io.File;
import java.util.Comparator;

// 按修改时间排序，最旧的在前
class CacheFileComparator implements Comparator<File> {

	CacheFileComparator(DownloaderTask task) {
	}

	@Override
	public int compare(File a, File b) {
		return Long.compare(a.lastModified(), b.lastModified());
	}
}
