// Stand-in for the E4A runtime's @SimpleComponent marker annotation (the runtime is not in this repository).
package com.e4a.runtime.annotations;

public @interface SimpleComponent {
}
