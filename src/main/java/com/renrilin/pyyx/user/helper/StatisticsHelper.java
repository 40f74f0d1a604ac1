/*
 * Wraps Umeng MobclickAgent analytics behind a static on/off flag set by init. Event tracking
 * always logs through PyyxLog and then reports only while the flag is on, as page tracking does.
 * The user-id variants add the current person id under the USER_ID field before reporting.
 */
package com.renrilin.pyyx.user.helper;

import android.content.Context;
import android.support.annotation.Nullable;

import com.umeng.analytics.MobclickAgent;
import com.renrilin.common.AppContext;
import com.renrilin.common.AppInfoKt;
import com.renrilin.common.PyyxLog;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.statistics.StatisticsConstant;

import java.util.HashMap;
import java.util.Map;

public class StatisticsHelper {

    /**
     * True until init runs, so events sent before init are reported.
     */
    private static boolean IS_UMENG_OPEN = true;

    public static void init(Context applicationContext, boolean isOpen) {
        IS_UMENG_OPEN = isOpen;

        if (IS_UMENG_OPEN) {
            MobclickAgent.setDebugMode(AppInfoKt.isDebug());
        }
    }

    /**
     * Logging happens whether or not reporting is on, so events appear in the debug log even with
     * Umeng off; a null params chooses the event-only call.
     */
    public static void umengTrack(String errorCode, Map<String, String> params) {
        if (params != null) {
            PyyxLog.d("umengTrack", errorCode + "+params" + params.toString());
        } else {
            PyyxLog.d("umengTrack", errorCode);
        }
        if (IS_UMENG_OPEN) {
            if (params != null) {
                MobclickAgent.onEvent(AppContext.context, errorCode, params);
            } else {
                MobclickAgent.onEvent(AppContext.context, errorCode);
            }
        }
    }

    /**
     * Unlike the tracking methods, onPause and onResume call MobclickAgent without checking the
     * flag.
     */
    public static void onPause(Context applicationContext) {
        MobclickAgent.onPause(applicationContext);
    }

    public static void onResume(Context applicationContext) {
        MobclickAgent.onResume(applicationContext);
    }

    public static void umengTrack(String errorCode) {
        umengTrack(errorCode, null);
    }

    /**
     * 统一添加用户ID
     */
    public static void umengTrackWithUserId(StatisticsConstant.UmengEvent umengEvent) {
        if (umengEvent == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StatisticsConstant.Field.USER_ID.toString(), String.valueOf(UserPreferences.getCurrentPersonId()));
        umengTrack(umengEvent.getId(), params);
    }

    /**
     * Writes the user id into the caller's map, overwriting any USER_ID entry already there, so
     * params must be non-null and mutable.
     */
    public static void umengTrackWithUserId(StatisticsConstant.UmengEvent umengEvent, Map<String, String> params) {
        params.put(StatisticsConstant.Field.USER_ID.toString(), String.valueOf(UserPreferences.getCurrentPersonId()));
        umengTrack(umengEvent.getId(), params);
    }

    /**
     * 手动统计页面开始，context 未使用
     */
    public static void pageStart(@Nullable Context context, String pageName) {
        if (IS_UMENG_OPEN) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    public static void pageEnd(@Nullable Context context, String pageName) {
        if (IS_UMENG_OPEN) {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    /**
     * Passing false turns off Umeng's automatic activity duration tracking, leaving page timing to
     * pageStart and pageEnd.
     */
    public static void openActivityDurationTrack() {
        if (IS_UMENG_OPEN) {
            MobclickAgent.openActivityDurationTrack(false);
        }
    }
}
