/*
 * Shows an emoji panel in a PopupWindow pinned to the bottom of a parent layout, and switches
 * between it and the soft keyboard. init builds the panel, sizes a placeholder view, wires the
 * toggle button and the text field, creates the popup, then starts a global-layout listener that
 * tracks whether the keyboard is open and how tall it is. Fields showEmoji, isKeyBoardVisible and
 * keyboardHeight are shared between the click handlers, the layout listener and the popup's
 * dismiss listener. The optional EmojiInputListener hears each dismissal and each switch back to
 * the keyboard.
 */
package com.renrilin.pyyx.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brivivan.common.view.IconFontTextView;
import com.rockerhieu.emojicon.EmojiContainer;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.utils.Utils;

@Deprecated
public class EmojiInputLayout {
    private LinearLayout emojiLayoutPlaceholder;
    private PopupWindow popupWindow;
    private int keyboardHeight;// 软键盘高度
    private boolean isKeyBoardVisible;
    private View popUpView;
    /**
     * Optional; every call through it is null-checked, so leaving it unset is allowed.
     */
    private EmojiInputListener mEmojiInputListener;

    public void setEmojiInputListener(EmojiInputListener emojiInputListener) {
        mEmojiInputListener = emojiInputListener;
    }

    public void init(final LinearLayout parentLayout, LinearLayout emojiLayoutPlaceholder, final IconFontTextView changeEmojiAndSoftInputBtn, final EditText contentText, final Context context) {
        init(parentLayout, emojiLayoutPlaceholder, null, changeEmojiAndSoftInputBtn, contentText, context);
    }

    /**
     * The order of steps matters: the placeholder must be stored before changeKeyboardHeight
     * resizes it, and initPopUpView must create popupWindow before either click handler can run.
     */
    public void init(final LinearLayout parentLayout, final LinearLayout emojiLayoutPlaceholder, final RecyclerView recyclerView, final IconFontTextView changeEmojiAndSoftInputBtn, final EditText contentText, final Context context) {
        this.emojiLayoutPlaceholder = emojiLayoutPlaceholder;
        popUpView = LayoutInflater.from(context).inflate(R.layout.emoticons_popup, null);
        EmojiContainer emojiContainer = (EmojiContainer) popUpView.findViewById(R.id.container_emoji);
        emojiContainer.setupData(context);

        // 预取软键盘高度并调整表情面板大小
        float popUpheight = context.getResources().getDimension(
                R.dimen.keyboard_height);
        // Gives the placeholder and the later popup a starting height from resources, used until
        // the layout listener measures a real keyboard.
        changeKeyboardHeight((int) popUpheight);


        changeEmojiAndSoftInputBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on showEmoji; the flag is set true here but cleared only in the popup's
                // dismiss listener.
                if (!showEmoji) {
                    changeEmojiAndSoftInputBtn.setSelected(true);
                    showEmoji = true;
                    // Height is reapplied on every show because the layout listener may have
                    // replaced keyboardHeight since the popup was created.
                    popupWindow.setHeight(keyboardHeight);
                    // With the keyboard open the panel covers the keyboard's area; otherwise the
                    // placeholder, sized to keyboardHeight, takes that space so the content sits
                    // above the popup.
                    if (isKeyBoardVisible) {
                        emojiLayoutPlaceholder.setVisibility(View.GONE);
                    } else {
                        emojiLayoutPlaceholder.setVisibility(View.VISIBLE);
                    }
                    popupWindow.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);// 在父布局底部显示PopupWindow
                } else {
                    // Dismissing fires the dismiss listener, which hides the placeholder and
                    // resets showEmoji.
                    dismissEmojiPopWindow();
                    changeEmojiAndSoftInputBtn.setSelected(false);

                    if (mEmojiInputListener != null) {
                        mEmojiInputListener.onChangeInputType();
                    }
                }
            }
        });

        contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // editText获取焦点
                Utils.showSoftInput(contentText);

                if (showEmoji) {
                    dismissEmojiPopWindow();
                }
                // The list's touch listener is set again on each tap of the text field, replacing
                // the previous one; returning false leaves the touch to the list, so it still
                // scrolls.
                if (recyclerView != null) {
                    recyclerView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            Utils.collapseSoftInput(contentText);
                            hidePopupWindow();
                            return false;
                        }
                    });
                }
            }
        });

        initPopUpView();
        checkKeyboardHeight(parentLayout);
    }

    /**
     * Does nothing unless the panel is showing; the placeholder is also hidden here directly.
     */
    public void hidePopupWindow() {

        if (showEmoji) {
            dismissEmojiPopWindow();
            emojiLayoutPlaceholder.setVisibility(View.GONE);
        }
    }

    public boolean isPopupWindowShowing() {
        return showEmoji;
    }

    /**
     * Last measured gap in pixels between the screen height and the bottom of the visible window
     * frame.
     */
    int previousHeightDiffrence = 0;

    /**
     * 检测软键盘弹出高度
     *
     * @param parentLayout
     */
    private void checkKeyboardHeight(final View parentLayout) {

        parentLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        parentLayout.getWindowVisibleDisplayFrame(r);
                        int screenHeight = DisplayHelper.getHeightPixels();
                        // Pixels hidden at the bottom, e.g. screen 1920 and r.bottom 1200 give
                        // 720. If the gap then drops to 0, diff is 720 > 50, so a closing keyboard
                        // also closes the panel.
                        int heightDifference = screenHeight - r.bottom;

                        int diff = previousHeightDiffrence - heightDifference;
                        if (diff > 50) {
                            dismissEmojiPopWindow();
                        }
                        previousHeightDiffrence = heightDifference;
                        if (heightDifference > 100) {
                            isKeyBoardVisible = true;
                            changeKeyboardHeight(heightDifference);
                        } else {
                            isKeyBoardVisible = false;
                        }

                    }
                });

    }

    /**
     * 改变软件盘高度
     *
     * @param height
     */
    private void changeKeyboardHeight(int height) {
        // Gaps of 100 px or less are ignored, keeping the last height. Only the placeholder is
        // resized; the popup picks up the new height on its next show.
        if (height > 100) {
            keyboardHeight = height;
            emojiLayoutPlaceholder.getLayoutParams().height = keyboardHeight;
        }
    }

    /**
     * 初始化表情集合界面
     */
    private void initPopUpView() {
        // Created non-focusable, with the height known at this point.
        popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT,
                keyboardHeight, false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Runs on every dismissal, whatever triggered it, and is the only place showEmoji
                // returns to false.
                emojiLayoutPlaceholder.setVisibility(View.GONE);
                showEmoji = false;
            }
        });

    }

    private void dismissEmojiPopWindow() {
        // The listener is notified on every call, even when the popup was not showing, as happens
        // when the layout listener sees the gap shrink.
        popupWindow.dismiss();
        if (mEmojiInputListener != null) {
            mEmojiInputListener.onPopWindowDismiss();
        }
    }

    private boolean showEmoji = false;

    /**
     * onChangeInputType fires when the toggle button closes the panel; onPopWindowDismiss fires on
     * each dismissEmojiPopWindow call.
     */
    public interface EmojiInputListener {

        void onChangeInputType();

        void onPopWindowDismiss();
    }
}
