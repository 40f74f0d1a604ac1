package com.renrilin.common;

import android.content.Context;

/**
 * The application context, stored by CommonApplication.init before any other module starts.
 */
public class AppContext {
    public static Context context;

    public static Context getContext() {
        return context;
    }
}
