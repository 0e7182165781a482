package com.belravan;

public final class R {
	public static final class anim {
		public static final int actionsheet_dialog_in=0x7f040000;
		public static final int actionsheet_dialog_out=0x7f040001;
		public static final int lp=0x7f040002;
	}
	public static final class attr {
	}
	public static final class color {
		public static final int actionsheet_blue=0x7f060003;
		public static final int actionsheet_gray=0x7f060005;
		public static final int actionsheet_red=0x7f060004;
		public static final int alertdialog_line=0x7f060002;
		public static final int black=0x7f060001;
		public static final int colorAccent=0x7f060009;
		public static final int colorPrimary=0x7f060007;
		public static final int colorPrimaryDark=0x7f060008;
		public static final int trans=0x7f060000;
		public static final int write=0x7f060006;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f070000;
		public static final int activity_vertical_margin=0x7f070001;
	}
	public static final class drawable {
		public static final int bkg=0x7f020000;
		public static final int confirm_dialog_bg=0x7f020001;
		public static final int confirm_dialog_cancel_selector=0x7f020002;
		public static final int confirm_dialog_ok_selector=0x7f020003;
		public static final int e4alistview_new_message=0x7f020004;
		public static final int ic_del_qq_24dp=0x7f020005;
		public static final int ic_help_outline_black=0x7f020006;
		public static final int icon=0x7f020007;
		public static final int selector_bsd=0x7f020008;
		public static final int selector_btn_bsd_mb=0x7f020009;
		public static final int selector_btn_bsd_mmb=0x7f02000a;
	}
	public static final class id {
		public static final int btn_cancel=0x7f0a0009;
		public static final int btn_ok=0x7f0a000a;
		public static final int fangqq_img=0x7f0a000b;
		public static final int img=0x7f0a000c;
		public static final int left_icon=0x7f0a0002;
		public static final int oao=0x7f0a0003;
		public static final int obo=0x7f0a0001;
		public static final int oeo=0x7f0a0005;
		public static final int ono=0x7f0a0000;
		public static final int oro=0x7f0a0006;
		public static final int owo=0x7f0a0004;
		public static final int text=0x7f0a000d;
		public static final int text_view=0x7f0a0008;
		public static final int title_name=0x7f0a0007;
	}
	public static final class layout {
		public static final int ac_dlt=0x7f030000;
		public static final int confirm_dialog=0x7f030001;
		public static final int confirm_dialog2=0x7f030002;
		public static final int confirm_dialog3=0x7f030003;
		public static final int qq_bottom_controls=0x7f030004;
		public static final int qq_bottom_item=0x7f030005;
	}
	public static final class string {
		public static final int app_name=0x7f080000;
	}
	public static final class style {
		public static final int ActionSheetDialogAnimation=0x7f090002;
		public static final int ActionSheetDialogStyle=0x7f090001;
		public static final int AlertDialogStyle=0x7f090000;
		public static final int BlackBaseTheme=0x7f090004;
		public static final int BlackTheme=0x7f090006;
		public static final int ClassicTheme=0x7f090007;
		public static final int StartTheme=0x7f090008;
		public static final int WhiteBaseTheme=0x7f090003;
		public static final int WhiteTheme=0x7f090005;
	}
	public static final class xml {
		public static final int file_paths_android=0x7f050000;
	}
}
