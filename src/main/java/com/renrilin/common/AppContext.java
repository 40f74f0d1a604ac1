package com.renrilin.common;

import android.content.Context;

/**
 * The application context, set once when the application starts.
 */
public class AppContext {

    public static Context context;

    public static Context getContext() {
        return context;
    }
}
