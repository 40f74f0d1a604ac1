/*
 * Base AppCompat activity that creates a StatusBarManager in onCreate and exposes its status bar
 * color, tint and light-mode settings to subclasses through protected delegating methods.
 */
package com.renrilin.common.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Null until onCreate runs, so the setters below must not be called before super.onCreate.
     */
    private StatusBarManager mStatusBarManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStatusBarManager = new StatusBarManager(this);
    }

    protected void setStatusBarColorResource(int colorResId) {
        mStatusBarManager.setStatusBarColorResource(colorResId);
    }

    protected void setStatusBarTintEnabled(boolean tintEnabled) {
        mStatusBarManager.setStatusBarTintEnabled(tintEnabled);
    }

    protected void statusBarLightMode(boolean statusBarLightMode) {
        mStatusBarManager.statusBarLightMode(getWindow(), statusBarLightMode);
    }

}
