/*
 * Displays a countdown in three text fields for hours, minutes and seconds, and calls an optional
 * listener when it reaches zero. setStartTimeInSeconds stores the duration and drops any existing
 * timer. The timer is then built lazily on the next start or cancel, so the duration must be set
 * first. Each tick formats the remaining time through getTimeFormatArray into the three fields.
 * Detaching from the window cancels and drops the timer.
 */
package com.renrilin.pyyx.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrilin.pyyx.R;

public class CountDownLabel extends LinearLayout {

    private static final int TIME_TICK_TIME = 1000;

    private TextView mTextHour;
    private TextView mTextMinute;
    private TextView mTextSecond;

    private long mStartTimeInSeconds;

    private CountDownFinishedListener mCountDownFinishedListener;
    private PrivateCountDownTimer mPrivateCountDownTimer;

    public CountDownLabel(Context context) {
        this(context, null);
    }

    public CountDownLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownLabel);
        // Index 0 is the first attribute of the CountDownLabel styleable, read as the layout to
        // inflate; without it the default timer layout is used.
        final int layoutRes = ta.getResourceId(0, R.layout.layout_live_start_timer);
        ta.recycle();
        // Inflates into this view, so the layout must hold the hour, minute and second ids that
        // every tick writes to.
        final View view = LayoutInflater.from(context).inflate(layoutRes, this, true);
        mTextHour = (TextView) view.findViewById(R.id.text_view_hour);
        mTextMinute = (TextView) view.findViewById(R.id.text_view_minute);
        mTextSecond = (TextView) view.findViewById(R.id.text_view_second);
    }

    public void setStartTimeInSeconds(long startTimeInSeconds) {
        mStartTimeInSeconds = startTimeInSeconds;
        clearCountDown();
    }

    private PrivateCountDownTimer getPrivateCountDownTimer() {
        if (mPrivateCountDownTimer == null) {
            // Math.abs turns a negative start time into its magnitude, e.g. -90 becomes 90000 ms.
            final long millisInFuture = Math.abs(mStartTimeInSeconds * 1000);
            mPrivateCountDownTimer = new PrivateCountDownTimer(millisInFuture, TIME_TICK_TIME);
        }
        return mPrivateCountDownTimer;
    }

    public void startCountDown() {
        getPrivateCountDownTimer().start();
    }

    public void cancelCountDown() {
        // Before any start this builds a timer only to cancel it; the next start reuses that timer
        // with the same duration.
        getPrivateCountDownTimer().cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticks so a detached label no longer updates its fields or fires the listener.
        clearCountDown();
    }

    private void clearCountDown(){
        if (mPrivateCountDownTimer != null) {
            mPrivateCountDownTimer.cancel();
            mPrivateCountDownTimer = null;
        }
    }

    public void setCountDownFinishedListener(CountDownFinishedListener countDownFinishedListener) {
        mCountDownFinishedListener = countDownFinishedListener;
    }

    // Splits the elapsed time into two-digit hour, minute and second texts.
    private static String[] getTimeFormatArray(long timeInMillis) {
        // Works in whole seconds, truncated. Under an hour formatElapsedTime yields two parts and
        // the hour becomes "00": 65000 ms gives "01:05", then {"00","01","05"}, while 3725000 ms
        // gives "1:02:05", padded to {"01","02","05"}.
        final String timeString = DateUtils.formatElapsedTime(timeInMillis / 1000);
        final String[] timeArray = timeString.split(":");
        return timeArray.length == 2 ? new String[]{"00", timeArray[0], timeArray[1]} :
                new String[]{timeArray[0].length() == 1 ? "0" + timeArray[0] : timeArray[0], timeArray[1], timeArray[2]};
    }

    private class PrivateCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
         */
        public PrivateCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            final String[] timeTextArray = getTimeFormatArray(millisUntilFinished);
            mTextHour.setText(timeTextArray[0]);
            mTextMinute.setText(timeTextArray[1]);
            mTextSecond.setText(timeTextArray[2]);
        }

        @Override
        public void onFinish() {
            if (mCountDownFinishedListener != null) {
                mCountDownFinishedListener.onFinished();
            }
        }
    }

    public interface CountDownFinishedListener {
        void onFinished();
    }
}
