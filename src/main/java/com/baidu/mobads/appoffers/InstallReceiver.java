package com.baidu.mobads.appoffers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import com.baidu.mobads.appoffers.util.AppLog;

// 应用安装广播接收类
class InstallReceiver extends BroadcastReceiver {
    private static Context appContext;
    public static InstallReceiver instance = null;
    //记录<pkName, PackInfo>的key value对
    public static Map<String, PackInfo> packInfoMap = new HashMap<String, PackInfo>();

	public static InstallReceiver getInstance(Context context) {
		if (instance == null) {
			instance = new InstallReceiver();
			// 获取应用的全局的context
			appContext = context.getApplicationContext();

			registerReceiver();
		}
		return instance;
	}

	private static void registerReceiver() {
		AppLog.log("InstallReceiver", "registerReceiver");
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
        //动态注册安装广播
		appContext.registerReceiver(instance, filter);
	}

	protected synchronized PackInfo getPackInfo(
			String packageName) {
		return packInfoMap.get(packageName);
	}

	protected synchronized boolean addPackInfo(String packName, String url,
			int points) {
		AppLog.log("InstallReceiver", "addPackMap:packName is:", packName);
		PackInfo packInfo = new PackInfo();
		packInfo.packName = packName;
		packInfo.url = url;
		packInfo.points = points;
		packInfoMap.put(packInfo.packName, packInfo);
		return true;
	}

	protected synchronized boolean removePackInfo(
			String packageName) {
		AppLog.log("InstallReceiver", "removePackMap:packName is:", packageName);
		packInfoMap.remove(packageName);
		return true;
	}

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        //应用安装
        if (intentAction.equals(Intent.ACTION_PACKAGE_ADDED)) { 
            //获取到已安装软件的包名
        	String packageName = intent.getDataString();
            AppLog.log("InstallReceiver", "---------------" + packageName);
        	packageName = packageName.replace("package:", "");
            //检查这个包名是否我的sdk为开发者所下载
        	PackInfo packInfo = getPackInfo(packageName);
            if (packInfo != null) {//如果上面记录了这个包，那就要发积分了
            	try {
					Thread.sleep(600);

					ApkInstaller.awardPoints(context, packageName, packInfo.points);
				} catch (Exception e) {
					AppLog.log("InstallReceiver", e);
				}
                removePackInfo(packageName);
            } else {
                AppLog.log("InstallReceiver", "Not Registed");
            }
        }
    }

}
