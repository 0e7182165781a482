// Stand-in for the E4A runtime's 应用操作 (application operations; the runtime is not in this repository).
package com.e4a.runtime;

import android.os.Build;

import com.e4a.runtime.android.mainActivity;
import com.e4a.runtime.components.impl.android.u7a97u53e3Impl;
import com.e4a.runtime.components.u7a97u53e3;

public final class u5e94u7528u64cdu4f5c {
    private u5e94u7528u64cdu4f5c() {
    }

    public static int 取SDK版本() {
        return Build.VERSION.SDK_INT;
    }

    public static void 保存窗口(String 名称, Object 窗口) {
        mainActivity.getContext().savedWindows.put(名称, 窗口);
    }

    /** null when nothing was saved under that name. */
    public static Object 读取窗口(String 名称) {
        return mainActivity.getContext().savedWindows.get(名称);
    }

    /** Shows the window in mainActivity with its title, then raises its 切换完毕 event. */
    public static void 切换窗口(u7a97u53e3 窗口) {
        u7a97u53e3Impl window = (u7a97u53e3Impl) 窗口;
        mainActivity activity = mainActivity.getContext();
        activity.shownWindow = window;
        activity.setContentView(window.view);
        activity.setTitle(window.title);
        window.切换完毕();
    }
}
