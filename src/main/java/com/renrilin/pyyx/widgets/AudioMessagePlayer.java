/*
 * Plays a chat audio message carried by an IMMessage, in a sent or received style picked from a
 * layout attribute at construction. setUp reads the duration from the message's AudioAttachment,
 * tags the view with the file path and shows the rounded-up length. A tap toggles playback through
 * AudioControl. The callback starts the voice animation on onReady. On each position and at the
 * end, it updates or resets the container view now tagged with the playing path, falling back to
 * this view.
 */
package com.renrilin.pyyx.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ClipDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.utils.AudioControl;
import com.renrilin.widget.MyToast;

/**
 * 语音留言播放器
 */
public class AudioMessagePlayer extends FrameLayout {
    private static final int MAX_AUDIO_LENGTH = 60 * 1000;
    /**
     * Top of the ClipDrawable level range, 0 to 10000.
     */
    private static final int MAX_PROGRESS = 10000;
    private static final int MAX_WIDTH = DisplayHelper.dp2px(100);
    private static final int MIN_WIDTH = DisplayHelper.dp2px(45);

    public enum Type {
        SEND, RECEIVE;
    }

    private ImageView mImageViewProgress;
    private TextView mTextAudioLength;
    private ImageView mImageVoice;
    private ClipDrawable mClipDrawable;
    private View mRedPoint;

    private IMMessage mAudioMessage;
    private long mAudioDuration;
    private Type mType;

    private AudioControl mAudioControl;

    private ViewGroup mContainerGroup;

    public AudioMessagePlayer(Context context) {
        this(context, null);
    }

    public AudioMessagePlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioMessagePlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mAudioControl = AudioControl.getInstance();
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioMessagePlayer);
        // The attribute's integer indexes Type: 0 or absent gives SEND, 1 gives RECEIVE, and any
        // other value throws ArrayIndexOutOfBoundsException.
        mType = Type.values()[typedArray.getInt(0, 0)];

        // Both layouts must supply every id looked up below.
        LayoutInflater.from(context).inflate(mType == Type.SEND ? R.layout.layout_audio_player_send : R.layout.layout_audio_player_receive, this);
        mImageVoice = (ImageView) findViewById(R.id.image_voice);
        mRedPoint = findViewById(R.id.icon_error);
        mImageViewProgress = (ImageView) findViewById(R.id.image_progress);
        mClipDrawable = (ClipDrawable) mImageViewProgress.getDrawable();
        mTextAudioLength = (TextView) findViewById(R.id.text_audio_length);

        setOnClickListener(view -> startPlay());
        // Requires the layout to give image_voice an AnimationDrawable background, because the
        // stop branch casts it.
        setPlayStatusView(false);
    }

    public void setUp(IMMessage message, ViewGroup containerGroup) {
        mAudioMessage = message;
        resetProgress();
        // Tagging by file path lets callbacks find the view showing that file even after this
        // instance is set up with another message. It must follow the assignment of mAudioMessage,
        // which getAudioPath reads.
        setTag(getAudioPath());
        mContainerGroup = containerGroup;
        // With no attachment, mAudioDuration keeps whatever value it held before.
        if (message.getAttachment() != null) {
            mAudioDuration = ((AudioAttachment) message.getAttachment()).getDuration();
        }
        setAudioLengthText();
    }

    public void setRedpointVisibility(int visibility) {
        mRedPoint.setVisibility(visibility);
    }

    private void setAudioLengthText() {
        if (mType == Type.SEND) {
            mTextAudioLength.setTextColor(ContextCompat.getColor(getContext(), R.color.white_1));
        } else {
            mTextAudioLength.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSubTitle));
        }

        // Seconds round up, so 1 200 ms gives 2, which the string resource formats.
        mTextAudioLength.setText(getContext().getString(R.string.audio_message_length,
                (int) Math.ceil(mAudioDuration / 1000.0)));
    }

    private void adjustWidth() {
        mImageViewProgress.getLayoutParams().width = getWidthViaAudioDurtion();
    }

    private int getWidthViaAudioDurtion() {
        // Over 60 s gets full width. Below that it is linear, so 15 000 ms adds a quarter of
        // (MAX_WIDTH − MIN_WIDTH) to MIN_WIDTH.
        if (mAudioDuration > MAX_AUDIO_LENGTH) {
            return MAX_WIDTH;
        }
        return MIN_WIDTH + (int) (mAudioDuration / (float) MAX_AUDIO_LENGTH * (MAX_WIDTH - MIN_WIDTH));
    }

    public void startPlay() {
        // Path and duration are read fresh from the attachment, so a missing attachment passes a
        // null path and a 0 duration.
        if (mAudioControl.isPlaying(getAudioPath())) {
            mAudioControl.stopPlay();
        } else {
            mAudioControl.setAudioPath(getAudioPath())
                    .setDuration(getAudioDuration())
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
            MyToast.showMsg(errMsg);
        }

        @Override
        public void onEndPlay() {
            // After rebinding, the view tagged with the playing path may not be this one, so the
            // reset goes to whichever view shows that file now.
            AudioMessagePlayer player = (AudioMessagePlayer) mContainerGroup.findViewWithTag(mAudioControl.getAudioPath());
            if (player != null) {
                player.resetProgress();
            } else {
                resetProgress();
            }
        }

        @Override
        public void onPlaying(int position) {
            AudioMessagePlayer player = (AudioMessagePlayer) mContainerGroup.findViewWithTag(mAudioControl.getAudioPath());
            if (player != null) {
                player.updateProgress(position);
            } else {
                resetProgress();
            }
        }
    };

    private long getAudioDuration() {
        AudioAttachment audioAttachment = (AudioAttachment) mAudioMessage.getAttachment();
        return audioAttachment == null ? 0 : audioAttachment.getDuration();
    }

    private String getAudioPath() {
        AudioAttachment audioAttachment = (AudioAttachment) mAudioMessage.getAttachment();
        return audioAttachment == null ? null : audioAttachment.getPath();
    }

    private void setPlayStatusView(boolean isPlaying) {
        if (isPlaying) {
            if (mType == Type.SEND) {
                // White frames for sent bubbles and gray for received ones. The new background
                // replaces the old one before the animation starts.
                mImageVoice.setBackgroundResource(R.drawable.chat_audio_play_white);
            } else {
                mImageVoice.setBackgroundResource(R.drawable.chat_audio_play_gray);
            }
            AnimationDrawable drawable = (AnimationDrawable) mImageVoice.getBackground();
            drawable.start();
        } else {
            AnimationDrawable drawable = (AnimationDrawable) mImageVoice.getBackground();
            // Stopping and then selecting frame 0 leaves the still first frame showing, rather
            // than wherever the animation halted.
            drawable.stop();
            drawable.selectDrawable(0);
        }
        mImageVoice.setVisibility(VISIBLE);
    }

    public void resetProgress() {
        mClipDrawable.setLevel(0);
        setPlayStatusView(false);
    }

    private void updateProgress(int position) {
        int level = (int) ((position / (float) mAudioDuration) * MAX_PROGRESS);
        // Runs on every position update, so a view found by tag starts its animation even if it
        // missed onReady. For example, 30 000 ms into 60 000 ms gives level 5000.
        setPlayStatusView(true);
        mClipDrawable.setLevel(level);
    }
}
