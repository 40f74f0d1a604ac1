/*
 * Turns a ProgressBar into a countdown whose progress is the remaining seconds, starting at the
 * bar's max, with the remaining count drawn as centered text. After startCount, a runnable posted
 * on the view ticks once a second. Each tick lowers progress by one, reformats the text and
 * switches the fill color at set points. TimeListener gets onTimeHalf when progress reaches half
 * the max, and onTimeOut on the first tick that finds progress already at zero.
 */
package com.brivivan.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.brivivan.common.R;

/**
 * 倒计时进度按钮，按剩余进度切换进度颜色，并在中间绘制剩余时间文字
 */
public class ProgressButton extends ProgressBar {

    private Paint mPaint;
    private Rect mTextRect;
    private String mTextSeconds;
    private int mTextResId;
    private GradientDrawable mDrawable;
    private TimeListener mListener;

    /**
     * With a max of 100, progress reaches 50 (yellow, onTimeHalf) after 50 seconds, 16 (red) after
     * 84 and 0 after 100, and onTimeOut fires on the tick after that.
     */
    private Runnable mTimeRunnable = new Runnable() {
        @Override
        public void run() {
            int currentProgress = getProgress();
            if (currentProgress <= 0) {
                countFinish();
            } else {
                currentProgress--;
                updateText(currentProgress);
                // The drawable is replaced before setProgress so the new progress value is applied
                // to it.
                updateProgressColor(currentProgress);
                setProgress(currentProgress);
                if (currentProgress == getMax() / 2) {
                    countHalf();
                }
                postDelayed(this, 1000);
            }
        }
    };

    public ProgressButton(Context context) {
        super(context);
        init();
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mTextRect = new Rect();
        mDrawable = new GradientDrawable();
        mDrawable.setCornerRadius(getResources().getDimension(R.dimen.dp_4));
        initPaint();
        initView();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(getResources().getDimension(R.dimen.textsize_12));
        mPaint.setAntiAlias(true);
    }

    private void initView() {
        mTextResId = R.string.request_friend_time;
        // Runs in the constructor, so getMax() is the max already read from XML attributes or the
        // default; a later setMax does not reset the text, color or progress.
        updateProgressColor(getMax());
        updateText(getMax());
        setProgress(getMax());
    }

    private void countHalf() {
        if (mListener != null) {
            mListener.onTimeHalf();
        }
    }

    private void countFinish() {
        removeCallbacks(mTimeRunnable);
        if (mListener != null) {
            mListener.onTimeOut();
        }
    }

    private void updateText(int time) {
        // The string resource must accept the remaining seconds as one integer format argument.
        mTextSeconds = getResources().getString(mTextResId, time);
    }

    private void updateProgressColor(int currentProgress) {
        int maxTime = getMax();
        int color;
        if (currentProgress == maxTime) {
            color = ActivityCompat.getColor(getContext(), R.color.green_1);
        } else if (currentProgress == maxTime / 2) {
            color = ActivityCompat.getColor(getContext(), R.color.yellow_1);
        } else if (currentProgress == maxTime / 6) {
            color = ActivityCompat.getColor(getContext(), R.color.red_4);
        } else {
            // Between thresholds the drawable keeps its last color; the checks use exact equality
            // after integer division, so a max of 100 turns red at 16.
            return;
        }
        mDrawable.setColor(color);
        // The ProgressBar sets the level of the layer with the progress id, and the clip drawable
        // shows only that share of the fill.
        ClipDrawable clipDrawable = new ClipDrawable(mDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        Drawable[] drs = {clipDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(drs);
        layerDrawable.setDrawableByLayerId(android.R.id.progress, clipDrawable);
        setProgressDrawable(layerDrawable);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.getTextBounds(mTextSeconds, 0, mTextSeconds.length(), mTextRect);
        // Text bounds are measured from the baseline: bounds from -12 to 0 give centerY -6, so in
        // a height of 40 the baseline is at 26 and the glyphs center on 20.
        int posX = getWidth() / 2 - mTextRect.centerX();
        int posY = getHeight() / 2 - mTextRect.centerY();
        canvas.drawText(mTextSeconds, posX, posY, mPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mTimeRunnable);
    }

    public void startCount() {
        // Each call posts one more pending tick; stopCount and detaching remove them all.
        postDelayed(mTimeRunnable, 1000);
    }

    public void stopCount() {
        removeCallbacks(mTimeRunnable);
    }

    public void setText(@StringRes int resId) {
        mTextResId = resId;
    }

    public void setTimeListener(TimeListener timeListener) {
        mListener = timeListener;
    }

    public interface TimeListener {

        void onTimeHalf();

        void onTimeOut();
    }
}
