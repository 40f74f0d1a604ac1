/*
 * Shows the framework toast's default view by adding it directly to the activity's window manager,
 * with a 500 ms fade in and a 500 ms fade out. show() attaches the view if needed and starts a
 * timer on a Handler; when the timer fires, cancel() fades the view out and removes it. Text goes
 * through the wrapped framework toast, whose view is the one displayed unless setView() replaced
 * it. Settings in mParams take effect only when the view is added.
 */
package com.renrilin.pyyx.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.support.annotation.IntDef;
import android.view.View;
import android.view.WindowManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Toast {
    /**
     * Durations in milliseconds, counted from the last show() to the start of the fade-out.
     */
    public static final int LENGTH_SHORT = 2000;
    public static final int LENGTH_LONG = 3500;

    private int mDuration = LENGTH_SHORT;

    @IntDef({LENGTH_SHORT, LENGTH_LONG})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Duration {
    }

    private android.widget.Toast mToast;
    private View mContentView;
    private WindowManager.LayoutParams mParams;
    private WindowManager mWindowManager;
    /**
     * Created without a looper argument, so it binds to the looper of the thread that builds the
     * Toast, and that thread must have one.
     */
    private Handler mHandler;

    public Toast(Activity referenceActivity) {
        init(referenceActivity);
    }

    private void init(Activity activity) {
        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        mToast = android.widget.Toast.makeText(activity, "", android.widget.Toast.LENGTH_SHORT);
        mContentView = mToast.getView();


        mParams = new WindowManager.LayoutParams();
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.format = PixelFormat.TRANSLUCENT;
        // The window takes neither touches nor focus, so input goes to the activity underneath,
        // and it keeps the screen on while shown.
        mParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        mHandler = new Handler();

    }

    public void show() {
        // The view is added only once. A repeated show() while visible fades it back in from its
        // current alpha and restarts the timer.
        if (mContentView.getParent() == null) {
            mWindowManager.addView(mContentView, mParams);
            mContentView.setAlpha(0f);
        }
        // setListener(null) clears the removal listener left by cancel() before a running fade-out
        // is replaced, so the fade-in does not remove the view.
        mContentView.animate()
                .setListener(null)
                .alpha(1f)
                .setDuration(500);

        // Drops any earlier pending cancel, so only the newest show() decides when the view goes.
        // With LENGTH_SHORT, the fade-out starts 2000 ms after the last show() and the view is
        // removed about 500 ms later.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancel();
            }
        }, mDuration);
    }

    /**
     * Does nothing if the view is not attached; the parent check in the end listener prevents a
     * second removeView() when the view is already gone.
     */
    public void cancel() {
        if (mContentView.getParent() != null) {
            mContentView.animate()
                    .alpha(0f)
                    .setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (mContentView.getParent() != null) {
                                mWindowManager.removeView(mContentView);
                            }
                        }
                    });
        }
    }

    public void setText(CharSequence text) {
        mToast.setText(text);
    }

    /**
     * Stored in mParams, which is passed only to addView(), so it applies the next time the view
     * is attached, not to a view already on screen.
     */
    public void setGravity(int gravity) {
        mParams.gravity = gravity;
    }

    /**
     * The new view is used from the next show(); setText() still updates the framework toast's own
     * view, not this one.
     */
    public void setView(View v) {
        mContentView = v;
    }

    public View getView() {
        return mContentView;
    }

    public void setDuration(@Duration int duration) {
        mDuration = duration;

    }
}
