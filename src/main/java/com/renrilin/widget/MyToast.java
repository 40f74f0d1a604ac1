/*
 * Shows text toasts through one shared Toast whose view is a plain TextView, styled with the
 * package-visible defaults below unless a duration is passed in. APP_CONTEXT must be assigned
 * before any call; checkAppContext() throws when it is null. Each showMsg overload ends in
 * showToast().
 */
package com.renrilin.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.TextView;

public final class MyToast {
    private static android.widget.Toast sToast;
    /**
     * Has to be assigned before the first toast; every call reads it.
     */
    static Context APP_CONTEXT;
    static int GRAVITY = Gravity.CENTER;
    static int DURATION = 2000;
    static int TEXT_SIZE = 13;
    static int TEXT_COLOR = Color.WHITE;
    /**
     * 0 means no background resource: showToast() applies bgResId only when it is positive, so the
     * default toast background copied in at creation stays.
     */
    static int BACKGROUND_RES = 0;

    private static void showToast(String msg, @ColorInt int textColor, int textSize, @DrawableRes int bgResId, int gravity, int duration) {
        checkAppContext();
        if (sToast == null) {
            // Built only once: the default toast's background is copied onto a bare TextView that
            // replaces the standard view, which is what lets later code cast getView() to
            // TextView.
            sToast = android.widget.Toast.makeText(APP_CONTEXT, null, android.widget.Toast.LENGTH_SHORT);
            TextView tv = new TextView(APP_CONTEXT);
            tv.setBackground(sToast.getView().getBackground());
            sToast.setView(tv);
        }
        // A null or empty message shows nothing, though the shared toast has still been created.
        if (msg != null && !msg.isEmpty()) {
            if (bgResId > 0) {
                sToast.getView().setBackgroundResource(bgResId);
                // Padding is 10dp top and bottom and 40dp left and right, converted to pixels for
                // the screen density.
                int padding = ToastUtil.dpToPx(APP_CONTEXT, 10);
                sToast.getView().setPadding(padding * 4, padding, padding * 4, padding);
            }
            sToast.setGravity(gravity, 0, 0);
            sToast.setDuration(duration);
            TextView tv = (TextView) sToast.getView();
            tv.setTextColor(textColor);
            tv.setTextSize(textSize);
            tv.setText(msg);
            sToast.show();
        }
    }

    private static void checkAppContext() {
        if (APP_CONTEXT == null) {
            throw new RuntimeException("you must init APP_CONTEXT first");
        }
    }

    private static void showMsg(String msg, @ColorInt int textColor, int textSize, @DrawableRes int bgResId, int gravity, int duration) {
        showToast(msg, textColor, textSize, bgResId, gravity, duration);
    }

    public static void showMsg(String msg, int duration) {
        showToast(msg, TEXT_COLOR, TEXT_SIZE, BACKGROUND_RES, GRAVITY, duration);
    }

    public static void showMsg(String msg) {
        showToast(msg, TEXT_COLOR, TEXT_SIZE, BACKGROUND_RES, GRAVITY, DURATION);
    }

    public static void showMsg(@StringRes int resId) {
        String msg = APP_CONTEXT.getString(resId);
        showToast(msg, TEXT_COLOR, TEXT_SIZE, BACKGROUND_RES, GRAVITY, DURATION);
    }

}
