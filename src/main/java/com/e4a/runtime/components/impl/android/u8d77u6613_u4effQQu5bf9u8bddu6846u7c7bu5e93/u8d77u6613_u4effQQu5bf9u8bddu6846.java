/*
 * Declares the dialog component contract: two boolean @SimpleProperty pairs, three @SimpleFunction
 * methods and two @SimpleEvent methods. The three function signatures match the 设置 methods of
 * ConfirmDialog, IosDialog and IosDialog2 in that order, and the third adds an int image id.
 */
package com.e4a.runtime.components.impl.android.u8d77u6613_u4effQQu5bf9u8bddu6846u7c7bu5e93;

import com.e4a.runtime.annotations.SimpleComponent;
import com.e4a.runtime.annotations.SimpleEvent;
import com.e4a.runtime.annotations.SimpleFunction;
import com.e4a.runtime.annotations.SimpleObject;
import com.e4a.runtime.annotations.SimpleProperty;
import com.e4a.runtime.annotations.UsesPermissions;
import com.e4a.runtime.components.Component;

	@SimpleComponent
	@SimpleObject
	@UsesPermissions(permissionNames = "android.permission.INTERNET")
	public interface u8d77u6613_u4effQQu5bf9u8bddu6846 extends Component {
		
		
		/**
		 * 触摸外部消失
		 */
		@SimpleProperty
		public void 触摸外部消失(boolean g);
		@SimpleProperty
		public boolean 触摸外部消失();
		
		/**
		 * 按下返回键消失
		 */
		@SimpleProperty
		public void 按下返回键消失(boolean g);
		@SimpleProperty
		public boolean 按下返回键消失();
		
		
		
		@SimpleFunction
		public void 弹出对话框(String title,String content,String okText,String cancelText);
		@SimpleFunction
		public void 弹出对话框2(String title,String content,String okText);
		@SimpleFunction
		public void 弹出对话框3(String title,String content,String okText,int imageId);
		@SimpleEvent
		public void 确定按钮被单击();
		@SimpleEvent
		public void 取消按钮被单击();
	}
