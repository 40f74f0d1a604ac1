/*
 * Holds process-wide state and runs start-up for the application. It records the Application, this
 * process's name and a device id, writes fixed build settings, then initializes shared modules,
 * logging, push, audio and statistics. Later calls read the stored context and process name, so
 * init must run before isMainProcess, isBackground, getContext or onTerminate are used.
 * onTerminate tears the two main modules back down and closes the file logger and the chat message
 * filter.
 */
package com.renrilin.pyyx.helper;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;

import com.renrilin.common.AppInfoKt;
import com.renrilin.common.PyyxLog;
import com.renrilin.common.application.CommonApplication;
import com.renrilin.log.FileLogger;
import com.renrilin.pyyx.audio.AudioRecognizerManager;
import com.renrilin.pyyx.bugly.BuglyManager;
import com.renrilin.pyyx.chat.ChatMessageFilter;
import com.renrilin.pyyx.manager.NewRequestManager;
import com.renrilin.pyyx.user.UserApplication;
import com.renrilin.pyyx.user.helper.StatisticsHelper;
import com.renrilin.pyyx.user.helper.UserLogoutHelper;
import com.renrilin.util.CollectionUtils;
import com.squareup.leakcanary.RefWatcher;

import java.util.List;

public class ApplicationHelper {
    private static final String TAG = "ApplicationHelper";
    private static final long KILL_SELF_DELAY = 500;

    /**
     * Null until initIMEI succeeds in the main process; it stays null in other processes or when
     * reading fails.
     */
    private static String mImei;
    private static Application mContext;
    /**
     * Name of the current process, or null when it could not be found.
     */
    private static String sProcessName;

    /**
     * Order matters: mContext must be set before initProcessName reads it. The process name must
     * exist before initIMEI checks isMainProcess, and initIMEI must run before initBuildConfig
     * copies the device id.
     */
    public static void init(Application context) {
        mContext = context;
        sProcessName = initProcessName();
        initIMEI(context);
        initBuildConfig();

        CommonApplication.INSTANCE.init(context); // 基础框架初始化
        UserApplication.INSTANCE.init(context); // 基础用户模块初始化
        UserLogoutHelper.registerUserLogoutListener(LogoutHelper::logout); // the user module's log-out also ends the chat session
        NewRequestManager.getInstance().init(); // com.brivivan.data.request host and headers
        loadAudioConverter(context);
        BuglyManager.getInstance().init(context);

        AudioRecognizerManager.init(context);
        StatisticsHelper.init(getContext(), true);
        PushHelper.init(context);
    }

    private static void initBuildConfig() {
        AppInfoKt.setDebug(false);
        AppInfoKt.setApplicationId("com.renrilin.pyyx");
        AppInfoKt.setBuildType("release");
        AppInfoKt.setBuildFlavor("tencentNoupdate");
        AppInfoKt.setVersionCode(30400);
        AppInfoKt.setVersionName("3.0.4");
        AppInfoKt.setChannel("tencent");
        AppInfoKt.setImei(getIMEI());
    }

    private static void loadAudioConverter(Context context) {
        // Either outcome is only logged; a failed load does not stop the rest of init.
        AndroidAudioConverter.load(context, new ILoadCallback() {
            @Override
            public void onSuccess() {
                PyyxLog.d(TAG, "FFmpeg load onSuccess");
            }

            @Override
            public void onFailure(Exception e) {
                PyyxLog.d(TAG, "FFmpeg load failed");
            }
        });
    }

    @SuppressLint("MissingPermission")
    private static void initIMEI(Context ctx) {
        if (isMainProcess()) {
            // Any exception from the telephony service, such as a missing permission, is printed
            // and leaves mImei null.
            try {
                TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context
                        .TELEPHONY_SERVICE);
                mImei = telephonyManager.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shuts down the two modules that init started, in the same order, then closes logging and the
     * message filter.
     */
    public static void onTerminate() {
        CommonApplication.INSTANCE.onTerminate(mContext);
        UserApplication.INSTANCE.onTerminate(mContext);
        FileLogger.close();
        ChatMessageFilter.destroy();
    }

    public static void exit() {
        System.gc();
    }

    private static void exitMainProcess() {
        new Handler().postDelayed(() -> {
            if (isMainProcess()) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, KILL_SELF_DELAY);
    }

    public static String getIMEI() {
        return mImei;
    }

    /**
     * Compares the package name with the recorded process name; a null process name gives false,
     * so a failed lookup treats the process as not the main one.
     */
    public static boolean isMainProcess() {
        return mContext.getPackageName().equals(sProcessName);
    }

    /**
     * Looks only at the top task: true when it belongs to another package, false when the list is
     * null or empty or when the top task is this app's.
     */
    public static boolean isBackground() {
        ActivityManager activityManager = (ActivityManager) (mContext.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        return runningTasks != null
                && runningTasks.size() > 0
                && !mContext.getApplicationInfo().packageName.equals(runningTasks.get(0).topActivity.getPackageName());
    }

    public static String getProcessName() {
        return sProcessName;
    }

    /**
     * Finds the entry whose pid equals this process id; returns null when there is no
     * ActivityManager, no running-process list or no matching pid.
     */
    private static String initProcessName() {
        ActivityManager am = ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        if (CollectionUtils.isNotEmpty(l)) {
            for (ActivityManager.RunningAppProcessInfo info : l) {
                if (android.os.Process.myPid() == info.pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * The release build (initBuildConfig) watches no references.
     */
    public static RefWatcher getRefWatcher() {
        return RefWatcher.DISABLED;
    }
}
