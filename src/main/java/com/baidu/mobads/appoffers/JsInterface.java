/*
 * Bridges the offer-wall page's JavaScript to native work. download creates a DownloaderTask on
 * the main thread. nativeAjax and updatePatch run on their own threads and report back through
 * fireEvent, which calls the named page function on the main thread with one quoted string
 * argument.
 */
package com.baidu.mobads.appoffers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * 积分墙页面的 JS 接口：页面通过它下载应用、提交 ajax 请求和更新补丁，结果回调到页面
 */
public class JsInterface {
	private final Context context;
	private final WebView webView;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public JsInterface(Context context, WebView webView) {
		this.context = context;
		this.webView = webView;
	}

	Context getContext() {
		return context;
	}

	// 在主线程中执行页面的回调函数，参数加引号
	void fireEvent(final String callback, String value) {
		// JSONObject.quote escapes quotes, backslashes and control characters. For example, a
		// value of a"b becomes "a\"b", so the value stays a single string literal in the script.
		final String script = "javascript:" + callback + "(" + JSONObject.quote(value) + ")";
		handler.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(script);
			}
		});
	}

	@JavascriptInterface
	public void download(final String url, final String name, final String packName, final int points) {
		// Constructing the task is enough to start it. Posting the construction keeps the task's
		// WebView work on the main thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				new DownloaderTask(context, url, name, packName, points);
			}
		});
	}

	@JavascriptInterface
	public void nativeAjax(String url, int timeout, String successCallback,
			String timeoutCallback, String errorCallback) {
		// Each request gets its own thread, so a slow URL never blocks the page's bridge thread.
		new NativeAjaxThread(this, url, timeout, successCallback, timeoutCallback, errorCallback).start();
	}

	@JavascriptInterface
	public void updatePatch(int targetVersion, String url, String callbackName) {
		new PatchUpdateThread(this, targetVersion, url, callbackName).start();
	}
}
