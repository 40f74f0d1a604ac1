package com.renrilin.pyyx.testing;

import org.robolectric.util.ReflectionHelpers;

/**
 * Host only: each test's app starts in the same class loader, where ARouter still holds the last app's tables (its
 * destroy clears them in debug builds alone), so the next ARouter.init finds its interceptors twice. Clears them as a
 * new process would start; call from @BeforeClass and @After in tests that start the app.
 */
public final class RouterReset {
    private RouterReset() {
    }

    public static void clear() {
        try {
            ReflectionHelpers.callStaticMethod(Class.forName("com.alibaba.android.arouter.core.Warehouse"), "clear");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
