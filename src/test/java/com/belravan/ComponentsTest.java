/*
 * Tests three components in the main window: a runtime-permission helper, a QQ-style dialog and QQ
 * link launchers. The test object receives the component events itself. registerEvent names a
 * field and an event, the handlers are public methods named field$event, and each handler appends
 * a line to events, which the tests compare in order. Setup launches the activity and allows all
 * of its startup requests first, so those requests are answered before each test begins.
 */
package com.belravan;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.e4a.runtime.android.mainActivity;
import com.e4a.runtime.components.impl.android.u5fe7u6101_u52a8u6001u6743u9650u64cdu4f5cu7c7bu5e93.u5fe7u6101_u52a8u6001u6743u9650u64cdu4f5c;
import com.e4a.runtime.components.impl.android.u5fe7u6101_u52a8u6001u6743u9650u64cdu4f5cu7c7bu5e93.u5fe7u6101_u52a8u6001u6743u9650u64cdu4f5cImpl;
import com.e4a.runtime.components.impl.android.u8d77u6613_u4effQQu5bf9u8bddu6846u7c7bu5e93.u8d77u6613_u4effQQu5bf9u8bddu6846;
import com.e4a.runtime.components.impl.android.u8d77u6613_u4effQQu5bf9u8bddu6846u7c7bu5e93.u8d77u6613_u4effQQu5bf9u8bddu6846Impl;
import com.e4a.runtime.components.impl.android.u96f6u67d2_u4e34u65f6u4f1au8bddu52a0u7fa4u7c7bu5e93.u96f6u67d2_u4e34u65f6u4f1au8bddu52a0u7fa4;
import com.e4a.runtime.components.impl.android.u96f6u67d2_u4e34u65f6u4f1au8bddu52a0u7fa4u7c7bu5e93.u96f6u67d2_u4e34u65f6u4f1au8bddu52a0u7fa4Impl;
import com.e4a.runtime.events.EventDispatcher;

