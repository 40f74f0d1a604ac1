// Stand-in for the Umeng analytics SDK: events and page views are recorded in memory only.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    /** Recorded calls, oldest first, e.g. "event:share {k=v}", "pageStart:Home", "resume:MainActivity". */
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());

    private static boolean debugMode;
    private static boolean activityDurationTrack = true;

    /**
     * The flag is only stored and changes nothing here, whereas the SDK turns its own log output
     * on or off with it.
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void openActivityDurationTrack(boolean open) {
        activityDurationTrack = open;
    }

    public static void onResume(Context context) {
        RECORDED.add("resume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        RECORDED.add("pause:" + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        RECORDED.add("pageStart:" + page);
    }

    public static void onPageEnd(String page) {
        RECORDED.add("pageEnd:" + page);
    }

    public static void onEvent(Context context, String eventId) {
        RECORDED.add("event:" + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        RECORDED.add("event:" + eventId + " " + params);
    }
}
