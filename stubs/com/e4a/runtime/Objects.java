// Stand-in for the E4A runtime's Objects helper (the runtime is not in this repository).
package com.e4a.runtime;

public final class Objects {
    private Objects() {
    }

    /** The stand-in components set their defaults in their field initialisers, so nothing is left to set. */
    public static void initializeProperties(Object component) {
    }
}
