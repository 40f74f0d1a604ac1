/*
 * Detects the soft keyboard by watching global layouts of a root view and comparing the window's
 * visible height with the first height it measured. A drop of more than 150 pixels counts as shown
 * and is reported with the drop as the keyboard height, and reported again whenever that height
 * changes. Coming back within the threshold reports hidden once and runs any job queued through
 * postKeyboardHidden.
 */
package com.renrilin.common.helper;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * 键盘弹出高度的阈值
     */
    private static final int KEYBOARD_THREHOLD = 150;

    private ShowKeyboardListener mShowKeyboardListener;

    private View mRootView;

    private int mOriginHeight;

    private boolean mIsShowKeyboard;

    private int mKeyboardHeight;

    private Runnable mPostKeyboardHiddenJob;

    public SoftKeyboardHelper(View rootView, ShowKeyboardListener listener) {
        mRootView = rootView;
        mShowKeyboardListener = listener;

        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // The first layout's visible height becomes the baseline, so the keyboard must be closed
        // when the view is first laid out.
        if (mOriginHeight <= 0) {
            mOriginHeight = getWindowVisibleDisplayHeight();
        }
        int heightDiff = mOriginHeight - getWindowVisibleDisplayHeight();
        // Example: a baseline of 1800 and a visible height of 1000 give 800, which is above 150,
        // so onShowKeyboard(800) fires; a later height of 1700 gives 100 and reports hidden.
        if (heightDiff > KEYBOARD_THREHOLD) {
            mIsShowKeyboard = true;

            if (heightDiff != mKeyboardHeight) {
                mKeyboardHeight = heightDiff;
                mShowKeyboardListener.onShowKeyboard(mKeyboardHeight);
            }
        } else if (heightDiff <= KEYBOARD_THREHOLD && mIsShowKeyboard) {
            mIsShowKeyboard = false;
            mKeyboardHeight = 0;
            mShowKeyboardListener.onHideKeyboard();

            if (mPostKeyboardHiddenJob != null) {
                mPostKeyboardHiddenJob.run();
                // Cleared after running, so a posted job runs at most once.
                mPostKeyboardHiddenJob = null;
            }
        }
    }

    public int getWindowVisibleDisplayHeight() {
        Rect r = new Rect();
        mRootView.getWindowVisibleDisplayFrame(r);

        return r.height();
    }

    public boolean isShowKeyboard() {
        return mIsShowKeyboard;
    }

    public int getKeyboardHeight() {
        return mKeyboardHeight;
    }

    public void postKeyboardHidden(Runnable job) {
        // Only one job is kept; a later call replaces one still waiting.
        mPostKeyboardHiddenJob = job;
    }
    public interface ShowKeyboardListener {

        void onShowKeyboard(int height);

        void onHideKeyboard();
    }
}
