/*
 * Shows the same styled text toast as MyToast, but bound to an Activity. A single static Toast is
 * kept and rebuilt whenever a different Activity asks, and calls for a null or finishing Activity
 * are dropped. destroy() cancels the toast and clears the reference, so the next call builds a new
 * one.
 */
package com.renrilin.widget;

import android.app.Activity;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.widget.TextView;

public final class PageAlert {
    private static Toast sToast;
    /**
     * These are copied once when the class initialises, so later changes to MyToast's defaults do
     * not reach this class.
     */
    static int GRAVITY = MyToast.GRAVITY;
    static int DURATION = MyToast.DURATION;
    static int TEXT_SIZE = MyToast.TEXT_SIZE;
    static int TEXT_COLOR = MyToast.TEXT_COLOR;
    static int BACKGROUND_RES = MyToast.BACKGROUND_RES;

    private static void showToast(Activity context, String msg, @ColorInt int textColor, int textSize, @DrawableRes int bgResId, int gravity, int duration) {
        // A finishing Activity gets no toast, and no view is created on it.
        if (context == null || context.isFinishing()) return;
        // The view's Context is compared by identity, so a call from another Activity rebuilds the
        // toast and the static reference moves off the previous Activity.
        if (sToast == null || sToast.getView().getContext() != context) {
            sToast = new Toast(context);
            TextView tv = new TextView(context);
            tv.setBackground(sToast.getView().getBackground());
            sToast.setView(tv);
        }
        if (msg != null && !msg.isEmpty()) {
            if (bgResId > 0) {
                sToast.getView().setBackgroundResource(bgResId);
                // Same 10dp vertical and 40dp horizontal padding as MyToast.
                int padding = ToastUtil.dpToPx(context, 10);
                sToast.getView().setPadding(padding * 4, padding, padding * 4, padding);
            }
            sToast.setGravity(gravity);
            sToast.setDuration(duration);
            TextView tv = (TextView) sToast.getView();
            tv.setTextColor(textColor);
            tv.setTextSize(textSize);
            tv.setText(msg);
            sToast.show();
        }
    }

    private static void showMsg(Activity context, String msg, @ColorInt int textColor, int textSize, @DrawableRes int bgResId, int gravity, int duration) {
        showToast(context, msg, textColor, textSize, bgResId, gravity, duration);
    }

    public static void showMsg(Activity context, String msg, int duration) {
        showToast(context, msg, TEXT_COLOR, TEXT_SIZE, BACKGROUND_RES, GRAVITY, duration);
    }

    public static void showMsg(Activity context, String msg) {
        showToast(context, msg, TEXT_COLOR, TEXT_SIZE, BACKGROUND_RES, GRAVITY, DURATION);
    }

    public static void showMsg(Activity context, @StringRes int resId) {
        // Checked here too because getString() runs before showToast() can reject the Activity.
        if (context == null || context.isFinishing()) return;
        String msg = context.getString(resId);
        showToast(context, msg, TEXT_COLOR, TEXT_SIZE, BACKGROUND_RES, GRAVITY, DURATION);
    }

    /**
     * Cancels any visible toast and clears the static reference, which would otherwise keep the
     * last Activity reachable through the view's Context.
     */
    public static void destroy() {
        if (sToast == null) {
            return;
        }
        sToast.cancel();
        sToast = null;
    }


}
