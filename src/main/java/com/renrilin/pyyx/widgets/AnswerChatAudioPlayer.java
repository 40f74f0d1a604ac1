/*
 * Shows a chat voice clip with its length in seconds and a clip drawable that fills during
 * playback, inside a parent ViewGroup holding several such views. setUp tags each view with its
 * path plus its position, so playback callbacks can find whichever view now carries that tag. The
 * nested AudioPlayer keeps, in static fields, a weak reference to the player that last started and
 * that player's position. Starting a new clip first clears the old player's progress. While a clip
 * plays, a playing label follows the seconds.
 */
package com.renrilin.pyyx.widgets;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.utils.AudioControl;
import com.renrilin.widget.MyToast;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Nullable;

/**
 * 聊天时候显示的播放器
 */
public class AnswerChatAudioPlayer extends FrameLayout {

    private static final int MAX_PROGRESS = 10000;

    private ImageView mImageViewProgress;
    private TextView mTextDuration;
    private ClipDrawable mClipDrawable;

    private AudioControl mAudioControl;

    private long mAudioDuration;
    private String mAudioPath;

    private ViewGroup mParentView;
    private int mPosition;

    public AnswerChatAudioPlayer(Context context) {
        this(context, null);
    }

    public AnswerChatAudioPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerChatAudioPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mAudioControl = AudioControl.getInstance();
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_answer_chat_audio, this);
        mImageViewProgress = (ImageView) findViewById(R.id.image_progress);
        mClipDrawable = (ClipDrawable) mImageViewProgress.getDrawable();
        mTextDuration = (TextView) findViewById(R.id.text_duration);
        setOnClickListener(view -> startPlay());
    }

    public void setUp(int position, String audioPath, long audioDuration, ViewGroup parentView) {
        mPosition = position;
        resetProgress();
        // The tag is the path string followed by the position, so "voice.aac" at position 3 gives
        // "voice.aac3"; a null path becomes "null3".
        setTag(audioPath + mPosition);
        mParentView = parentView;
        mAudioPath = audioPath;
        mAudioDuration = audioDuration;
        setAudioLengthText();
    }

    @Nullable
    public String getAudioPath() {
        return mAudioPath;
    }

    public long getAudioDuration() {
        return mAudioDuration;
    }

    private void setAudioLengthText() {
        mTextDuration.setText(String.valueOf((int) Math.ceil(mAudioDuration / 1000.0)));
    }

    public void startPlay() {
        if (mAudioControl.isPlaying(mAudioPath)) {
            mAudioControl.stopPlay();
            resetProgress();
        } else {
            // Clears the fill and label of the previous player, if it is still referenced, before
            // this one takes the static slot.
            AnswerChatAudioPlayer player = AudioPlayer.getCurrentAudioPlayer();
            if (player != null) {
                player.resetProgress();
            }
            // Position and player are recorded before playback starts so onPlaying can rebuild the
            // tag it searches for.
            AudioPlayer.setPlayPosition(mPosition);
            AudioPlayer.setCurrentAudioPlayer(this);
            mAudioControl.setAudioPath(mAudioPath)
                    .setDuration(mAudioDuration)
                    .startPlay(mAudioControlCallback);
        }
    }

    private AudioControl.AudioControlCallback mAudioControlCallback = new AudioControl.AudioControlCallback() {
        @Override
        public void onReady() {
            setPlayStatusView(true);
        }

        @Override
        public void onError(String errMsg) {
            AudioPlayer.setCurrentAudioPlayer(null);
            MyToast.showMsg(errMsg);
        }

        @Override
        public void onEndPlay() {
            // Emptying the slot on end and on error means the next start finds no earlier player
            // to reset.
            AudioPlayer.setCurrentAudioPlayer(null);
            resetProgress();
        }

        @Override
        public void onPlaying(int position) {
            // Searches the parent for the view tagged with the playing path and the saved
            // position, rather than updating this instance, so the fill lands on the view now
            // showing that entry. If no view carries the tag, this instance's fill is cleared
            // instead.
            View view = mParentView.findViewWithTag(mAudioControl.getAudioPath() + AudioPlayer.getPlayPosition());
            if (view != null) {
                ((AnswerChatAudioPlayer) view).updateProgress(position);
            } else {
                resetProgress();
            }
        }
    };

    private void setPlayStatusView(boolean isPlaying) {
        // The seconds are rewritten first, so the label is appended at most once.
        setAudioLengthText();
        if (isPlaying) {
            mTextDuration.append(" 播放中");
        }
    }

    public void resetProgress() {
        mClipDrawable.setLevel(0);
        setPlayStatusView(false);
    }

    private void updateProgress(int position) {
        // For example, 5 000 ms into a 20 000 ms clip gives 0.25 × 10000 = level 2500.
        int level = (int) ((position / (float) mAudioDuration) * MAX_PROGRESS);
        mClipDrawable.setLevel(level);
    }

    static class AudioPlayer {
        /**
         * Held weakly so the static field does not keep a detached view, or its context, in
         * memory.
         */
        private static WeakReference<AnswerChatAudioPlayer> mCurrentAudioPlayer;
        private static int mPlayPosition;

        public static AnswerChatAudioPlayer getCurrentAudioPlayer() {
            if (mCurrentAudioPlayer != null) {
                return mCurrentAudioPlayer.get();
            } else {
                return null;
            }
        }

        public static void setCurrentAudioPlayer(AnswerChatAudioPlayer player) {
            if (player != null) {
                mCurrentAudioPlayer = new WeakReference<>(player);
            } else {
                mCurrentAudioPlayer = null;
            }
        }

        public static int getPlayPosition() {
            return mPlayPosition;
        }

        public static void setPlayPosition(int position) {
            mPlayPosition = position;
        }
    }
}
