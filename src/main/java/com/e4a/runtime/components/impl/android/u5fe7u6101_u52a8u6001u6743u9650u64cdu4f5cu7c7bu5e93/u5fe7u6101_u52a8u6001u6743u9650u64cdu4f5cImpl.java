/*
 * Implements the permission component on the main activity. The constructor registers the instance
 * as both a permissions-result listener and an activity-result listener. The request methods call
 * ActivityCompat.requestPermissions with request code 64. onRequestPermissionsResult then sorts
 * the grant results and raises either the all-granted event or the failure event. All-files access
 * takes a second path: the settings screen opens with code 65, and onActivityResult re-checks
 * Environment.isExternalStorageManager and raises 全部文件权限回调 with the result. Each event is raised
 * by passing its name and arguments to EventDispatcher.dispatchEvent.
 */
package com.e4a.runtime.components.impl.android.u5fe7u6101_u52a8u6001u6743u9650u64cdu4f5cu7c7bu5e93;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.e4a.runtime.android.mainActivity;
import com.e4a.runtime.components.ComponentContainer;
import com.e4a.runtime.components.impl.ComponentImpl;
import com.e4a.runtime.events.EventDispatcher;
import com.e4a.runtime.u7cfbu7edfu76f8u5173u7c7b;

import java.util.ArrayList;
import java.util.List;

public class u5fe7u6101_u52a8u6001u6743u9650u64cdu4f5cImpl extends ComponentImpl implements u5fe7u6101_u52a8u6001u6743u9650u64cdu4f5c, mainActivity.OnRequestPermissionsResultListener, mainActivity.OnActivityResultListener {
	
	/**
	 * Holds the array last sent to requestPermissions.
	 */
	private String[] 权限表=null;
	
	/**
	 * It is rebuilt on each code-64 result and holds the names whose grant was not
	 * PERMISSION_GRANTED, and the rationale loop reads it from here.
	 */
	private String[] deniedPermissions;

	public u5fe7u6101_u52a8u6001u6743u9650u64cdu4f5cImpl(ComponentContainer container) {
		super(container);
		mainActivity.getContext().addOnRequestPermissionsResultListener(this);
		mainActivity.getContext().addOnActivityResultListener(this);
	}

	@Override
	public boolean 权限是否已获取(String pm) {
		PackageManager packageManager = mainActivity.getContext().getPackageManager();
		// Both checks must pass: checkCallingOrSelfPermission tests the running process, and
		// PackageManager.checkPermission tests the package named by 取自身包名.
		return mainActivity.getContext().checkCallingOrSelfPermission(pm) == PackageManager.PERMISSION_GRANTED
				&& packageManager.checkPermission(pm, u7cfbu7edfu76f8u5173u7c7b.取自身包名()) == PackageManager.PERMISSION_GRANTED;
	}
	
	@Override
	public void 申请权限(String pm) {
		权限表=new String[] {pm};
		// Runtime requests exist only from API 23 (M). Below that, the failure event fires at once
		// with the same fixed message as a one-element array in both slots, so the caller gets an
		// event instead of silence.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ActivityCompat.requestPermissions(mainActivity.getContext(),new String[] {pm} ,64);
		} else {
			String[] s = {"sdk版本小于23本类库无法运行"};
			String[] s2 = {"sdk版本小于23本类库无法运行"};
			申请失败回调(s,s2);
		}
	}

	@Override
	public void 申请权限2(String[] pm) {
		权限表=pm;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ActivityCompat.requestPermissions(mainActivity.getContext(),pm ,64);
		} else {
			String[] s = {"sdk版本小于23本类库无法运行"};
			String[] s2 = {"sdk版本小于23本类库无法运行"};
			申请失败回调(s,s2);
		}
	}
	
	@Override
	public boolean 是否获得全部文件访问权限() {
		// Below API 30 (R) this returns false without asking the system.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			return Environment.isExternalStorageManager();
		} else {
			return false;
		}
	}
	
	@Override
	public void 申请全部文件访问权限() {
		// Below API 30 nothing starts, and no 全部文件权限回调 event follows.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
			intent.setData(Uri.parse("package:" + mainActivity.getContext().getPackageName()));
			mainActivity.getContext().startActivityForResult(intent, 65);
		}
	}
	
	@Override
	public void 全部文件权限回调(boolean g) {
		EventDispatcher.dispatchEvent(this, "全部文件权限回调",g);
	}

	
	@Override
	public void 跳转应用设置界面() {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.fromParts("package", mainActivity.getContext().getPackageName(), null));
		// Request code 64 reaches onActivityResult, which acts only on 65, so coming back from
		// this screen raises no event.
		mainActivity.getContext().startActivityForResult(intent, 64);
	}
	
	@Override
	public void 全部权限申请成功回调() {
		EventDispatcher.dispatchEvent(this, "全部权限申请成功回调");
	}
	
	@Override
	public void 申请失败回调(String[] pm,String [] pm2) {
		EventDispatcher.dispatchEvent(this, "申请失败回调",pm,pm2);
	}


	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		List<String> deniedList = new ArrayList<String>();
		List<String> rationaleList = new ArrayList<String>();
		// Results for other request codes, or on pre-M devices, are ignored here.
		if (requestCode != 64 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}
		// An interrupted request delivers empty arrays, and that is no grant.
		boolean allPermitted = grantResults.length > 0;
		for (int i = 0; i < grantResults.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				// The names come with the result, so an instance that asked for nothing reads them too.
				deniedList.add(permissions[i]);
				allPermitted = false;
			}
		}
		deniedPermissions = deniedList.toArray(new String[deniedList.size()]);
		if (allPermitted) {// 全部获得，事件通知
			全部权限申请成功回调();
		} else{
			for (int x = 0; x < deniedPermissions.length; x++) {
				if (mainActivity.getContext().shouldShowRequestPermissionRationale(deniedPermissions[x])) {// 权限被拒绝，但没有选择【不再提示】
					rationaleList.add(deniedPermissions[x]);
				}
			}
			// For example, if CAMERA and SMS are both denied and only CAMERA can still be asked
			// again, the event receives [CAMERA, SMS] and [CAMERA].
			申请失败回调(deniedList.toArray(new String[deniedList.size()]),rationaleList.toArray(new String[rationaleList.size()]));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 65:
				// The settings screen reports no grant flag, so the state is read again instead of
				// being taken from resultCode.
				全部文件权限回调(是否获得全部文件访问权限());
				break;
			default:
				break;
		}
	}

}
