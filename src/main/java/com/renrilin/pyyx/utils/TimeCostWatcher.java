/*
 * Accumulates how long something, identified by a source id and a type, is watched across start
 * and stop pairs. It saves the running total as JSON in SharedPreferences, so the total carries
 * over to new instances. submit reports the total in seconds through UserVisitPresenter, and the
 * submitUserVisitTime callback then clears the total and the stored entry. Impression watches also
 * add a browse event to DataCollectManager.
 */
package com.renrilin.pyyx.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renrilin.common.PyyxLog;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.module.user_visit.UserVisitModule;
import com.renrilin.pyyx.presenter.user_visit.ISubmitUserVisitTimeView;
import com.renrilin.pyyx.presenter.user_visit.UserVisitPresenter;
import com.renrilin.pyyx.user.datacollect.DataCollectManager;
import com.renrilin.pyyx.user.datacollect.event.ImpresstionBrowserEvent;
import com.renrilin.pyyx.user.datacollect.key.EventKey;
import com.renrilin.pyyx.utils.JSONUtils;

public class TimeCostWatcher implements ISubmitUserVisitTimeView {

    private static final String TAG = "TimeCostWatcher";

    private transient volatile boolean isStart;
    private long mSrcId;
    private long mDurationTime;
    private long mStartTime;

    private TimeCostSrcType mSrcType;
    private long mStartCountTime;

    public TimeCostWatcher() {
    }

    /**
     * A stored entry under the same key restores the accumulated duration and the first start
     * time, so a new watcher for the same id continues the earlier total. A stored start time of 0
     * is replaced with the current time.
     */
    public TimeCostWatcher(long srcId, TimeCostSrcType srcType) {
        mSrcId = srcId;
        mSrcType = srcType;
        String timeStr = getSPInstance().getString(formatKey(srcId, srcType), null);
        if (TextUtils.isEmpty(timeStr)) {
            mDurationTime = 0;
            mStartTime = System.currentTimeMillis();
            mStartCountTime = System.currentTimeMillis();
        } else {
            TimeCostWatcher watcher = JSONUtils.parseJSONObject(timeStr, TimeCostWatcher.class);
            mDurationTime = watcher.mDurationTime;
            mStartTime = watcher.mStartTime;
            mStartCountTime = watcher.mStartCountTime;
            if (mStartTime == 0){
                mStartTime = System.currentTimeMillis();
            }
        }
    }

    private static SharedPreferences getSPInstance() {
        return PyApplication.getInstance().getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    public synchronized void start() {
        if (!isStart) {
            // mStartCountTime marks the start of the current running segment; calling start while
            // already running keeps the first mark.
            mStartCountTime = System.currentTimeMillis();
            isStart = true;
            PyyxLog.d(TAG, "======start watching "+formatKey(mSrcId, mSrcType)+"=====");
        }
    }

    public synchronized void stop() {
        if (isStart) {
            // Each stop adds only the segment since start and saves it at once, so the total is
            // kept even if submit never runs.
            long visitTime = System.currentTimeMillis() - mStartCountTime;
            mDurationTime += visitTime;
            storeToLocal();
            isStart = false;
        }
    }

    private void storeToLocal() {
        SharedPreferences.Editor editor = getSPInstance().edit();
        String visitTimeJson = JSONUtils.toJson(this);
        editor.putString(formatKey(mSrcId, mSrcType), visitTimeJson).apply();
        PyyxLog.d(TAG, "======stop watching "+formatKey(mSrcId, mSrcType) +". cached object "+visitTimeJson);
    }

    public static String formatKey(long srcId, TimeCostSrcType srcType) {
        // For example, IMPRESSION with id 42 gives "TIME_COST_imp|42".
        return String.format("TIME_COST_%s|%d", srcType.mType, srcId);
    }

    private long getDurationForSeconds() {
        return getTimestampForSeconds(mDurationTime);
    }

    private long getTimestampForSeconds(long timestamp) {
        return timestamp / 1000;
    }

    public synchronized void submit() {
        // Stopping first adds any running segment to the total before it is read.
        if (isStart) {
            stop();
        }
        long accurateEndTime = System.currentTimeMillis();
        long endTime = getTimestampForSeconds(accurateEndTime);
        long startTime = getTimestampForSeconds(mStartTime);

        PyyxLog.d(TAG,"ready to submit. Type :"+formatKey(mSrcId, mSrcType) + " duration :"+getDurationForSeconds()+" startTime : "+startTime + " leaveTime :" +endTime);
        // Durations are truncated to whole seconds. Under 1000 ms nothing is sent and the stored
        // total is kept for later; 2,500 ms sends 2.
        if (getDurationForSeconds() == 0) {
            return;
        }
        new UserVisitPresenter(new UserVisitModule(), this).submitUserVisitTime(mSrcType.mType, mSrcId, getDurationForSeconds(), startTime, endTime);
        if(mSrcType == TimeCostSrcType.IMPRESSION){
            // The event rounds up instead, so the same 2,500 ms records 3 seconds.
            ImpresstionBrowserEvent event = new ImpresstionBrowserEvent(mSrcId, (long) Math.ceil(mDurationTime / 1000.0));
            DataCollectManager.INSTANCE.addEvent(EventKey.IMPRESSION_BROWSER, event);
        }
    }

    private void reset() {
        mDurationTime = 0;
        mStartTime = System.currentTimeMillis();
        mStartCountTime = System.currentTimeMillis();
    }

    public long getStart() {
        return mStartCountTime;
    }

    public long getDuration() {
        return mDurationTime;
    }

    public long getSrcId() {
        return mSrcId;
    }

    public long getStartTime() {
        return mStartTime;
    }

    @Override
    public void submitUserVisitTime() {
        // Clearing the state and the stored key after a submission stops the same time from being
        // sent twice.
        reset();
        getSPInstance().edit().remove(formatKey(mSrcId, mSrcType)).apply();
    }

    public enum TimeCostSrcType {
        IMPRESSION("imp"), ANSWER("answer");
        private String mType;

        TimeCostSrcType(String type) {
            mType = type;
        }
    }
}
