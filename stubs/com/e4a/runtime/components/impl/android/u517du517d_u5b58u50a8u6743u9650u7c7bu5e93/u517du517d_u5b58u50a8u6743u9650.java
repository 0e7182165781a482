// Stand-in for the E4A 兽兽_存储权限 (storage permission) component (not in this repository).
package com.e4a.runtime.components.impl.android.u517du517d_u5b58u50a8u6743u9650u7c7bu5e93;

import com.e4a.runtime.components.Component;

public interface u517du517d_u5b58u50a8u6743u9650 extends Component {
    void 申请权限();
}
