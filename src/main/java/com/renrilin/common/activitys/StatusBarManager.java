package com.renrilin.common.activitys;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon mode of one activity's window, through the platform Window flags
 * (colour from API 21, dark icons from API 23). Older systems are left unchanged.
 */
public class StatusBarManager {
    private final Activity mActivity;
    private boolean mTintEnabled = true;
    private int mColor = Color.TRANSPARENT;

    public StatusBarManager(Activity activity) {
        mActivity = activity;
    }

    public void setStatusBarColorResource(@ColorRes int colorResId) {
        mColor = ContextCompat.getColor(mActivity, colorResId);
        applyColor(mActivity.getWindow());
    }

    /**
     * With the tint off the status bar is transparent; turning it on again restores the last colour.
     */
    public void setStatusBarTintEnabled(boolean tintEnabled) {
        mTintEnabled = tintEnabled;
        applyColor(mActivity.getWindow());
    }

    public void statusBarLightMode(Window window, boolean lightMode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (lightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Lays the content out under a transparent status bar.
     */
    public void statusBarTranslucent(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    private void applyColor(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(mTintEnabled ? mColor : Color.TRANSPARENT);
    }
}
