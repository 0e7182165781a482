// Stand-in for the E4A runtime's component interface (the runtime is not in this repository).
package com.e4a.runtime.components;

public interface Component {
    void 创建完毕();
}
