/*
 * A button that, once started, disables itself and shows a countdown text on each tick. When the
 * timer finishes or is cancelled, it restores its normal text, its color and its enabled state.
 * Texts, duration and interval come from XML attributes, with defaults of 60 seconds and 1 second.
 * One timer is built per button in the constructor and reused for every start.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.renrilin.pyyx.R;

public class CountDownButton extends AppCompatButton {
    private static final int DEFAULT_DURATION= 60;
    private static final int DEFAULT_INTERVAL = 1;
    /**
     * Format string filled with the whole seconds left, passed as a long, so a custom
     * countDownText needs a specifier that accepts one long.
     */
    private static final String DEFAULT_COUNT_DOWN_TEXT = "%d秒后重发";
    private static final String DEFAULT_NORMAL_TEXT = "发送验证码";

    private CountDownJob mCountDown;
    private String normalText;
    private String countDownText;

    public CountDownButton(Context context) {
        super(context);
        normalText = DEFAULT_NORMAL_TEXT;
        countDownText = DEFAULT_COUNT_DOWN_TEXT;
        initCountDown(DEFAULT_DURATION, DEFAULT_INTERVAL);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Missing or empty attribute texts fall back to the defaults. Only this path sets the button's
     * text to normalText up front.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownButton);
        try {
            normalText = ta.getString(R.styleable.CountDownButton_normalText);
            if (TextUtils.isEmpty(normalText)) {
                normalText = DEFAULT_NORMAL_TEXT;
            }
            setText(normalText);

            countDownText = ta.getString(R.styleable.CountDownButton_countDownText);
            if (TextUtils.isEmpty(countDownText)) {
                countDownText = DEFAULT_COUNT_DOWN_TEXT;
            }
            int duration = ta.getInteger(R.styleable.CountDownButton_duration, DEFAULT_DURATION);
            int interval = ta.getInteger(R.styleable.CountDownButton_interval, DEFAULT_INTERVAL);

            initCountDown(duration, interval);
        } finally {
            ta.recycle();
        }
    }

    /**
     * Attribute values are in seconds and are converted to milliseconds here.
     */
    private void initCountDown(int duration, int interval) {
        mCountDown = new CountDownJob(duration * 1000, interval * 1000);
    }

    /**
     * The button stays disabled until finishStatus runs, so it cannot be pressed again while
     * counting.
     */
    public void start() {
        setEnabled(false);
        mCountDown.start();
    }

    /**
     * CountDownTimer does not call onFinish after cancel, so the normal state is restored here
     * directly.
     */
    public void cancel() {
        mCountDown.cancel();
        finishStatus();
    }

    private void finishStatus() {
        setText(normalText);
        setEnabled(true);
        setTextColor(getResources().getColor(R.color.g1));
    }

    private class CountDownJob extends CountDownTimer {

        public CountDownJob(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59,400 ms left shows as 59.
            String text = String.format(countDownText, millisUntilFinished/1000);
            setText(text);
            // The color resource h4 is set on every tick, and finishStatus switches back to g1.
            setTextColor(getResources().getColor(R.color.h4));
        }

        @Override
        public void onFinish() {
            finishStatus();
        }
    }
}
