/*
 * When it runs, fails a task that is still at progress 0 by setting progress -1. Tasks that are
 * already downloading or have ended keep their progress.
 */
package com.baidu.mobads.appoffers;

// 60 秒后仍未开始下载（进度为 0）的任务以超时结束
class TimeoutRunnable implements Runnable {
	private final DownloaderTask task;

	TimeoutRunnable(DownloaderTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.getProgress() == 0) {
			task.progress = -1;
			task.finishWithMessage("下载超时，请检查网络");
		}
	}
}
