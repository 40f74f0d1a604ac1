/*
 * Draws a rounded button that runs a three-second fill after startAnimation, then returns to
 * normal and re-enables itself. A Handler ticks every 30 ms, adding one to the progress and taking
 * 30 from the remaining time. onDraw paints a background, a progress gradient or a disabled fill
 * according to the current state, and then draws the text on top. setProgressDisable stops the
 * ticks and keeps the disabled look until startAnimation changes the state.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renrilin.pyyx.R;

/**
 * Description 基于竖直进度条
 */
public class VerticalProgressButton extends TextView {
    private LinearGradient mLinearGradient;
    private Paint mPaintProgress;
    private Paint mPaintBackground;
    private Context mContext;

    private RectF mProgressBounds;
    private RectF mBackgroundBounds;

    private int mBackgroundColor;
    private int mProgressColor;
    private int mDisableColor;
    /**
     * Counts ticks since startAnimation; 100 ticks bring it to mMaxProgress.
     */
    private float mProgress;
    private float mRadius;
    private float mProgressPercent;//progress / maxProgress
    /**
     * Milliseconds left in the run. The Handler checks for exactly 0, which is reached because
     * 3000 is a multiple of the 30 ms step.
     */
    private int mTimeLeft = 3000;
    /**
     * Holds one of the STATE_ constants, which selects what onDraw paints under the text.
     */
    private int mState;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_PROGRESS = 1;
    private static final int STATE_DISABLE = 2;

    private float mMaxProgress = 100;

    private boolean mIsProgressStart = false;

    public VerticalProgressButton(Context context) {
        this(context, null);
    }

    public VerticalProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initAttrs(mContext, attrs);
        init();
    }

    public VerticalProgressButton(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttrs(mContext, attrs);
        init();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerticalProgressButton);
        // Attributes are read by position in the styleable array: 4 is the progress and 3 the
        // corner radius. Positions 0 to 2 are the background, progress and disabled colors, each
        // falling back to a color resource.
        mProgress = ta.getFloat(4, 0);
        mRadius = ta.getDimensionPixelOffset(3, 0);
        if (Build.VERSION.SDK_INT < 21) {
            // Below API 21 the corner radius is halved.
            mRadius = mRadius / 2;
        }
        mBackgroundColor = ta.getColor(0, ContextCompat.getColor(mContext, R.color.green_1));
        mProgressColor = ta.getColor(1, ContextCompat.getColor(mContext, R.color.green_4));
        mDisableColor = ta.getColor(2, ContextCompat.getColor(mContext, R.color.black_4));
        ta.recycle();
    }

    private void init() {
        mPaintBackground = new Paint();
        mPaintBackground.setAntiAlias(true);
        mPaintBackground.setStyle(Paint.Style.FILL);
        mPaintBackground.setDither(true);

        mPaintProgress = new Paint();
        mPaintProgress.setAntiAlias(true);
        mPaintProgress.setStyle(Paint.Style.FILL);
        mPaintProgress.setDither(true);

        invalidate();
    }

    public void startAnimation() {
        mState = STATE_PROGRESS;
        // The button stays disabled until the run completes.
        this.setEnabled(false);
        mIsProgressStart = true;
        // The first tick is sent at once; each later tick schedules the next one 30 ms after it.
        mHandler.sendEmptyMessage(REFRESH);
    }

    public void setProgressDisable() {
        mState = STATE_DISABLE;
        this.setEnabled(false);
        // Pending ticks are dropped, but mIsProgressStart and the time left keep their values.
        mHandler.removeMessages(REFRESH);
        invalidate();
    }

    private void resetParams() {
        // Restores the starting values, so the next run again lasts 3000 ms and starts from
        // progress 0.
        mState = STATE_NORMAL;
        mProgress = 0;
        mTimeLeft = 3000;
    }

    private void refreshProgress() {
        mProgress++;
        invalidate();
    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH: {
                    // Trace: 3000 / 30 gives 100 ticks, after which progress is 100 and the time
                    // left is 0. The next message resets the button, redraws it in the normal
                    // state and enables it.
                    if (mTimeLeft == 0) {
                        mIsProgressStart = false;
                        mHandler.removeMessages(REFRESH);
                        resetParams();
                        invalidate();
                        VerticalProgressButton.this.setEnabled(true);
                        break;
                    }
                    // A tick that arrives while mIsProgressStart is false draws nothing and
                    // schedules no further tick.
                    if (mIsProgressStart) {
                        refreshProgress();
                        mTimeLeft -= 30;
                        mHandler.sendEmptyMessageDelayed(REFRESH, 30);
                    }
                }
                default:
                    super.handleMessage(msg);
            }
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        switch (mState) {
            case STATE_NORMAL: {
                drawBackground(canvas, mBackgroundColor);
                break;
            }
            case STATE_PROGRESS: {
                drawProgress(canvas);
                break;
            }
            case STATE_DISABLE: {
                drawDisableBackground(canvas);
                break;
            }
        }
        // The shape is painted before the text so the label stays visible over it.
        super.onDraw(canvas);
    }


    private void drawBackground(Canvas canvas, int color) {
        // The bounds cover the whole measured view, so the rounded shape fills the button.
        mBackgroundBounds = new RectF();
        mBackgroundBounds.left = 0;
        mBackgroundBounds.top = 0;
        mBackgroundBounds.right = getMeasuredWidth();
        mBackgroundBounds.bottom = getMeasuredHeight();
        mPaintBackground.setColor(color);
        canvas.drawRoundRect(mBackgroundBounds, mRadius, mRadius, mPaintBackground);
    }

    private void drawDisableBackground(Canvas canvas) {
        drawBackground(canvas, mDisableColor);
    }

    private void drawProgress(Canvas canvas) {
        mProgressBounds = new RectF();
        mProgressBounds.left = 0;
        mProgressBounds.top = 0;
        mProgressBounds.right = getMeasuredWidth();
        mProgressBounds.bottom = getMeasuredHeight();
        // Fraction done: progress 30 of 100 gives 0.3.
        mProgressPercent = mProgress / (0f + mMaxProgress);
        // The gradient runs from bottom to top with a hard edge at the fraction. Clamping paints
        // the part below it in the background color and the part above the edge in the progress
        // color. At 0.3 the bottom 30% is background and the top 69% is the progress color, with a
        // 1% blend band between.
        mLinearGradient = new LinearGradient(0, getMeasuredHeight(), 0, 0,
                new int[]{mBackgroundColor, mProgressColor},
                new float[]{mProgressPercent, mProgressPercent + 0.01f},
                Shader.TileMode.CLAMP);
        mPaintProgress.setColor(mBackgroundColor);
        // The shader overrides the solid color for the fill.
        mPaintProgress.setShader(mLinearGradient);
        canvas.drawRoundRect(mProgressBounds, mRadius, mRadius, mPaintProgress);
    }

    private static final int REFRESH = 1;
}
