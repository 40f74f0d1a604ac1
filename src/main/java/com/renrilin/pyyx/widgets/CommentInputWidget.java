/*
 * Comment entry bar with an emoji panel that trades places with the soft keyboard, and that passes
 * the typed text to a CommentInputCallback. SoftKeyboardHelper, created in setup, drives
 * onShowKeyboard and onHideKeyboard. These shift the input row by the keyboard height, finish any
 * panel change deferred while the keyboard was up, and notify a SoftKeyboardCallback. Visibility
 * changes end in showLayoutChange, which tells a ShowLayoutCallback whether the keyboard or the
 * emoji panel is on screen, but only when that combined state flips. setup must run before any
 * method that checks the keyboard.
 */
package com.renrilin.pyyx.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrilin.common.helper.SoftKeyboardHelper;
import com.renrilin.pyyx.R;
import com.renrilin.util.KeyboardUtils;
import com.renrilin.widget.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import com.renrilin.widget.IconFontTextView;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

public class CommentInputWidget extends LinearLayout implements SoftKeyboardHelper.ShowKeyboardListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener {

    IconFontTextView mIconFontTextViewExpression;
    EmojiconEditText mEmojiconEditText;
    LinearLayout mLayoutInput;
    FrameLayout mLayoutEmoji;
    TextView mTextViewSend;
    private SoftKeyboardHelper mSoftKeyboardHelper;
    /**
     * When false, keyboard events leave the input row's bottom margin untouched.
     */
    private boolean mAutoHandleInputLayoutMargin = true;//自动处理与键盘的边距
    private boolean mShowEmojiAfterKeyboardHidden;
    private boolean mShowAvatarLayoutAfterKeyboardHidden;
    private ShowLayoutCallback mEmojiLayoutCallback;
    /**
     * Last combined state sent to mEmojiLayoutCallback. It starts false, so the first time the
     * keyboard or emoji panel shows is reported as true.
     */
    private boolean mIsShowLayout;


    public CommentInputWidget(Context context) {
        this(context, null);
    }

