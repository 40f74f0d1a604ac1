/*
 * Lazily created singleton that gates Tencent Bugly crash reporting behind mReportToBugly. init
 * starts CrashReport with the app id, setUserId tags reports with a positive user id, and
 * setWebViewJavascriptMonitor enables JavaScript error capture in a WebView. Each of these does
 * nothing when reporting is off.
 */
package com.renrilin.pyyx.bugly;

import android.content.Context;
import android.webkit.WebView;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * bugly 管理者
 */

public class BuglyManager {

    private static final String TAG = "BuglyManager";

    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    // debug 版本 id
    private static final String TEST_BUGLY_APP_ID = "YOUR_TEST_BUGLY_APP_ID";

    private static BuglyManager sInstance;

    private boolean mReportToBugly = true;

    public static BuglyManager getInstance() {
        if (sInstance == null) {
            synchronized (BuglyManager.class) {
                if (sInstance == null) {
                    sInstance = new BuglyManager();
                }
            }
        }
        return sInstance;
    }

    public boolean reportToBugly(){
        return mReportToBugly;
    }

    public void init(Context context){

        if (!mReportToBugly){
            return;
        }

        // The false argument is Bugly's debug flag.
        CrashReport.initCrashReport(context, BUGLY_APP_ID, false);
    }

    public void setUserId(long userId){
        // Ids of zero or less are ignored, so an unset user id never reaches Bugly.
        if (!mReportToBugly || userId <= 0 ){
            return;
        }
        CrashReport.setUserId(String.valueOf(userId));
    }

    public boolean setWebViewJavascriptMonitor(WebView webView,boolean openUrlCapture){
        if (!mReportToBugly){
            return false;
        }
        // Returns false when reporting is off; otherwise it passes on the SDK's own result.
        return CrashReport.setJavascriptMonitor(webView,openUrlCapture);
    }
}
