/*
 * Shows the soft keyboard for an EditText, hides it for any view's window, and clears stale views
 * from InputMethodManager by reflection. Showing focuses the field at once, then asks for the
 * keyboard in a posted task. Leak clearing should run as an activity closes, using that activity
 * as the context.
 */
package com.renrilin.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Field;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardUtils {

    public static void showSoftInput(EditText input) {
        // Zero delay still posts, so the keyboard is asked for after the current work on the UI
        // thread.
        showSoftInput(input, 0);
    }

    /**
     * Focuses the input and opens the keyboard after delayTime milliseconds.
     */
    public static void showSoftInput(final EditText input, long delayTime) {
        // Focus comes first so the field is the served view when the posted request runs.
        input.requestFocus();
        input.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) input.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, delayTime);
    }

    public static void collapseSoftInput(View input) {
        InputMethodManager imm = (InputMethodManager) input.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The request uses the window token, so any view in the window will do, not only the
            // focused one.
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    /**
     * Clears the input method manager's references to views of a closing activity, which would
     * otherwise keep the activity alive.
     */
    public static void fixInputMethodManagerLeak(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Private fields of InputMethodManager that can hold views.
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                // Clears a field only when its view was made with this exact context (compared by
                // identity), so views of other activities stay untouched.
                if (value instanceof View && ((View) value).getContext() == context) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
                // the field does not exist on this platform version
            }
        }
    }
}
