/*
 * Holds static state shared between windows: the Android version string and the five text fields
 * filled in by the start window. 切换窗口2 creates 窗口2 only when none is stored under the key "窗口2",
 * stores it, and switches to it. Later calls reuse that same instance, so its state persists.
 */
package com.belravan;

import com.e4a.runtime.annotations.SimpleDataElement;
import com.e4a.runtime.annotations.SimpleObject;
import com.e4a.runtime.components.u7a97u53e3;
import com.e4a.runtime.u5e94u7528u64cdu4f5c;

@SimpleObject
public class u516cu7528u6a21u5757 {
    @SimpleDataElement
    public static long 启动时间;
    @SimpleDataElement
    public static String 安卓api版本 = "";

    @SimpleDataElement
    public static String QQ群 = "";
    @SimpleDataElement
    public static String QQ号 = "";
    @SimpleDataElement
    public static String 分享内容 = "";
    @SimpleDataElement
    public static String 公告内容 = "";
    @SimpleDataElement
    public static String 弹出公告 = "";

    public static void 切换窗口2() {
        if (u5e94u7528u64cdu4f5c.读取窗口("窗口2") == null) {
            u5e94u7528u64cdu4f5c.保存窗口("窗口2", new u7a97u53e32());
            u5e94u7528u64cdu4f5c.切换窗口((u7a97u53e3) u5e94u7528u64cdu4f5c.读取窗口("窗口2"));
        } else {
            u5e94u7528u64cdu4f5c.切换窗口((u7a97u53e3) u5e94u7528u64cdu4f5c.读取窗口("窗口2"));
        }
    }
}
