/*
 * Holds what InstallReceiver needs to credit points once the named package is installed.
 */
package com.baidu.mobads.appoffers;

// 待安装应用的信息
class PackInfo {
	String packName;
	String url;
	int points;
}
