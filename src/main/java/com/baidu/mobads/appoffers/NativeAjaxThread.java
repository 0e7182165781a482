package com.baidu.mobads.appoffers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

import com.baidu.mobads.appoffers.util.AppLog;
import com.baidu.mobads.appoffers.util.NetUtil;

/**
 * 子线程提交ajax请求
 */
class NativeAjaxThread extends Thread {

	final JsInterface jsInterface;
	final String url;
	final int timeout;
	final String successCallback;
	final String timeoutCallback;
	final String errorCallback;

	NativeAjaxThread(JsInterface jsInterface, String url, int timeout,
			String successCallback, String timeoutCallback, String errorCallback) {
		this.jsInterface = jsInterface;
		this.url = url;
		this.timeout = timeout;
		this.successCallback = successCallback;
		this.timeoutCallback = timeoutCallback;
		this.errorCallback = errorCallback;
	}

	@Override
	public void run() {
		BufferedReader reader = null;
		StringBuilder sb = new StringBuilder();
		try {
			HttpURLConnection conn = NetUtil.openConnection(
					jsInterface.getContext(), url,
					timeout/2, timeout/2);
			conn.connect();

			reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			AppLog.log("nativeAjax",
					String.format(
							"Header: %d/%d %d %s \t%s",
							sb.length(),
							conn.getContentLength(),
							conn.getResponseCode(), conn.getResponseMessage(),
							sb));
			if (conn.getContentLength() < 0) { // 没有 Content-Length 时按出错处理
				throw new Exception(
						"ContentLength:"+conn.getContentLength());
			}

			jsInterface.fireEvent(successCallback, sb.toString());

		} catch (ConnectTimeoutException e) {
			jsInterface.fireEvent(timeoutCallback, e.getMessage());
			AppLog.log(e);
		} catch (SocketTimeoutException e) {
			jsInterface.fireEvent(timeoutCallback, e.getClass().getName());
			AppLog.log(e);
		} catch (Exception e) {
			jsInterface.fireEvent(errorCallback, e.getMessage());
			AppLog.log(e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					AppLog.log(e);
				}
			}
		}
	}
}