import host.Device;
import host.LoopbackSite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The permission, dialog and QQ components in a window, their events through this form. */
@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    /**
     * Public fields whose names are the ones given to registerEvent. Each test assigns the
     * component it exercises before using it.
     */
    public u5fe7u6101_u52a8u6001u6743u9650u64cdu4f5c 权限;
    public u8d77u6613_u4effQQu5bf9u8bddu6846 对话框;
    private final List<String> events = new ArrayList<>();
    private LoopbackSite site;
    private mainActivity activity;

    @Before
    public void launch() throws Exception {
        site = Device.prepare();
        activity = Robolectric.buildActivity(mainActivity.class).setup().get();
        Device.answer(activity, true);
        for (String event : Arrays.asList("全部权限申请成功回调", "申请失败回调", "全部文件权限回调")) {
            EventDispatcher.registerEvent(this, "权限", event);
        }
        EventDispatcher.registerEvent(this, "对话框", "确定按钮被单击");
        EventDispatcher.registerEvent(this, "对话框", "取消按钮被单击");
    }

    @After
    public void close() {
        site.close();
    }

    public void 权限$全部权限申请成功回调() {
        events.add("all granted");
    }

    public void 权限$申请失败回调(String[] denied, String[] rationale) {
        events.add("denied " + Arrays.toString(denied) + " rationale " + Arrays.toString(rationale));
    }

    public void 权限$全部文件权限回调(boolean granted) {
        events.add("all files " + granted);
    }

    public void 对话框$确定按钮被单击() {
        events.add("ok");
    }

    public void 对话框$取消按钮被单击() {
        events.add("cancel");
    }

    @Test
    public void permissionsAreCheckedRequestedAndReported() {
        权限 = ((u4e3bu7a97u53e3) u4e3bu7a97u53e3.主窗口).忧愁_动态权限操作1;
        new u5fe7u6101_u52a8u6001u6743u9650u64cdu4f5cImpl(u4e3bu7a97u53e3.主窗口); // a second one that asks for nothing
        // The permission is revoked first so that a request really goes out. The answer arrives
        // under request code 64.
        Device.grant(activity, "android.permission.READ_EXTERNAL_STORAGE", false);
        assertFalse(权限.权限是否已获取("android.permission.READ_EXTERNAL_STORAGE"));
        权限.申请权限("android.permission.READ_EXTERNAL_STORAGE");
        assertEquals(Arrays.asList("android.content.pm.action.REQUEST_PERMISSIONS null code 64"), Device.answer(activity, true));
        assertTrue(权限.权限是否已获取("android.permission.READ_EXTERNAL_STORAGE"));
        // Marking MOUNT_UNMOUNT_FILESYSTEMS as needing a rationale makes the failure callback list
        // it in its second array.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.MOUNT_UNMOUNT_FILESYSTEMS", true);
        权限.申请权限2(new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.MOUNT_UNMOUNT_FILESYSTEMS"});
        // Denying both permissions gives the failure callback with both names denied and only the
        // one that needs a rationale.
        Device.answer(activity, false);
        // All-files access is revoked, checked, requested through the settings page with code 65,
        // and then granted, which gives all files true.
        Device.grant(activity, "android.permission.MANAGE_EXTERNAL_STORAGE", false);
        assertFalse(权限.是否获得全部文件访问权限());
        权限.申请全部文件访问权限();
        assertEquals(Arrays.asList("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION package:com.belravan code 65"),
                Device.answer(activity, true));
        assertEquals(Arrays.asList("all granted",
                "denied [android.permission.WRITE_EXTERNAL_STORAGE, android.permission.MOUNT_UNMOUNT_FILESYSTEMS] rationale [android.permission.MOUNT_UNMOUNT_FILESYSTEMS]",
                "all files true"), events);
        // The app-settings jump opens APPLICATION_DETAILS_SETTINGS for this package and asks for a
        // result.
        权限.跳转应用设置界面();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
        assertEquals(Uri.parse("package:com.belravan"), settings.intent.getData());
    }

    private static String text(Dialog dialog, int id) {
        // Reads the text of a TextView in the dialog by its resource id.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void threeDialogKindsRaiseTheirEventsAndTakeTheDismissSettings() {
        // The default kind has a title, a text and two buttons, and an outside touch does not
        // dismiss it. The cancel button closes it and raises the cancel event.
        对话框 = new u8d77u6613_u4effQQu5bf9u8bddu6846Impl(u4e3bu7a97u53e3.主窗口);
        对话框.弹出对话框("标题", "内容", "好", "不");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("标题 内容 好 不", text(dialog, R.id.title_name) + " " + text(dialog, R.id.text_view) + " "
                + text(dialog, R.id.btn_ok) + " " + text(dialog, R.id.btn_cancel));
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        对话框.弹出对话框("标题", "内容", "好", "不");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        // These settings apply to dialogs shown after them: an outside touch dismisses, the back
        // key does not.
        对话框.触摸外部消失(true);
        对话框.按下返回键消失(false);
        对话框.弹出对话框2("二", "内容", "知道了");
        dialog = ShadowDialog.getLatestDialog();
        // The one-button kinds put their label on the btn_cancel view, yet clicking it raises the
        // OK event. That is why events ends with cancel followed by three ok entries.
        assertEquals("知道了", text(dialog, R.id.btn_cancel));
        assertTrue(shadowOf(dialog).isCancelableOnTouchOutside());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.btn_cancel).performClick();
        对话框.弹出对话框3("三", "内容", "好", R.drawable.icon);
        dialog = ShadowDialog.getLatestDialog();
        // The third kind also shows the given drawable in its image view.
        assertNotNull(((ImageView) dialog.findViewById(R.id.fangqq_img)).getDrawable());
        assertTrue(shadowOf(dialog).isCancelableOnTouchOutside());
        assertFalse(shadowOf(dialog).isCancelable());
        ((Button) dialog.findViewById(R.id.btn_cancel)).performClick();
        assertEquals(Arrays.asList("cancel", "ok", "ok", "ok"), events);
    }

    private String started() {
        // Returns the data URI of the next activity the activity started.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void qqLinksStartTheirIntentsOrReportNoHandler() {
        u96f6u67d2_u4e34u65f6u4f1au8bddu52a0u7fa4 qq = new u96f6u67d2_u4e34u65f6u4f1au8bddu52a0u7fa4Impl(u4e3bu7a97u53e3.主窗口);
        // Each QQ call builds its URI from the number and returns true once an activity is
        // started.
        assertTrue(qq.临时QQ会话("10001"));
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001&version=1&src_type=web&web_src=null", started());
        assertTrue(qq.加入QQ群("20002"));
        assertEquals("mqqapi://card/show_pslcard?src_type=internal&version=1&uin=20002&card_type=group&source=qrcode", started());
        assertTrue(qq.显示资料卡("30003"));
        assertEquals("mqqapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Fk%3D30003", started());
        // The browser call targets an explicit activity class with the given URL as its data.
        assertTrue(qq.跳转浏览器("com.browser", "com.browser.MainActivity", "http://example.org/"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://example.org/ com.browser.MainActivity", browser.getDataString() + " " + browser.getComponent().getClassName());
        // From here, intents that nothing resolves throw, and each call returns false instead of
        // failing.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(qq.临时QQ会话("10001"));
        assertFalse(qq.加入QQ群("20002"));
        assertFalse(qq.显示资料卡("30003"));
        assertFalse(qq.跳转浏览器("com.browser", "com.browser.MainActivity", "http://example.org/"));
    }
}
