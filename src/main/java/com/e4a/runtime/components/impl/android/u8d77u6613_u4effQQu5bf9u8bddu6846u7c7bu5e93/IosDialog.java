/*
 * Builds a centred single-button dialog with a title and a message from the layout looked up as
 * confirm_dialog2. A button click dismisses the dialog and then calls
 * OnIosDialogClickListener.onOKClick if a listener is set. Construction copies this class's own
 * static dismissal flags, which are separate from ConfirmDialog's, then inflates the layout,
 * styles the window and wires the button. 设置 fills in the texts afterwards.
 */
package com.e4a.runtime.components.impl.android.u8d77u6613_u4effQQu5bf9u8bddu6846u7c7bu5e93;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.e4a.runtime.u7cfbu7edfu76f8u5173u7c7b;

//ios风格dialog
public class IosDialog extends Dialog {
	private TextView titleTv, contentTv;
	private Button okBtn;
	private Context context;
	private OnIosDialogClickListener dialogClickListener;
	/**
	 * These are static and false until set, so every IosDialog built later uses the last value,
	 * and by default a touch outside does not close it.
	 */
	private static boolean canceledOnTouchOutside ; //点击外部区域是否关闭
	private static boolean cancelable ;//按下返回键是否关闭
	
	public static void setTouchOutsideDismiss(boolean g) {
		canceledOnTouchOutside=g;
	}
	
	public static void setBackKeyDismiss(boolean g) {
		cancelable=g;
	}
	
	
	public IosDialog(Context context) {
		super(context);
		this.context = context;
		setCanceledOnTouchOutside(canceledOnTouchOutside);
		setCancelable(cancelable);
		initialize();
	}
	
	public void 设置(String title, String content, String okStr) {
		okBtn.setText(okStr);
		titleTv.setText(title);
		contentTv.setText(content);
	}
	
	
	private void initialize() {
		View view = LayoutInflater.from(context).inflate(
				u7cfbu7edfu76f8u5173u7c7b.取资源索引("confirm_dialog2", "layout"), null);
		setContentView(view);
		initWindow();
		titleTv = (TextView) view.findViewById(u7cfbu7edfu76f8u5173u7c7b
				.取资源索引("title_name", "id"));
		contentTv = (TextView) view.findViewById(u7cfbu7edfu76f8u5173u7c7b
				.取资源索引("text_view", "id"));
		// The one button is looked up under the id btn_cancel, but its click is still reported
		// through onOKClick.
		okBtn = (Button) view.findViewById(u7cfbu7edfu76f8u5173u7c7b
				.取资源索引("btn_cancel", "id"));

		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				if (dialogClickListener!=null) {
					dialogClickListener.onOKClick();
				}
			}
		});
	}
	
	
	//设置具体的属性
	private void initWindow() {
		// 隐藏标题分隔线
		try {
            // If the platform has no titleDivider, the null lookup throws, and the catch logs it
            // and continues.
            findViewById(context.getResources().getIdentifier("android:id/titleDivider", null, null))
                    .setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
										| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		WindowManager.LayoutParams wl = window.getAttributes();
		// The width is 80% of the screen width, truncated, so a 720-pixel display gives 576.
		wl.width=(int) (context.getResources().getDisplayMetrics().widthPixels * 0.80);
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);
	}
	
	//暴露给用户的单击监听（需要外面写单击事件的处理代码）
	public void setOnDialogClickListener(OnIosDialogClickListener dialogClickListener) {
		this.dialogClickListener=dialogClickListener;
	}
	
	//布局里控件单击监听（交给使用这个dialog的处理）
	public interface OnIosDialogClickListener {
		void onOKClick();

	}
	
}
