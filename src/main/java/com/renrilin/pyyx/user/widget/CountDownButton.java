/*
 * A button that starts a countdown when start is called. It disables itself and shows
 * countDownText filled with the remaining whole seconds. When the timer finishes or cancel is
 * called, it shows normalText again and re-enables itself. The two texts, the duration and the
 * tick interval come from XML attributes given in seconds; defaults are used when an attribute is
 * absent or empty.
 */
package com.renrilin.pyyx.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.renrilin.pyyx.user.R;

public class CountDownButton extends AppCompatButton {
    private static final int DEFAULT_DURATION = 60;
    private static final int DEFAULT_INTERVAL = 1;

    private static final String DEFAULT_NORMAL_TEXT = "发送验证码";
    private static final String DEFAULT_COUNT_DOWN_TEXT = "%d秒后重发";

    private CountDownJob mCountDown;

    //倒计时开始后的文字显示，默认为 %d秒后重发
    private String countDownText;
    //非倒计时的文字显示，默认为 发送验证码
    private String normalText;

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

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CountDownButton);
        try {
            normalText = array.getString(R.styleable.CountDownButton_normalText);
            if (TextUtils.isEmpty(normalText)) {
                normalText = DEFAULT_NORMAL_TEXT;
            }
            setText(normalText);
            countDownText = array.getString(R.styleable.CountDownButton_countDownText);
            if (TextUtils.isEmpty(countDownText)) {
                countDownText = DEFAULT_COUNT_DOWN_TEXT;
            }
            // Both values are read in seconds, and initCountDown multiplies them by 1000. The
            // defaults of 60 and 1 therefore become a 60,000 ms timer that ticks every 1,000 ms.
            int duration = array.getInteger(R.styleable.CountDownButton_countDownDuration, DEFAULT_DURATION);
            int interval = array.getInteger(R.styleable.CountDownButton_countDownInterval, DEFAULT_INTERVAL);
            initCountDown(duration, interval);
        } finally {
            array.recycle();
        }
    }

    private void initCountDown(int duration, int interval) {
        mCountDown = new CountDownJob(duration * 1000, interval * 1000);
    }

    public void start() {
        // Disabling the button first stops the user from restarting the timer while it runs; only
        // finishStatus turns it back on.
        setEnabled(false);
        mCountDown.start();
    }

    public void cancel(){
        mCountDown.cancel();
        finishStatus();
    }

    private class CountDownJob extends CountDownTimer {

        public CountDownJob(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is truncated to whole seconds, so a tick at 59,990 ms shows 59
            // with the default pattern. countDownText must hold exactly one integer placeholder.
            String text = String.format(countDownText, (millisUntilFinished / 1000));
            setText(text);
            setTextColor(getResources().getColor(R.color.title_2));
        }

        @Override
        public void onFinish() {
            finishStatus();
        }
    }

    /**
     * Both the natural finish and cancel end here. It restores the idle text and switches from the
     * title_2 color set during ticks back to colorPrimary.
     */
    private void finishStatus() {
        setText(normalText);
        setEnabled(true);
        setTextColor(getResources().getColor(R.color.colorPrimary));
    }
}
