/*
 * When the WebView fails to load the download page, the task ends with progress -3 and a failure
 * message, instead of waiting for its timeout.
 */
package com.baidu.mobads.appoffers;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// 下载页面出错时以失败结束任务
class DownloadWebViewClient extends WebViewClient {
	private final DownloaderTask task;

	DownloadWebViewClient(DownloaderTask task) {
		this.task = task;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		task.progress = -3;
		task.finishWithMessage("下载失败，请检查网络与sd卡配置");
	}
}
