/*
 * Shows a recorded voice answer as a tappable bar whose width grows with the recording's length
 * and whose clip drawable fills as playback advances. setUp stores the path and duration, clears
 * the fill, writes the length in whole seconds and resizes the bar. A tap toggles playback through
 * AudioControl: if isPlaying reports this path it stops, otherwise it shows the pause icon and
 * starts playback with a callback. The callback moves the fill on each onPlaying position, clears
 * fill and icon on onEndPlay, and shows errors as a toast.
 */
package com.renrilin.pyyx.widgets;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.utils.AudioControl;
import com.renrilin.widget.MyToast;
import com.brivivan.common.drawable.IconFontDrawable;
import com.brivivan.common.drawable.IconFontDrawableFactory;

import org.jetbrains.annotations.Nullable;

/**
 * 回答问题时的语音留言播放器
 */
public class AnswerAudioPlayer extends FrameLayout {
    /**
     * Durations are in milliseconds, and 60 000 ms is where the bar stops growing.
     */
    private static final int MAX_AUDIO_LENGTH = 60 * 1000;
    /**
     * Matches the top of the ClipDrawable level range, 0 to 10000, where level 10000 shows the
     * whole image.
     */
    private static final int MAX_PROGRESS = 10000;
    private static final int MAX_WIDTH = DisplayHelper.dp2px(114);
    private static final int MIN_WIDTH = DisplayHelper.dp2px(55);


    private ImageView mImageViewProgress;
    private TextView mTextDuration;
    private ClipDrawable mClipDrawable;

    private AudioControl mAudioControl;

    public AnswerAudioPlayer(Context context) {
        this(context, null);
    }

    public AnswerAudioPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerAudioPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mAudioControl = AudioControl.getInstance();
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_answer_audio, this);
        mImageViewProgress = (ImageView) findViewById(R.id.image_progress);
        // The layout's progress image must hold a ClipDrawable, or this cast throws
        // ClassCastException.
        mClipDrawable = (ClipDrawable) mImageViewProgress.getDrawable();
        mTextDuration = (TextView) findViewById(R.id.text_duration);
        bindPlayIcon(false);
        setOnClickListener(view -> startPlay());
    }

    private void bindPlayIcon(boolean isPlaying) {
        IconFontDrawable drawable = IconFontDrawableFactory.createIconFontDrawable(
                getContext(),
                isPlaying ? R.string.icon_pause : R.string.icon_play,
                R.dimen.dp_14,
                R.color.white_1,
                R.dimen.dp_14
        );
        mTextDuration.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    private long mAudioDuration;
    private String mAudioPath;

    public void setUp(String audioPath, long audioDuration) {
        resetProgerss();
        mAudioPath = audioPath;
        mAudioDuration = audioDuration;
        setAudioLengthText();
        adjustWidth();
    }

    public void clear() {
        setUp(null, 0);
    }

    @Nullable
    public String getAudioPath() {
        return mAudioPath;
    }

    public long getAudioDuration() {
        return mAudioDuration;
    }

    private void adjustWidth() {
        // Writes straight into the existing layout params without requesting a layout, so the new
        // width takes effect on the next layout pass.
        mImageViewProgress.getLayoutParams().width = getWidthViaAudioDurtion();
    }

    private int getWidthViaAudioDurtion() {
        // Anything over 60 s gets the full width. Below that the width is linear: 30 000 ms gives
        // 30 000 / 60 000 = 0.5, so MIN_WIDTH plus half of (MAX_WIDTH − MIN_WIDTH), and 0 ms gives
        // MIN_WIDTH.
        if (mAudioDuration > MAX_AUDIO_LENGTH) {
            return MAX_WIDTH;
        }
        return MIN_WIDTH + (int) (mAudioDuration / (float) MAX_AUDIO_LENGTH * (MAX_WIDTH - MIN_WIDTH));
    }

    private void setAudioLengthText() {
        // Rounds up to whole seconds, so 1 500 ms shows "2" and 0 ms shows "0".
        mTextDuration.setText(String.valueOf((int) Math.ceil(mAudioDuration / 1000.0)));
    }

    public void startPlay() {
        // A second tap while this path is playing stops it and restores the play icon here.
        // Otherwise the pause icon is shown before playback is requested, without waiting for
        // onReady.
        if (mAudioControl.isPlaying(mAudioPath)) {
            mAudioControl.stopPlay();
            bindPlayIcon(false);
        } else {
            bindPlayIcon(true);
            mAudioControl.setAudioPath(mAudioPath)
                    .setDuration(mAudioDuration)
                    .startPlay(mAudioControlCallback);
        }
    }

    private AudioControl.AudioControlCallback mAudioControlCallback = new AudioControl.AudioControlCallback() {
        @Override
        public void onReady() {

        }

        @Override
        public void onError(String errMsg) {
            MyToast.showMsg(errMsg);
        }

        @Override
        public void onEndPlay() {
            resetProgerss();
        }

        @Override
        public void onPlaying(int position) {
            updateProress(position);
        }
    };

    public void resetProgerss() {
        // Level 0 clips the progress image away entirely, and the icon goes back to play.
        mClipDrawable.setLevel(0);
        bindPlayIcon(false);
    }

    private void updateProress(int position) {
        // Maps the position onto the ClipDrawable scale, with both values taken as milliseconds.
        // For example, 15 000 ms into a 60 000 ms clip gives 0.25 × 10000 = level 2500, a quarter
        // filled.
        int level = (int) ((position / (float) mAudioDuration) * MAX_PROGRESS);
        mClipDrawable.setLevel(level);
    }
}
