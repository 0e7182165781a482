// Stand-in for the E4A runtime's 系统相关类 (system helpers; the runtime is not in this repository).
package com.e4a.runtime;

import com.e4a.runtime.android.mainActivity;

public final class u7cfbu7edfu76f8u5173u7c7b {
    private u7cfbu7edfu76f8u5173u7c7b() {
    }

    public static String 取自身包名() {
        return mainActivity.getContext().getPackageName();
    }

    /** The id of the app's resource of that name and type ("layout", "id", ...), 0 when there is none. */
    public static int 取资源索引(String 名称, String 类型) {
        return mainActivity.getContext().getResources().getIdentifier(名称, 类型, 取自身包名());
    }
}
