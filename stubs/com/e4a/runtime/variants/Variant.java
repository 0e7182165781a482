// Stand-in for the E4A runtime's Variant (the runtime is not in this repository).
package com.e4a.runtime.variants;

public abstract class Variant {
    public abstract long getLong();

    public int cmp(Variant other) {
        return Long.compare(getLong(), other.getLong());
    }
}
