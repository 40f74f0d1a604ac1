/*
 * Shows a single play/pause icon for an answer card's recording and keeps a three-value state
 * alongside it. setUp stores the path and duration and puts the view back to READY. startPlay and
 * stopPlay pass straight through to AudioControl. The icon switches to pause only when the
 * callback reports onReady, and returns to play on onEndPlay. Callers can read the state, mark the
 * card MUTE, or force the playing look through the three-argument setUp without starting audio.
 */
package com.renrilin.pyyx.widgets;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.utils.AudioControl;
import com.renrilin.widget.IconFontTextView;
import com.renrilin.widget.MyToast;

public class AnswerCardAudioPlayer extends FrameLayout {
    public enum State {
        PLAYING,
        MUTE,
        READY
    }

    private AudioControl mAudioControl;

    private IconFontTextView mTextStatus;

    private long mAudioDuration;
    private String mAudioPath;

    private int mPlayTextColorRes;
    private int mStopTextColorRes;

    /**
     * Written only by setPlayStatusView (PLAYING or READY) and muteView (MUTE). initView sets
     * READY, so the field is non-null once construction finishes.
     */
    private State mState;

    public AnswerCardAudioPlayer(Context context) {
        this(context, null);
    }

    public AnswerCardAudioPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerCardAudioPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mAudioControl = AudioControl.getInstance();
        initView(context);
    }

    private void initView(Context context) {
        // Both looks share the primary color until setPlayButtonColor supplies distinct ones.
        mPlayTextColorRes = R.color.colorPrimary;
        mStopTextColorRes = R.color.colorPrimary;
        LayoutInflater.from(context).inflate(R.layout.layout_answer_card_audio, this);
        mTextStatus = (IconFontTextView) findViewById(R.id.icon_status);
        setPlayStatusView(false);
    }

    public void setPlayButtonColor(@ColorRes int playTextColor, @ColorRes int stopTextColor) {
        mPlayTextColorRes = playTextColor;
        mStopTextColorRes = stopTextColor;
        // Recolors at once for the current state. PLAYING uses the play color, while READY and
        // MUTE both use the stop color.
        mTextStatus.setTextColor(ContextCompat.getColor(getContext(), mState == State.PLAYING ? mPlayTextColorRes : mStopTextColorRes));
    }

    public void bindPlayButtonTextSize(@DimenRes int sizeRes) {
        // getDimensionPixelOffset returns whole pixels, and COMPLEX_UNIT_PX stops TextView from
        // scaling them a second time.
        mTextStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelOffset(sizeRes));
    }

    public void setUp(String audioPath, long audioDuration) {
        reset();
        mAudioPath = audioPath;
        mAudioDuration = audioDuration;
    }

    public void setUp(String audioPath, long audioDuration, boolean isPlaying) {
        setUp(audioPath, audioDuration);
        // A false flag adds nothing, since the first setUp already reset the view to READY.
        if (isPlaying) {
            setPlayStatusView(isPlaying);
        }
    }

    public void startPlay() {
        mAudioControl.setAudioPath(mAudioPath)
                .setDuration(mAudioDuration)
                .startPlay(mAudioControlCallback);
    }

    public void stopPlay() {
        mAudioControl.stopPlay();
    }

    public void muteView() {
        setPlayStatusView(false);
        // Set after the READY look, so the icon matches READY but the state reads MUTE. A later
        // setUp, reset or onReady overwrites it.
        mState = State.MUTE;
    }

    private AudioControl.AudioControlCallback mAudioControlCallback = new AudioControl.AudioControlCallback() {
        @Override
        public void onReady() {
            setPlayStatusView(true);
        }

        @Override
        public void onError(String errMsg) {
            MyToast.showMsg(errMsg);
        }

        @Override
        public void onEndPlay() {
            reset();
        }

        @Override
        public void onPlaying(int position) {
        }
    };

    private void setPlayStatusView(boolean isPlaying) {
        if (isPlaying) {
            mState = State.PLAYING;
            mTextStatus.setText(R.string.icon_pause_circle);
            mTextStatus.setTextColor(ContextCompat.getColor(getContext(), mPlayTextColorRes));
            mTextStatus.setSelected(true);
        } else {
            mState = State.READY;
            mTextStatus.setText(R.string.icon_play_circle);
            mTextStatus.setTextColor(ContextCompat.getColor(getContext(), mStopTextColorRes));
            mTextStatus.setSelected(false);
        }
    }

    public void reset() {
        setPlayStatusView(false);
    }

    public State getCurrentState() {
        return mState;
    }
}
