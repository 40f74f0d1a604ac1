package com.renrilin.pyyx.helper;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Detects the soft keyboard by watching the visible window height shrink on each global layout of
 * the root view.
 */
public class SoftKeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener{
	private static final int KEYBOARD_THREHOLD = 150;
	private int mOriginHeight;
	private boolean mIsShowKeyboard;
	private int mKeyboardHeight;
	private Runnable mPostKeyboardHiddenJob;
	
	private View mRootView;
	private ShowKeyboardListener mShowKeyboardListener;
	
	public interface ShowKeyboardListener {
		public void onShowKeyboard(int keyboardHeight);
		public void onHideKeyboard();
	}
	
	public SoftKeyboardHelper(View rootView, ShowKeyboardListener listener) {
		mRootView = rootView;
		mShowKeyboardListener = listener;
		
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		// The first layout with a positive height becomes the baseline, and every later drop is
		// measured from it.
		if (mOriginHeight <= 0) {
			mOriginHeight = getWindowVisibleDisplayHeight();
		}
		int currentHeight = getWindowVisibleDisplayHeight();
		// For example, a baseline of 1920 and a current height of 1100 give 820, which is above
		// 150, so the keyboard counts as shown.
		int keyboardHeight = mOriginHeight - currentHeight;
		if (keyboardHeight > KEYBOARD_THREHOLD) {
			mIsShowKeyboard = true;
			if (keyboardHeight != mKeyboardHeight) {
				mKeyboardHeight = keyboardHeight;
				mShowKeyboardListener.onShowKeyboard(mKeyboardHeight);
			}
		} else if (keyboardHeight <= KEYBOARD_THREHOLD) {
			if (mIsShowKeyboard) {
				mIsShowKeyboard = false;
				mKeyboardHeight = 0;
				mShowKeyboardListener.onHideKeyboard();
				// The hidden job runs once, on the next hide, and is then cleared.
				if (mPostKeyboardHiddenJob != null) {
					mPostKeyboardHiddenJob.run();
					mPostKeyboardHiddenJob = null;
				}
			}
		}
	}
	
	public int getWindowVisibleDisplayHeight() {
		Rect rect = new Rect();
		mRootView.getWindowVisibleDisplayFrame(rect);
		return rect.height();
	}
	
	public boolean isShowKeyboard() {
		return mIsShowKeyboard;
	}
	
	public int getKeyboardHeight() {
		return mKeyboardHeight;
	}
	
	public void postKeyboardHidden(Runnable job) {
		mPostKeyboardHiddenJob = job;
	}
	
	/**
	 * Stops watching the root view's layouts.
	 */
	public void clear() {
		mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
