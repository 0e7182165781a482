/*
 * Accepts only regular files, so directories in the cache folder are never offered for cleanup.
 */
package com.baidu.mobads.appoffers;

import java.io.File;
import java.io.FileFilter;

// 缓存清理只处理普通文件
class CacheFileFilter implements FileFilter {

	CacheFileFilter(DownloaderTask task) {
	}

	@Override
	public boolean accept(File file) {
		return file.isFile();
	}
}
