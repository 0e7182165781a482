package com.baidu.mobads.appoffers;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;
import java.net.URL;

import com.baidu.mobads.appoffers.util.AppLog;
import com.baidu.mobads.appoffers.util.NetUtil;

/**
 * 子线程提交更新请求
 */
class PatchUpdateThread extends Thread {

	final int targetVersion;
	final String url;
	final String callbackName;
	final JsInterface jsInterface;

	PatchUpdateThread(JsInterface jsInterface, int targetVersion, String url, String callbackName) {
		this.jsInterface = jsInterface;
		this.targetVersion = targetVersion;
		this.url = url;
		this.callbackName = callbackName;
	}

	@Override
	public void run() {
		Context context = jsInterface.getContext();
		File tmpApkPath = new File(context.getFilesDir().getAbsolutePath()
		+ File.separator + "__pasys.apk.tmp");
		File apkPath = new File(context.getFilesDir().getAbsolutePath()
				+ File.separator + "__pasys.apk");
		File dexPath = new File(context.getFilesDir().getAbsolutePath()
				+ File.separator + "__pasys.dex");

		int curVer = 0;
		try {
			if (apkPath.exists()) {
				PackageInfo pkgInfo = null;
				try {
					pkgInfo = context.getPackageManager().getPackageArchiveInfo(
							apkPath.getAbsolutePath(), 0);
					curVer = pkgInfo.versionCode;
				} catch (Exception e) {
					// 读取失败时按版本 0 处理
				}
			}
			AppLog.log("MobadsSdk.updatePatch", curVer, targetVersion);
			if (curVer < targetVersion) {
				AppLog.log("MobadsSdk.updatePatch update patch!");
				
				URL urlObj = new URL(url);
				NetUtil.downloadFile(false, context, urlObj, tmpApkPath.getName());
					
				apkPath.delete();
				dexPath.delete();
				// 改名失败时已无补丁文件，按版本 0 处理
				curVer = tmpApkPath.renameTo(apkPath) ? targetVersion : 0;
			}
		} catch (Exception e) {
			AppLog.log(e);
			tmpApkPath.delete();
		} finally {
			jsInterface.fireEvent(callbackName, curVer + "");
		}
	}
}
