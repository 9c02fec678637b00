// Replacement for RxLife (not served): the lifecycle scope of a screen.
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Stand-in for RxLife (not served): the screen a request is bound to; answers reach the observer
 * only while that screen is not destroyed.
 */
public final class h_2 {
    private final LifecycleOwner owner;

    private h_2(LifecycleOwner owner) {
        this.owner = owner;
    }

    /**
     * Binds to {@code owner}, e.g. the activity that sends the request.
     */
    public static h_2 c(LifecycleOwner owner) {
        return new h_2(owner);
    }

    boolean isAlive() {
        return owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }
}
