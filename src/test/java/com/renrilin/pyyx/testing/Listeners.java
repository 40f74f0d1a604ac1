/*
 * Builds ModuleListener instances for tests from one success callback; onFailure throws
 * AssertionError on whichever thread delivers it.
 */
package com.renrilin.pyyx.testing;

import com.renrilin.pyyx.user.module.base.ModuleListener;

import java.util.function.Consumer;

/** Module listeners for tests that drive the app's modules directly. */
public final class Listeners {
    private Listeners() {
    }

    /** Hands a success on; a failure fails the test with the module's code and message. */
    public static <T> ModuleListener<T> listener(Consumer<T> onSuccess) {
        return new ModuleListener<T>() {
            @Override
            public void onSuccess(T data) {
                onSuccess.accept(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Code and message are joined by a space, so 404 with "not found" reads "404 not
                // found".
                throw new AssertionError(errorCode + " " + errorMsg);
            }
        };
    }
}
