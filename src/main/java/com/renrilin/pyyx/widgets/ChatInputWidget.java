/*
 * Chat input bar that switches among the soft keyboard, an emoji panel and a voice recorder panel,
 * and hands text, audio, photo requests and layout changes to a ChatInputCallback.
 * SoftKeyboardHelper reports keyboard changes to onShowKeyboard and onHideKeyboard. When a panel
 * is asked for while the keyboard is up, a flag is set and the keyboard is collapsed, and
 * onHideKeyboard opens the panel afterwards. RecorderWidget gestures drive a lazily built
 * AudioRecorder, whose IAudioRecordCallback methods here check length and permission and send the
 * file. setup must run before any call that checks the keyboard, and the recorder exists only
 * after the record icon has been tapped.
 */
package com.renrilin.pyyx.widgets;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.karumi.dexter.MultiplePermissionsReport;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.renrilin.common.PyyxLog;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.common.helper.SoftKeyboardHelper;
import com.renrilin.common.permission.PermissionManager;
import com.renrilin.pyyx.utils.PermissionUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.user.helper.PermissionHelperKt;
import com.renrilin.pyyx.user.helper.StatisticsHelper;
import com.renrilin.pyyx.user.statistics.StatisticsConstant;
import com.renrilin.pyyx.utils.AudioControl;
import com.renrilin.util.KeyboardUtils;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import com.renrilin.widget.IconFontTextView;
import com.renrilin.widget.MyToast;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;

import widget.RecorderWidget;

public class ChatInputWidget extends FrameLayout implements SoftKeyboardHelper.ShowKeyboardListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener, View.OnClickListener, IAudioRecordCallback {
    private static final String TAG = ChatInputWidget.class.getSimpleName();

    /**
     * Compared in milliseconds in onRecordSuccess: 1 becomes 1000, so a 999 ms clip is rejected.
     */
    private static final int MIN_AUDIO_RECORD_TIME_SECOND = 1;//限制最短录音时间，单位秒
    /**
     * Both RecorderWidget and AudioRecorder receive this in milliseconds, 60 * 1000 = 60000.
     */
    private static final int MAX_AUDIO_RECORD_TIME_SECOND = 60;//最大录音时间
    IconFontTextView mIconRecord;
    IconFontTextView mIconEmoji;
    IconFontTextView mIconPhoto;
    EmojiconEditText mEmojiconEditText;
    LinearLayout mLayoutInput;
    FrameLayout mLayoutEmoji;
    RecorderWidget mRecorderWidget;
    TextView mButtonSend;
    /**
     * Deferred-panel flags, set just before the keyboard is collapsed and read once in
     * onHideKeyboard. Each setter raises one flag and clears the other, so at most one panel
     * opens. As the code stands, the second flag reopens the voice recorder panel.
     */
    private boolean mShowEmojiAfterKeyboardHidden;
    private boolean mShowAvatarLayoutAfterKeyboardHidden;
    private SoftKeyboardHelper mSoftKeyboardHelper;

    /**
     * Must be called before the widget handles a tap or a keyboard change, because showLayoutEmoji
     * and showLayoutRecord read mSoftKeyboardHelper. commitAllowingStateLoss lets the fragment add
     * go through even after the host state has been saved.
     */
    public void setup(FragmentManager fragmentManager, View contentView) {
        mSoftKeyboardHelper = new SoftKeyboardHelper(contentView, this);
        fragmentManager.beginTransaction().add(R.id.emoji_container, EmojiconsFragment.newInstance(false)).commitAllowingStateLoss();
    }

    public ChatInputWidget(Context context) {
        this(context, null);
    }