    public CommentInputWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_comment_input, this, true);
        if (!isInEditMode()) {
            mIconFontTextViewExpression = (IconFontTextView) view.findViewById(R.id.icon_expression);
            mEmojiconEditText = (EmojiconEditText) view.findViewById(R.id.edit_comment);
            mLayoutInput = (LinearLayout) view.findViewById(R.id.layout_input);
            mLayoutEmoji = (FrameLayout) view.findViewById(R.id.emoji_container);
            mTextViewSend = (TextView) view.findViewById(R.id.button_send);
            mTextViewSend.setOnClickListener(v -> sendComment());

            // With the emoji panel hidden and the keyboard up, showing the panel is deferred to
            // onHideKeyboard. With the panel shown, the keyboard is opened, and onShowKeyboard
            // then hides the panel.
            mIconFontTextViewExpression.setOnClickListener(v -> {
                if (mLayoutEmoji.getVisibility() == GONE) {
                    if (mSoftKeyboardHelper.isShowKeyboard()) {
                        mShowEmojiAfterKeyboardHidden = true;
                        mShowAvatarLayoutAfterKeyboardHidden = false;
                        hideSoftKeyboard();
                    } else {
                        setLayoutEmojiVisibility(VISIBLE);
                    }
                } else {
                    setLayoutEmojiVisibility(VISIBLE);
                    showSoftKeyboard();
                }
            });
            mEmojiconEditText.setHint(R.string.hint_privacy_comment);
            // Sends on the IME send action or on an Enter key event. Other actions return false
            // and keep their default handling.
            mEmojiconEditText.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    sendComment();
                    return true;
                }
                return false;
            });
        }
    }

    private void sendComment() {
        // Whitespace-only text such as "  " is not sent, yet the callback gets the untrimmed text.
        // Whether or not anything is sent, the keyboard, text, view tag and emoji panel are all
        // cleared.
        if (mCommentInputCallback != null && !TextUtils.isEmpty(mEmojiconEditText.getText().toString().trim())) {
            mCommentInputCallback.onButtonSendClicked(mEmojiconEditText.getText().toString());
        }
        hideSoftKeyboard();
        setInputText(null);
        setTag(null);
        setLayoutEmojiVisibility(GONE);
    }

    /**
     * Must be called before showLayoutAvatar, onBackPressed or the expression icon is used, as
     * they read mSoftKeyboardHelper.
     */
    public void setup(FragmentManager fragmentManager, View contentView) {
        mSoftKeyboardHelper = new SoftKeyboardHelper(contentView, this);
        fragmentManager.beginTransaction().add(R.id.emoji_container, EmojiconsFragment.newInstance(false)).commitAllowingStateLoss();
    }

    public void setLayoutInputVisibility(int visibility) {
        mLayoutInput.setVisibility(visibility);
    }

    public void hideSoftKeyboard() {
        KeyboardUtils.collapseSoftInput(mEmojiconEditText);
    }

    public void showSoftKeyboard() {
        KeyboardUtils.showSoftInput(mEmojiconEditText);
    }

    public void showSoftKeyboard(long delay) {
        KeyboardUtils.showSoftInput(mEmojiconEditText, delay);
    }

    public String getInputText() {
        return mEmojiconEditText.getText().toString();
    }

    public void setAutoHandleInputLayoutMargin(boolean autoHandleInputLayoutMargin) {
        mAutoHandleInputLayoutMargin = autoHandleInputLayoutMargin;
    }


    /**
     * ************************处理Emoji布局回调[start]******************************
     */

    /**
     * 显示头像布局
     */
    public void showLayoutAvatar() {
        // With the keyboard up, the work is deferred to onHideKeyboard. Otherwise only the emoji
        // panel is hidden here.
        if (mSoftKeyboardHelper.isShowKeyboard()) {
            mShowAvatarLayoutAfterKeyboardHidden = true;
            mShowEmojiAfterKeyboardHidden = false;
            hideSoftKeyboard();
        } else {
            setLayoutEmojiVisibility(GONE);
        }
    }


    @Override
    public void onShowKeyboard(int keyboardHeight) {
        setLayoutEmojiVisibility(GONE);
        // The cast needs LinearLayout params from the input row's parent. Setting the bottom
        // margin to the keyboard height lifts the row above it: an 800 px keyboard gives an 800 px
        // margin.
        if (mAutoHandleInputLayoutMargin) {
            LayoutParams layoutParams = (LayoutParams) mLayoutInput.getLayoutParams();
            layoutParams.bottomMargin = keyboardHeight;
            mLayoutInput.setLayoutParams(layoutParams);
        }
        if (mSoftKeyboardCallback != null) {
            mSoftKeyboardCallback.onSoftKeyboardShow();
        }
        showLayoutChange();
    }

    @Override
    public void onHideKeyboard() {
        if (mAutoHandleInputLayoutMargin) {
            LayoutParams layoutParams = (LayoutParams) mLayoutInput.getLayoutParams();
            layoutParams.bottomMargin = 0;
            mLayoutInput.setLayoutParams(layoutParams);
        }
        // Flags are cleared before they act, so a later hide event does not repeat the deferred
        // change.
        if (mShowAvatarLayoutAfterKeyboardHidden) {
            mShowAvatarLayoutAfterKeyboardHidden = false;
            showLayoutAvatar();
        }
        if (mShowEmojiAfterKeyboardHidden) {
            mShowEmojiAfterKeyboardHidden = false;
            setLayoutEmojiVisibility(VISIBLE);
        }
        if (mSoftKeyboardCallback != null) {
            mSoftKeyboardCallback.onSoftKeyboardHide();
        }
        showLayoutChange();
    }

    /**
     * Returns true when the back press was used: the emoji panel closes first, then the keyboard.
     * false lets the caller handle back.
     */
    public boolean onBackPressed() {
        if (getLayoutEmojiVisibility() == VISIBLE) {
            setLayoutEmojiVisibility(GONE);
            return true;
        }
        if (mSoftKeyboardHelper.isShowKeyboard()) {
            hideSoftKeyboard();
            return true;
        }
        return false;
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(mEmojiconEditText);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(mEmojiconEditText, emojicon);
    }

    public int getLayoutEmojiVisibility() {
        return mLayoutEmoji.getVisibility();
    }

    public void setLayoutEmojiVisibility(int visibility) {
        mLayoutEmoji.setVisibility(visibility);
        showLayoutChange();
    }

    private void showLayoutChange() {
        if (mEmojiLayoutCallback != null) {
            // Example: when the keyboard comes up, true is reported. If onHideKeyboard then shows
            // the emoji panel, the state stays true and nothing is sent. With no callback set,
            // mIsShowLayout is not updated.
            boolean showLayout = mSoftKeyboardHelper.isShowKeyboard() || mLayoutEmoji.getVisibility() == VISIBLE;
            if (mIsShowLayout != showLayout) {
                mEmojiLayoutCallback.onShowLayoutChange(showLayout);
                mIsShowLayout = showLayout;
            }
        }
    }

    public interface ShowLayoutCallback {
        void onShowLayoutChange(boolean isShow);
    }


    /************************处理Emoji布局回调[end]******************************/

    public void setInputText(CharSequence text) {
        mEmojiconEditText.setText(text);
    }

    public void setInputHint(CharSequence hint) {
        mEmojiconEditText.setHint(hint);
    }

    public interface CommentInputCallback {
        void onButtonSendClicked(String content);

    }

    public interface SoftKeyboardCallback {
        void onSoftKeyboardShow();

        void onSoftKeyboardHide();
    }

    private CommentInputCallback mCommentInputCallback;

    public void setCommentInputCallback(CommentInputCallback commentInputCallback) {
        mCommentInputCallback = commentInputCallback;
    }

    private SoftKeyboardCallback mSoftKeyboardCallback;

    public void setSoftKeyboardCallback(SoftKeyboardCallback softKeyboardCallback) {
        mSoftKeyboardCallback = softKeyboardCallback;
    }

    public void setEmojiLayoutCallback(ShowLayoutCallback emojiLayoutCallback) {
        mEmojiLayoutCallback = emojiLayoutCallback;
    }

    /**
     * Swaps the field only. Keyboard, text and emoji methods then act on the given view, while the
     * send listeners set in init stay on the inflated one.
     */
    public void setEmojiconEditText(EmojiconEditText emojiconEditText) {
        mEmojiconEditText = emojiconEditText;
    }
}
