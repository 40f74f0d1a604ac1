/*
 * Shows a popup guide: a text box with a triangle pointer and an optional close icon, inflated
 * from one layout. After construction the caller styles the triangle and box, places the triangle
 * on the left or right, and may dismiss the popup after a delay. setContentMargin reads the
 * triangle's gravity, so setTriangleGravity should come first.
 */
package com.renrilin.pyyx.fragments.guide;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.widget.IconFontTextView;

public class TextGuide extends PopupWindow {
  private final TextView mTextViewContent;
  private final IconFontTextView mTextViewClose;
  private final ImageView mImageTriangle;
  /**
   * The inner box whose background and margins are changed; mContentView below is the whole
   * inflated root.
   */
  private final View mViewContent;
  private final View mContentView;

  public TextGuide(Context context, @StringRes int textRes) {
    super(context);

    mContentView = LayoutInflater.from(context).inflate(R.layout.text_guide, null);
    mTextViewContent = (TextView) mContentView.findViewById(R.id.text_content);
    mTextViewClose = (IconFontTextView) mContentView.findViewById(R.id.icon_close);
    mImageTriangle = (ImageView) mContentView.findViewById(R.id.image_triangle);
    mViewContent = mContentView.findViewById(R.id.layout_content);

    // Resource ids are positive, so 0 skips setting text and keeps the layout's own.
    if (textRes > 0) {
      mTextViewContent.setText(textRes);
    }

    setContentView(mContentView);
    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setOutsideTouchable(false);
    setBackgroundDrawable(null);
    setAnimationStyle(R.style.GuidePopupWindowAnimation);
    setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
  }

  public void updateBackgroundColor(@DrawableRes int triangleResId, @DrawableRes int contentResId) {
    mImageTriangle.setImageResource(triangleResId);
    mViewContent.setBackgroundResource(contentResId);
  }

  public void setTriangleGravity(int gravity) {
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImageTriangle.getLayoutParams();
    layoutParams.gravity = gravity;

    mImageTriangle.setLayoutParams(layoutParams);
  }

  /**
   * 增加content和三角形的margin（根据三角形位置）
   *
   * @param margin 需要增加的margin
   */
  public void setContentMargin(int margin) {
    FrameLayout.LayoutParams triangleLayoutParams = (FrameLayout.LayoutParams) mImageTriangle.getLayoutParams();
    FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) mViewContent.getLayoutParams();

    // Only exact Gravity.RIGHT picks the right side, so Gravity.END falls to the left branch.
    // Margins add up, e.g. two calls with 8 give 16, and take effect only at the next layout since
    // setLayoutParams is not called.
    if (Gravity.RIGHT == triangleLayoutParams.gravity) {
      triangleLayoutParams.rightMargin += margin;
      contentLayoutParams.rightMargin += margin;
    } else {
      triangleLayoutParams.leftMargin += margin;
      contentLayoutParams.leftMargin += margin;
    }
  }

  public void setTriangleGravity(int gravity, int margin) {
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImageTriangle.getLayoutParams();
    layoutParams.gravity = gravity;

    // Sets rather than adds the margin, on one side only; the other side keeps its old margin.
    if (Gravity.RIGHT == gravity) {
      layoutParams.rightMargin = margin;
    } else {
      layoutParams.leftMargin = margin;
    }

    mImageTriangle.setLayoutParams(layoutParams);
  }

  public void setOnCloseClickListener(View.OnClickListener listener) {
    mTextViewClose.setVisibility(View.VISIBLE);
    mTextViewClose.setOnClickListener(listener);
  }

  public void dismissDelay(long delayMillis) {
    // The delayed dismiss is posted on the content view and is not cancelled if the guide is
    // dismissed earlier.
    mContentView.postDelayed(() -> TextGuide.this.dismiss(), delayMillis);
  }
}
