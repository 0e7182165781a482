/*
 * Defines a window that, when constructed, initialises its properties, publishes itself in the
 * static 窗口2 field and sets its own title.
 */
package com.belravan;

import com.e4a.runtime.Objects;
import com.e4a.runtime.annotations.SimpleDataElement;
import com.e4a.runtime.annotations.SimpleObject;
import com.e4a.runtime.components.impl.android.u7a97u53e3Impl;
import com.e4a.runtime.components.u7a97u53e3;

/**
 * Window 2: the window that 公用模块.切换窗口2 creates once and switches to.
 */
@SimpleObject
public class u7a97u53e32 extends u7a97u53e3Impl {
    @SimpleDataElement
    public static u7a97u53e3 窗口2;

    public u7a97u53e32() {
        Objects.initializeProperties(this);
        $define();
    }

    public void $define() {
        // Other code, including the tests, reaches the current instance through this static field.
        // Constructing a second instance replaces the value.
        窗口2 = this;
        窗口2.标题("窗口2");
    }
}
