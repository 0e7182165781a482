/*
 * Declares the permission component contract: functions that check and request permissions by
 * name, one or an array at a time, check and request all-files access, and open the app settings
 * screen. Three @SimpleEvent methods carry the outcomes, and the Impl below raises them from its
 * activity callbacks.
 */
package com.e4a.runtime.components.impl.android.u5fe7u6101_u52a8u6001u6743u9650u64cdu4f5cu7c7bu5e93;

import com.e4a.runtime.annotations.SimpleComponent;
import com.e4a.runtime.annotations.SimpleEvent;
import com.e4a.runtime.annotations.SimpleFunction;
import com.e4a.runtime.annotations.SimpleObject;
import com.e4a.runtime.annotations.UsesPermissions;
import com.e4a.runtime.components.Component;

@SimpleComponent
@SimpleObject
@UsesPermissions(permissionNames = "android.permission.INTERNET")
public interface u5fe7u6101_u52a8u6001u6743u9650u64cdu4f5c extends Component{

	/**
	 * 权限
	 * 
	 * @param pm
	 * @return
	 */
	@SimpleFunction
	public boolean 权限是否已获取(String pm);
	
	/**
	 * 申请权限
	 * @param pm
	 */
	@SimpleFunction
	public void 申请权限(String pm);
	
	/**
	 * The Impl passes the whole array to one requestPermissions call, so the results for every
	 * name arrive together in a single callback and a single event.
	 */
	@SimpleFunction
	public void 申请权限2(String[] pm);
	
	/**
	 * 申请权限回调
	 * @param pm  没有申请到的权限表
	 * @param pm1  权限被拒绝，但是没有选择【不再提示】的权限表
	 */
	@SimpleEvent
	public void 申请失败回调(String[] pm,String[] pm1);
	
	/**
	 * 是否获得全部文件访问权限
	 * 
	 * @return
	 */
	@SimpleFunction
	public boolean 是否获得全部文件访问权限();
	
	/**
	 * 申请全部文件访问权限
	 */
	@SimpleFunction
	public void 申请全部文件访问权限();
	
	/**
	 * 申请全部文件访问权限回调
	 * @param g  是否获得全部文件访问权限
	 */
	@SimpleEvent
	public void 全部文件权限回调(boolean g);

	
	/**
	 * 跳转到应用详情界面
	 */
	@SimpleFunction
	public void 跳转应用设置界面();
	
	/**
	 * 全部权限申请成功回调
	 */
	@SimpleEvent
	public void 全部权限申请成功回调();
}
