/*
 * Builds a comment input bar with an anonymous toggle, an emoji toggle, a text field and a send
 * button, and keeps the emoji panel and the soft keyboard from showing together. Each toggle's
 * state lives only in its view's selected flag, which the public getters read back. Opening the
 * panel hides the keyboard and shows the panel after a delay. Showing the keyboard, on a click or
 * when the field gains focus, closes the panel first. Emoji picks and backspaces edit the text
 * field, and setupEmoji puts the emoji fragment into its container.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.brivivan.common.view.IconFontTextView;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.utils.Utils;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

/**
 * 表情输入框布局
 * <p>
 * 包括 {@link #isEmojiShowing() 表情输入框} {@link #isAnonymous() 匿名按钮} 等等
 * <p>
 * 注意！使用此控件的时候 记得要 {@link #setupEmoji(FragmentManager) 初始化FragmentManager}
 */

public class EmojiLayout extends FrameLayout implements EmojiconsFragment.OnEmojiconBackspaceClickedListener,
        EmojiconGridFragment.OnEmojiconClickedListener {

    private ImageButton mButtonAnonymous;
    private IconFontTextView mTextEmoji;
    private EmojiconEditText mEditContent;
    private Button mButtonSend;
    private FrameLayout mContainerEmoji;

    private SendListener mSendListener;
    private AnonymousChangeListener mAnonymousChangeListener;

    public EmojiLayout(Context context) {
        super(context);
        init(context);
    }

    public EmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmojiLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All constructors share this method; it inflates the layout into this view and wires each
     * child's listeners. Listeners read fields such as mButtonSend only when a callback fires,
     * which is after init has finished.
     */
    private void init(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_emoji, this, true);
        mButtonAnonymous = (ImageButton) v.findViewById(R.id.button_choose_anonymous);
        mButtonAnonymous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleButtonAnonymous();
            }
        });

        mTextEmoji = (IconFontTextView) v.findViewById(R.id.button_emoji);
        mTextEmoji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleButtonEmoji();
            }
        });


        mEditContent = (EmojiconEditText) v.findViewById(R.id.edit_content);
        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled only while the field has text. The check runs after each change,
                // so the starting state comes from the layout.
                mButtonSend.setEnabled(s.length() > 0);
            }
        });
        mEditContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking a field that already has focus fires no focus change, so the click
                // listener also opens the keyboard.
                showSoftInput();
            }
        });
        mEditContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus drives the keyboard: gaining focus opens it and closes the emoji panel,
                // while losing focus hides it.
                if (hasFocus) {
                    showSoftInput();
                } else {
                    hideSoftInput();
                }
            }
        });

        mButtonSend = (Button) v.findViewById(R.id.button_send);
        mButtonSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSendListener != null) {
                    // Passes the current anonymous flag and the full text; the field is not
                    // cleared here.
                    mSendListener.onButtonSendClick(isButtonAnonymousSelected(), getInputContent());
                }
            }
        });

        mContainerEmoji = (FrameLayout) v.findViewById(R.id.emoji_container);
    }

    /**
     * Adds a new emoji fragment to the container in the inflated layout. Allowing state loss lets
     * the commit go through even after the host has saved its state. Each call adds another
     * fragment.
     */
    public void setupEmoji(FragmentManager fm) {
        EmojiconsFragment emojiconsFragment = EmojiconsFragment.newInstance(false);
        fm.beginTransaction()
                .add(R.id.emoji_container, emojiconsFragment)
                .commitAllowingStateLoss();
    }

    private void toggleButtonAnonymous() {
        selectButtonAnonymous(!isButtonAnonymousSelected());
    }

    /**
     * The selected flag is the only stored anonymous state. The icon switches between the
     * anonymous and real-name images, and the listener hears every change, toggles included.
     */
    private void selectButtonAnonymous(boolean selected) {
        mButtonAnonymous.setSelected(selected);
        mButtonAnonymous.setImageResource(selected ? R.drawable.anonymous_btn : R.drawable.real_name_comment_btn);

        if (mAnonymousChangeListener != null) {
            mAnonymousChangeListener.onAnonymousChanged(selected);
        }
    }

    private boolean isButtonAnonymousSelected() {
        return mButtonAnonymous.isSelected();
    }

    private void toggleButtonEmoji() {
        selectButtonEmoji(!isEmojiSelected());
    }

    private void selectButtonEmoji(boolean selected) {
        mTextEmoji.setSelected(selected);
        mTextEmoji.setText(selected ? R.string.icon_select_expression_solid : R.string.icon_select_expression);
        // 当emoji弹出时 显示时需要延时 (因为要等待软键盘退出之后)
        // 隐藏 emoji 时就不用延时了
        showEmojiContainer(selected, selected ? 200 : 0);

        // Opening the panel also hides the keyboard; closing it leaves the keyboard as it is.
        if (selected) {
            hideSoftInput();
        }
    }

    /**
     * With delay 0 the visibility is set at once; otherwise it is set after delay milliseconds
     * through the container's message queue.
     */
    private void showEmojiContainer(final boolean show, long delay) {
        if (delay > 0) {
            mContainerEmoji.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mContainerEmoji.setVisibility(show ? VISIBLE : GONE);
                }
            }, delay);
        } else {
            mContainerEmoji.setVisibility(show ? VISIBLE : GONE);
        }
    }

    private boolean isEmojiSelected() {
        return mTextEmoji.isSelected();
    }


    public void setContentHint(@StringRes int hintRes) {
        mEditContent.setHint(hintRes);
    }

    public void setContentHint(String hint) {
        mEditContent.setHint(hint);
    }

    public String getInputContent() {
        return mEditContent.getText().toString();
    }

    public void setInputContent(String content) {
        mEditContent.setText(content);
    }

    public void setAnonymousChangeListener(AnonymousChangeListener anonymousChangeListener) {
        mAnonymousChangeListener = anonymousChangeListener;
    }

    public void setSendListener(SendListener sendListener) {
        mSendListener = sendListener;
    }


    public interface SendListener {
        void onButtonSendClick(boolean isAnonymous, String content);
    }

    public interface AnonymousChangeListener {
        void onAnonymousChanged(boolean anonymous);
    }


    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Acts as the emoji panel's backspace key on the text field.
        EmojiconsFragment.backspace(mEditContent);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Inserts the chosen emoji into the text field.
        EmojiconsFragment.input(mEditContent, emojicon);
    }

    /**
     * Activity 调用此方法时 会将Emoji隐藏
     */
    public void showSoftInput() {
        // Closing the panel has no delay, so the panel is already gone when the keyboard is asked
        // to open.
        showEmoji(false);

        Utils.showSoftInput(mEditContent);
    }

    public void hideSoftInput() {
        Utils.collapseSoftInput(mEditContent);
    }

    /**
     * Takes the same path as tapping the emoji button: showing hides the keyboard and opens the
     * panel after 200 ms.
     */
    public void showEmoji(boolean show) {
        selectButtonEmoji(show);
    }

    /**
     * Reads the button's selected flag, which changes at once, while the panel itself may still be
     * waiting on its delayed show.
     */
    public boolean isEmojiShowing() {
        return isEmojiSelected();
    }

    public boolean requestInputFocus() {
        return mEditContent.requestFocus();
    }

    public void clearInputFocus() {
        mEditContent.clearFocus();
    }

    /**
     * 是否为匿名
     */

    public boolean isAnonymous() {
        return isButtonAnonymousSelected();
    }
}
