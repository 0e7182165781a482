/*
 * Shows three dialog kinds: ConfirmDialog with OK and cancel, IosDialog with OK only, and
 * IosDialog2 with OK and an image id. Each call builds a fresh dialog on the main activity's
 * context. Button clicks are routed into 确定按钮被单击 or 取消按钮被单击, which dispatch events under those
 * names. The two dismiss settings go to static setters on all three dialog classes, so they affect
 * every dialog created afterwards.
 */
package com.e4a.runtime.components.impl.android.u8d77u6613_u4effQQu5bf9u8bddu6846u7c7bu5e93;

import com.e4a.runtime.android.mainActivity;
import com.e4a.runtime.components.ComponentContainer;
import com.e4a.runtime.components.impl.ComponentImpl;
import com.e4a.runtime.events.EventDispatcher;

// <summary>
// 仿QQ对话框组件
// </summary>
public class u8d77u6613_u4effQQu5bf9u8bddu6846Impl extends ComponentImpl implements u8d77u6613_u4effQQu5bf9u8bddu6846 {
	// <summary>
	// 仿QQ对话框构造函数
	// </summary>
	public u8d77u6613_u4effQQu5bf9u8bddu6846Impl( ComponentContainer container) {
		super(container);
	// 函数的参数是指定本组件所在的容器
	}

	// 定义并实现本组件的属性
	private boolean touchOutsideDismiss = false;
	private boolean backKeyDismiss = false;

	@Override
	public void 弹出对话框(String title,String message,String ok,String cancel){
		// A new dialog is created on every call, so listeners from earlier calls are not reused.
		ConfirmDialog confirmDialog=new ConfirmDialog(mainActivity.getContext());
		confirmDialog.设置(title,message,ok,cancel);

		confirmDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {

			@Override
			public void onOKClick() {

				确定按钮被单击();
			}

			@Override
			public void onCancelClick() {
				取消按钮被单击();
			}
		});
		confirmDialog.show();

	}
	@Override
	public void 弹出对话框2(String title,String message,String ok){
		IosDialog iosDialog=new IosDialog(mainActivity.getContext());
		iosDialog.设置(title,message,ok);

		iosDialog.setOnDialogClickListener(new IosDialog.OnIosDialogClickListener() {

			@Override
			public void onOKClick() {

				确定按钮被单击();
			}

		});
		iosDialog.show();

	}

	@Override
	public void 弹出对话框3(String title,String message,String ok,int imageId){
		IosDialog2 iosDialog2=new IosDialog2(mainActivity.getContext());
		iosDialog2.设置(title,message,ok,imageId);

		iosDialog2.setOnDialogClickListener(new IosDialog2.OnIosDialogClickListener() {

			@Override
			public void onOKClick() {
				确定按钮被单击();
			}

		});
		iosDialog2.show();

	}
	// <summary>
	// 确定按钮被单击
	// </summary>
	@Override
	public void 确定按钮被单击(){
		// Forwards the click to whatever script handler is registered for this event name on this
		// component.
		EventDispatcher.dispatchEvent(this,"确定按钮被单击");
	}
	// <summary>
	// 取消按钮被单击
	// </summary>
	@Override
	public void 取消按钮被单击(){
		EventDispatcher.dispatchEvent(this,"取消按钮被单击");
	}


	@Override
	public void 触摸外部消失( final boolean outsideDismiss){
		// These setters are static, so the value is shared by every instance of this component and
		// applies to later dialogs, not to ones already showing.
		ConfirmDialog.setTouchOutsideDismiss(outsideDismiss);
		IosDialog.setTouchOutsideDismiss(outsideDismiss);
		IosDialog2.setTouchOutsideDismiss(outsideDismiss);
		this.touchOutsideDismiss =outsideDismiss;

	}
	@Override
	public boolean 触摸外部消失(){
		return touchOutsideDismiss;
	}

	@Override
	public void 按下返回键消失( final boolean backKeyDismiss){
		ConfirmDialog.setBackKeyDismiss(backKeyDismiss);
		IosDialog.setBackKeyDismiss(backKeyDismiss);
		IosDialog2.setBackKeyDismiss(backKeyDismiss);
		this.backKeyDismiss = backKeyDismiss ;

	}
	@Override
	public boolean 按下返回键消失(){
		return backKeyDismiss;
	}
}
