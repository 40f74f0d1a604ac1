/*
 * Holds the update-check mode constants and a single lazily created instance; getInstance is
 * synchronized, so concurrent first calls all receive the same object.
 */
package com.renrilin.update;

import android.content.Context;

public class UpdateUtils {

    public static final int CHECK_MANUAL = 0;
    public static final int CHECK_AUTO = 1;
    public static final int CHECK_FORCE = 2;

    private static UpdateUtils instance;

    private UpdateUtils() {
    }

    public static synchronized UpdateUtils getInstance() {
        if (instance == null) {
            instance = new UpdateUtils();
        }
        return instance;
    }

    public void update(Context context, int manual) {

    }

    public static void destroy() {
    }
}