    public ChatInputWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Adds 10 dp of left padding to the input row once the record icon is gone.
     */
    public void hideRecorderButton() {
        mIconRecord.setVisibility(GONE);
        mLayoutInput.setPadding(DisplayHelper.dp2px(10), 0, 0, 0);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_chat_input, this, true);
        // Views are looked up only outside the layout editor, so in edit mode every view field
        // stays null.
        if (!isInEditMode()) {
            mIconRecord = (IconFontTextView) findViewById(R.id.icon_record);
            mIconEmoji = (IconFontTextView) findViewById(R.id.icon_emoji);
            mIconPhoto = (IconFontTextView) findViewById(R.id.icon_photo);
            mEmojiconEditText = (EmojiconEditText) findViewById(R.id.edit_comment);
            mLayoutInput = (LinearLayout) findViewById(R.id.layout_input);
            mLayoutEmoji = (FrameLayout) findViewById(R.id.emoji_container);
            mRecorderWidget = (RecorderWidget) findViewById(R.id.recorder_widget);
            mButtonSend = (TextView) findViewById(R.id.button_send);
            mIconEmoji.setOnClickListener(this);
            mIconPhoto.setOnClickListener(this);
            mIconRecord.setOnClickListener(this);
            mButtonSend.setOnClickListener(this);
            // Consumes every editor action, but sends only for IME_ACTION_SEND with non-empty
            // text.
            mEmojiconEditText.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEND && StringUtils.isNotEmpty(v.getText())) {
                    send();
                }
                return true;
            });
            // 1000l is a long literal, so the product is computed as a long: 60000.
            mRecorderWidget.setMaxRecordDuration(MAX_AUDIO_RECORD_TIME_SECOND * 1000l);
            mRecorderWidget.setRecordCallback(new RecorderWidget.RecordCallback() {
                @Override
                public void startRecord() {
                    // Stops any playing audio before recording starts. Hides the text row until
                    // completeRecord or cancelRecord shows it again.
                    AudioControl.getInstance().stopPlay();
                    mLayoutInput.setVisibility(GONE);
                    mAudioRecorder.startRecord();
                }

                @Override
                public void completeRecord(long time) {
                    PyyxLog.d(TAG, "completeRecord: " + time);
                    mLayoutInput.setVisibility(VISIBLE);
                    // Passing false here versus true in cancelRecord is the only difference
                    // between finishing and cancelling a clip.
                    mAudioRecorder.completeRecord(false);
                }

                @Override
                public void cancelRecord() {
                    mLayoutInput.setVisibility(VISIBLE);
                    mAudioRecorder.completeRecord(true);
                }
            });
        }
    }

    /**
     * Created on the first tap of the record icon by initAudioRecord, and used by the
     * RecorderWidget callbacks set in init.
     */
    private AudioRecorder mAudioRecorder;

    /**
     * Set on the first start or success and never cleared. onRecordFail reads it to tell a failed
     * recording apart from one that never started.
     */
    private boolean isSuccessPlay;

    @Override
    public void onRecordReady() {
        PyyxLog.d(TAG, "onRecordReady: ");
    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        isSuccessPlay = true;
        PyyxLog.d(TAG, "onRecordStart: ");
        // Asks about the friend relation only while the recorder panel is not on screen.
        if (mChatInputCallback != null && !isLayoutRecordVisiable()) {
            mChatInputCallback.checkFriendRelation();
        }
    }

    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
        PyyxLog.d(TAG, "onRecordSuccess: ");
        isSuccessPlay = true;
        // Example: audioLength 800 is below 1 * 1000, so the too-short toast shows and no message
        // is sent.
        if (audioLength < MIN_AUDIO_RECORD_TIME_SECOND * 1000) {
            MyToast.showMsg(R.string.audio_message_length_too_short);
            return;
        }
        if (mChatInputCallback != null) {
            mChatInputCallback.sendChatAudioMessage(audioFile, audioLength);
        }
    }

    @Override
    public void onRecordFail() {
        PyyxLog.d(TAG, "onRecordFail: ");
        // On Android M and later, or once recording has started before, a failure is shown as too
        // short. Before M with no prior start, it is treated as a denied permission.
        if (isSuccessPlay || PermissionUtils.isAndroidM()) {
            MyToast.showMsg(R.string.audio_message_length_too_short);
        } else {
            showPermissionDeniedDialog();
        }
    }

    @Override
    public void onRecordCancel() {
        PyyxLog.d(TAG, "onRecordCancel: ");
    }

    @Override
    public void onRecordReachedMaxTime(int i) {
        PyyxLog.d(TAG, "onRecordReachedMaxTime: " + i);
    }

    private void initAudioRecord() {
        // Built once and reused, with this widget as the recorder's callback target.
        if (mAudioRecorder == null) {
            mAudioRecorder = new AudioRecorder(getContext(), RecordType.AAC, MAX_AUDIO_RECORD_TIME_SECOND * 1000, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_record:
                // The record icon toggles: with the recorder panel shown, opening the keyboard
                // makes onShowKeyboard hide it.
                if (mRecorderWidget.getVisibility() == VISIBLE) {
                    KeyboardUtils.showSoftInput(mEmojiconEditText);
                } else {
                    preparedRecordAudio();
                }
                break;
            case R.id.icon_emoji:
                // The emoji icon toggles the same way: a visible emoji panel gives way to the
                // keyboard.
                if (mLayoutEmoji.getVisibility() == GONE) {
                    showLayoutEmoji();
                } else {
                    KeyboardUtils.showSoftInput(mEmojiconEditText);
                }
                break;
            case R.id.icon_photo:
                if (mChatInputCallback != null) {
                    mChatInputCallback.showChoosePhotoDialog();
                }
                break;
            case R.id.button_send:
                if (StringUtils.isNotEmpty(mEmojiconEditText.getText())) {
                    send();
                }
                break;
        }
    }

    /**
     * The callback receives the EditText itself, so it reads the text before it is cleared here.
     * With no callback set, nothing is cleared or tracked.
     */
    private void send() {
        if (mChatInputCallback != null) {
            mChatInputCallback.sendChatTextMessage(mEmojiconEditText);
            mEmojiconEditText.setText("");
            StatisticsHelper.umengTrackWithUserId(StatisticsConstant.UmengEvent.MESSAGE_SEND);
        }
    }

    private void preparedRecordAudio() {
        initAudioRecord();
        checkRecordAudioPermission();
    }

    private void checkRecordAudioPermission() {
        // From M on, both permissions are requested and the result goes to
        // mAudioPermissionListener. Before M, a recording is started and at once cancelled, and
        // any start or failure reaches onRecordStart or onRecordFail.
        if (PermissionUtils.isAndroidM()) {
            PermissionManager.requestMultiplePermissions((Activity) getContext(), mAudioPermissionListener,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO);
        } else {
            mAudioRecorder.startRecord();
            mAudioRecorder.completeRecord(true);
        }
    }

    private PermissionManager.PermissionsListenerAdapter mAudioPermissionListener = new PermissionManager.PermissionsListenerAdapter() {
        @Override
        public void onPermissionsChecked(MultiplePermissionsReport report) {
            super.onPermissionsChecked(report);
            // When all permissions are granted, it continues as onRecordStart does, asking about
            // the friend relation while the recorder panel is hidden. Any denial shows the denial
            // dialog.
            if (report.areAllPermissionsGranted()) {
                if (mChatInputCallback != null && !isLayoutRecordVisiable()) {
                    mChatInputCallback.checkFriendRelation();
                }
            } else {
                showPermissionDeniedDialog();
            }
        }
    };

    private void showPermissionDeniedDialog() {
        PermissionHelperKt.showPermissionDeniedDialog(getContext(), R.string.audio_and_storage_permission_denied, R.string.please_grant_audio_permission);
    }

    private void showLayoutEmoji() {
        // With the keyboard up, the panel is deferred to onHideKeyboard and the keyboard is
        // collapsed. Otherwise the emoji panel shows now and the recorder panel closes, which also
        // resets the record icon. The layout callback fires in both cases.
        if (mSoftKeyboardHelper.isShowKeyboard()) {
            mShowEmojiAfterKeyboardHidden = true;
            mShowAvatarLayoutAfterKeyboardHidden = false;
            hideSoftKeyboard();
        } else {
            mLayoutEmoji.setVisibility(VISIBLE);
            showLayoutRecord(false);
        }
        if (mChatInputCallback != null) {
            mChatInputCallback.onChatInputLayoutChanged();
        }
    }

    /**
     * true shows the keyboard glyph in the primary color, matching onClick, where the next tap
     * returns to typing. false restores the sound glyph.
     */
    private void setIconRecord(boolean isShowKeyboard) {
        if (isShowKeyboard) {
            mIconRecord.setText(R.string.icon_keyboard);
            mIconRecord.setTextColor(ContextCompat.getColor(mIconRecord.getContext(), R.color.colorPrimary));
        } else {
            mIconRecord.setText(R.string.icon_sound);
            mIconRecord.setTextColor(ContextCompat.getColor(mIconRecord.getContext(), R.color.colorSubTitle));
        }
    }

    /**
     * Showing the panel while the keyboard is up is deferred to onHideKeyboard, which calls back
     * here. Hiding always resets the icon. Every call notifies onChatInputLayoutChanged, including
     * the deferred one.
     */
    public void showLayoutRecord(boolean visiable) {
        if (visiable) {
            if (mSoftKeyboardHelper.isShowKeyboard()) {
                mShowAvatarLayoutAfterKeyboardHidden = true;
                mShowEmojiAfterKeyboardHidden = false;
                hideSoftKeyboard();
            } else {
                mLayoutEmoji.setVisibility(GONE);
                mRecorderWidget.setVisibility(VISIBLE);
                setIconRecord(true);
            }
        } else {
            mRecorderWidget.setVisibility(GONE);
            setIconRecord(false);
        }
        if (mChatInputCallback != null) {
            mChatInputCallback.onChatInputLayoutChanged();
        }
    }

    private void hideSoftKeyboard() {
        KeyboardUtils.collapseSoftInput(mEmojiconEditText);
    }

    @Override
    public void onShowKeyboard(int keyboardHeight) {
        setLayoutEmojiVisibility(GONE);
        showLayoutRecord(false);
    }

    @Override
    public void onHideKeyboard() {
        // Each flag is cleared before it acts, so a later hide event does not reopen the panel.
        if (mShowAvatarLayoutAfterKeyboardHidden) {
            mShowAvatarLayoutAfterKeyboardHidden = false;
            showLayoutRecord(true);
        }
        if (mShowEmojiAfterKeyboardHidden) {
            mShowEmojiAfterKeyboardHidden = false;
            setLayoutEmojiVisibility(VISIBLE);
        }
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(mEmojiconEditText);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(mEmojiconEditText, emojicon);
    }

    /**
     * isShown is true only when this panel and all its ancestors are visible and attached, unlike
     * a plain visibility check.
     */
    public boolean isLayoutEmojiVisiable() {
        return mLayoutEmoji.isShown();
    }

    public boolean isLayoutRecordVisiable() {
        return mRecorderWidget.isShown();
    }

    public void setLayoutEmojiVisibility(int visibility) {
        mLayoutEmoji.setVisibility(visibility);
    }

    public interface ChatInputCallback {
        void showChoosePhotoDialog();

        void sendChatAudioMessage(File audioFile, long time);

        void sendChatTextMessage(EditText editText);

        void checkFriendRelation();

        void onChatInputLayoutChanged();
    }

    private ChatInputCallback mChatInputCallback;

    public void setChatInputCallback(ChatInputCallback chatInputCallback) {
        mChatInputCallback = chatInputCallback;
    }
}
