/*
 * Runs when Robolectric terminates each app. It first waits up to five seconds for the AsyncTask
 * thread pool to go idle. It then clears ARouter's Warehouse and sets each static field named in
 * STATICS back to null by reflection. The wait comes first so that the clearing happens after the
 * requests the pool was still running.
 */
package com.renrilin.pyyx.host;

import android.app.Application;
import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host part: when the host ends an app (Application.onTerminate, at each test's end), a phone ends its process and
 * ARouter's static route tables, the user preferences' cached store, the shared loading dialog, the event bus and the
 * app's request threads go with it. Here the next app starts in the same class loader, so they are cleared as a new
 * process would start (ARouter's own destroy clears its tables in debug builds only), and requests still under way
 * finish before the host empties the main looper, so that none answers into the next app. Registered in
 * robolectric.properties.
 */
@Implements(Application.class)
public class ProcessEndShadow extends ShadowApplication {

    /**
     * Each row pairs a class name with one of its static fields; classes are looked up by name, so
     * a class renamed or removed here makes the teardown throw.
     */
    private static final String[][] STATICS = {
            {"com.renrilin.pyyx.user.UserPreferences", "mSharedPreferences"},
            {"com.renrilin.pyyx.user.UserPreferences", "sCurrentUser"},
            {"com.renrilin.pyyx.user.UserPreferences", "sCurrentUserJson"},
            {"com.renrilin.widget.LoadingProgressDialog", "mLoadingProgressDialog"},
            {"de.greenrobot.event.EventBus", "defaultInstance"}};

    @Implementation
    protected void onTerminate() {
        // The cast relies on AsyncTask's shared executor being a ThreadPoolExecutor, which is what
        // provides getActiveCount.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // After this deadline the clearing goes ahead even if requests are still running, so a
        // stuck request cannot hang the host.
        long end = System.currentTimeMillis() + 5000;
        while (requests.getActiveCount() > 0 && System.currentTimeMillis() < end) {
            // Busy-waits, yielding the CPU to the pool threads between checks.
            Thread.yield();
        }
        try {
            ReflectionHelpers.callStaticMethod(Class.forName("com.alibaba.android.arouter.core.Warehouse"), "clear");
            for (String[] cached : STATICS) {
                ReflectionHelpers.setStaticField(Class.forName(cached[0]), cached[1], null);
            }
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown unchecked, because onTerminate cannot declare
            // ClassNotFoundException.
            throw new IllegalStateException(e);
        }
    }
}
