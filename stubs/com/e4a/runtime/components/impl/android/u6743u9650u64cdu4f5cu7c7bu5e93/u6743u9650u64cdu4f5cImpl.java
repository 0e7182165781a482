// Stand-in for the E4A 权限操作 (permission) component (not in this repository): the system version, and
// permission requests with a request code of its own, each written to the debug log.
package com.e4a.runtime.components.impl.android.u6743u9650u64cdu4f5cu7c7bu5e93;

import android.os.Build;

import java.util.Arrays;

import com.e4a.runtime.Log;
import com.e4a.runtime.android.mainActivity;
import com.e4a.runtime.components.ComponentContainer;
import com.e4a.runtime.components.impl.ComponentImpl;

public class u6743u9650u64cdu4f5cImpl extends ComponentImpl implements u6743u9650u64cdu4f5c {
    public u6743u9650u64cdu4f5cImpl(ComponentContainer container) {
        super(container);
    }

    @Override
    public int 取系统版本号() {
        return Build.VERSION.SDK_INT;
    }

    @Override
    public void 申请权限(String[] 权限) {
        Log.调试输出("申请权限 " + Arrays.toString(权限));
        mainActivity.getContext().requestPermissions(权限, 1);
    }
}
