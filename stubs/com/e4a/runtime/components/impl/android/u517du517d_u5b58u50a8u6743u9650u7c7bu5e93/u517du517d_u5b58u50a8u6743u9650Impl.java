// Stand-in for the E4A 兽兽_存储权限 (storage permission) component (not in this repository): asks the
// user for the storage permissions, with a request code of its own, written to the debug log.
package com.e4a.runtime.components.impl.android.u517du517d_u5b58u50a8u6743u9650u7c7bu5e93;

import com.e4a.runtime.Log;
import com.e4a.runtime.android.mainActivity;
import com.e4a.runtime.components.ComponentContainer;
import com.e4a.runtime.components.impl.ComponentImpl;

import java.util.Arrays;

public class u517du517d_u5b58u50a8u6743u9650Impl extends ComponentImpl implements u517du517d_u5b58u50a8u6743u9650 {
    public u517du517d_u5b58u50a8u6743u9650Impl(ComponentContainer container) {
        super(container);
    }

    @Override
    public void 申请权限() {
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        Log.调试输出("申请权限 " + Arrays.toString(permissions));
        mainActivity.getContext().requestPermissions(permissions, 2);
    }
}
