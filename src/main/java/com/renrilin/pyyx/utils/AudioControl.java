/*
 * A single shared player that handles one audio path at a time. Callers set the path and a
 * duration in milliseconds, then call startPlay. startPlay prepares a MediaPlayer asynchronously;
 * once it is prepared, the player starts together with a linear ValueAnimator that runs from 0 to
 * that duration. Progress and the end of playback are reported from the animator, not the player,
 * so onPlaying values and onEndPlay depend on the duration passed to setDuration. mPreparing and
 * mIsPlaying guard against re-entry, and stopPlay or destroy cancel the animator and release the
 * player.
 */
package com.renrilin.pyyx.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;

import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.util.StringUtils;

public class AudioControl {
    private static AudioControl INSTANCE;
    private AudioControlCallback mControlCallback;
    private MediaPlayer mPlayer;
    private boolean mIsPlaying;
    private boolean mPreparing;
    private String mAudioPath;
    private long mDuration;
    private ValueAnimator mAnimator;
    private AudioPlayListener mAudioPlayListener;

    private AudioControl() {
    }

    /**
     * Creates the shared instance on first use; destroy clears it, so the next call builds a fresh
     * one.
     */
    public static final AudioControl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AudioControl();
        }
        return INSTANCE;
    }

    public String getAudioPath() {
        return mAudioPath;
    }

    public AudioControl setAudioPath(String path) {
        mAudioPath = path;
        return this;
    }

    public AudioControl setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    /**
     * Any previous player is released before a new one is built, so at most one MediaPlayer is
     * held.
     */
    private void startPlay() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setOnPreparedListener((player) -> {
                if (mControlCallback != null) {
                    mControlCallback.onReady();
                }
                if (mAudioPlayListener != null) {
                    mAudioPlayListener.onStartPlay(mAudioPath);
                }
                mAnimator.start();
                mPreparing = false;
                mIsPlaying = true;
                mPlayer.start();
            });
            // Returning true marks the error as handled, so MediaPlayer does not go on to call its
            // completion listener.
            mPlayer.setOnErrorListener((player, what, extra) -> {
                mPreparing = false;
                if (mControlCallback != null) {
                    mControlCallback.onError(String.format("OnErrorListener what:%d extra:%d", what, extra));
                }
                return true;
            });
            mPlayer.setLooping(false);
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setDataSource(ApplicationHelper.getContext(), Uri.parse(mAudioPath));
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            mPreparing = false;
            if (mControlCallback != null) {
                mControlCallback.onError(e.toString());
            }
        }
    }

    public void startPlay(AudioControlCallback callback) {
        // A call made while preparing is ignored, even if it passes a new callback. A call made
        // while playing first runs stopPlay. The animator cancel inside stopPlay fires
        // onAnimationEnd, so the old callback receives onEndPlay before mControlCallback is
        // replaced below.
        if (mPreparing) {
            return;
        }
        if (mIsPlaying) {
            stopPlay();
        }
        mControlCallback = callback;
        // An empty path reports an error and leaves the current player state untouched.
        if (StringUtils.isEmpty(mAudioPath)) {
            if (mControlCallback != null) {
                mControlCallback.onError("音频不存在");
            }
            return;
        }
        mPreparing = true;
        // A new animator is built on each start so that it picks up the latest mDuration; for
        // example, setDuration(3000) yields progress values from 0 to 3000 over three seconds.
        initAnimator();
        startPlay();
    }

    public void stopPlay() {
        cancelPlay();
        if (mPlayer != null) {
            // release also ends playback; stop would throw on a player that failed or is still preparing.
            mPlayer.release();
            mPlayer = null;
        }
        mIsPlaying = false;
        mPreparing = false;
    }

    public void destroy() {
        stopPlay();
        INSTANCE = null;
    }

    public boolean isPlaying(String paths) {
        // Returns true only for the path currently set and only while playing; TextUtils.equals
        // treats two nulls as equal.
        return mIsPlaying && TextUtils.equals(mAudioPath, paths);
    }

    private void cancelPlay() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
    }

    private void initAnimator() {
        mAnimator = ValueAnimator.ofInt(0, (int) mDuration);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setDuration(mDuration);
        mAnimator.addUpdateListener(mAnimatorUpdateListener);
        mAnimator.addListener(mAnimatorListener);
    }

    private void endPlay() {
        if (mControlCallback != null) {
            mControlCallback.onEndPlay();
        }
        mIsPlaying = false;
        mPreparing = false;
    }

    public void setAudioPlayListener(AudioPlayListener audioPlayListener) {
        mAudioPlayListener = audioPlayListener;
    }

    /**
     * ValueAnimator calls onAnimationEnd after a natural end and after cancel, so stopPlay and
     * destroy also deliver onEndPlay to both listeners.
     */
    private Animator.AnimatorListener mAnimatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            endPlay();
            if (mAudioPlayListener != null) {
                mAudioPlayListener.onEndPlay(mAudioPath);
            }
        }
    };

    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int value = (Integer) animation.getAnimatedValue();
            if (mControlCallback != null) {
                mControlCallback.onPlaying(value);
            }
        }
    };


    public interface AudioControlCallback {
        void onPlaying(int progress);

        void onEndPlay();

        void onReady();

        void onError(String error);
    }

    public interface AudioPlayListener {
        void onStartPlay(String audioPath);

        void onEndPlay(String audioPath);
    }
}
