/*
 * Keeps a process-wide flag for whether the live match countdown window is showing. Each change
 * posts a data-less LiveMatchCountDownEvent on the default EventBus, so subscribers re-read
 * isWindowShow().
 */
package com.renrilin.pyyx.helper;

import com.renrilin.pyyx.event.LiveMatchCountDownEvent;

import de.greenrobot.event.EventBus;

public class LiveMatchCountDownHelper {

    private static boolean mIsWindowShow = false;

    public static void windowShow() {
        mIsWindowShow = true;
        EventBus.getDefault().post(new LiveMatchCountDownEvent());
    }

    public static void windowDismiss() {
        mIsWindowShow = false;
        EventBus.getDefault().post(new LiveMatchCountDownEvent());
    }

    public static boolean isWindowShow() {
        return mIsWindowShow;
    }
}
