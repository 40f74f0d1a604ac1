package com.renrilin.pyyx.host;

import android.app.Application;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host part: when the host ends an app (Application.onTerminate, at each test's end), a phone ends its process and
 * ARouter's static route tables go with it. Here the next app starts in the same class loader, so they are cleared as a
 * new process would start (ARouter's own destroy clears them in debug builds only). Registered in robolectric.properties.
 */
@Implements(Application.class)
public class ProcessEndShadow extends ShadowApplication {

    @Implementation
    protected void onTerminate() {
        try {
            ReflectionHelpers.callStaticMethod(Class.forName("com.alibaba.android.arouter.core.Warehouse"), "clear");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
