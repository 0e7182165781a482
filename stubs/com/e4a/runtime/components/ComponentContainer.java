// Stand-in for the E4A runtime's container of components (the runtime is not in this repository).
package com.e4a.runtime.components;

public interface ComponentContainer {
}
