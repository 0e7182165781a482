// Stand-in for the E4A runtime's window (窗口Impl; the runtime is not in this repository): a view of its
// own in mainActivity, shown by 应用操作.切换窗口.
package com.e4a.runtime.components.impl.android;

import android.widget.FrameLayout;

import com.e4a.runtime.android.mainActivity;
import com.e4a.runtime.components.impl.ComponentImpl;
import com.e4a.runtime.components.u7a97u53e3;
import com.e4a.runtime.events.EventDispatcher;
import com.e4a.runtime.variants.Variant;

public class u7a97u53e3Impl extends ComponentImpl implements u7a97u53e3 {
    public final FrameLayout view = new FrameLayout(mainActivity.getContext());
    public String title = "";
    public Variant layout;
    public int showMode;
    public boolean scrollable;

    public u7a97u53e3Impl() {
        super(null);
    }

    @Override
    public void 标题(String 标题) {
        title = 标题;
        if (mainActivity.getContext().shownWindow == this) {
            mainActivity.getContext().setTitle(标题);
        }
    }

    @Override
    public void 背景颜色(int 颜色) {
        view.setBackgroundColor(颜色);
    }

    @Override
    public void 布局(Variant 布局) {
        layout = 布局;
    }

    @Override
    public void 显示方式(int 方式) {
        showMode = 方式;
    }

    @Override
    public void 可否滚动(boolean 可否) {
        scrollable = 可否;
    }

    @Override
    public void 切换完毕() {
        EventDispatcher.dispatchEvent(this, "切换完毕");
    }
}
