/*
 * Provides HTTP connection setup with timeouts, a streaming download into app-private storage, and
 * an MD5 hex key that turns a URL into a stable file name. downloadFile uses openConnection, and
 * callers use toUrlKey to name the files they save.
 */
package com.baidu.mobads.appoffers.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 网络相关工具
 */
public final class NetUtil {

	private NetUtil() {
	}

	public static HttpURLConnection openConnection(Context context, String url,
			int connectTimeout, int readTimeout) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		return conn;
	}

	/**
	 * 下载到应用的 files 目录（inCache 为 true 时到 cache 目录），失败时抛出异常
	 */
	public static File downloadFile(boolean inCache, Context context, URL url,
			String name) throws IOException {
		File file = new File(inCache ? context.getCacheDir() : context.getFilesDir(), name);
		// Allows 40 s to connect and 60 s per blocking read. The read timeout applies to each
		// read, so a slow but steady transfer is not cut off.
		HttpURLConnection conn = openConnection(context, url.toString(), 40 * 1000, 60 * 1000);
		try {
			// Any status other than 200, including redirects the connection did not follow, fails
			// with the status and URL in the message. No file has been opened yet at this point,
			// so nothing is created.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
			}
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(file);
			try {
				byte[] buf = new byte[4096];
				int n;
				// Copies in 4 KB chunks until read returns -1, so the body is never held in memory
				// whole.
				while ((n = is.read(buf)) != -1) {
					os.write(buf, 0, n);
				}
			} finally {
				os.close();
				is.close();
			}
		} finally {
			conn.disconnect();
		}
		return file;
	}

	/**
	 * 由 url 得到可作文件名的键（url 的 MD5 十六进制串）
	 */
	public static String toUrlKey(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The mask turns a signed byte such as -1 into 255, so it prints as ff instead of
				// ffffffff. Each of the 16 bytes gives exactly two digits, 32 characters in all.
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 is an algorithm every Java platform must provide, so this checked exception is
			// rewrapped as an unchecked one.
			throw new IllegalStateException(e);
		}
	}
}
