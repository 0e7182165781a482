// Stand-in for the E4A 时钟 (timer) component (not in this repository).
package com.e4a.runtime.components.impl.android.n12;

import com.e4a.runtime.components.Component;

public interface u65f6u949f extends Component {
    /** Period in milliseconds; 0 stops the timer. */
    void 时钟周期(int 周期);

    void 周期事件();
}
