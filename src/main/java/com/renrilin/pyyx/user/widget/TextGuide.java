/*
 * A popup that shows one string resource in an inflated layout with a triangle pointer and a close
 * icon, sized to wrap its content. Callers adjust the pointer's gravity and margins, the content
 * background and the padding through the layout params of the inflated views. The popup can be
 * dismissed by hand or after a delay.
 */
package com.renrilin.pyyx.user.widget;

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

import com.renrilin.pyyx.user.R;
import com.renrilin.widget.IconFontTextView;

public class TextGuide extends PopupWindow {
    private final View mContentView;
    private final TextView mTextViewContent;
    private final IconFontTextView mTextViewClose;
    private final ImageView mImageTriangle;
    private final View  mViewContent;

    public TextGuide(Context context, @StringRes int textId) {
        super(context);
        mContentView = LayoutInflater.from(context).inflate(R.layout.text_guide, null);
        mTextViewContent = ((TextView) mContentView.findViewById(R.id.text_content));
        mTextViewClose = ((IconFontTextView) mContentView.findViewById(R.id.icon_close));
        mImageTriangle = ((ImageView) mContentView.findViewById(R.id.image_triangle));
        mViewContent = mContentView.findViewById(R.id.layout_content);
        mTextViewContent.setText(textId);
        //设置PopWindow的View:
        setContentView(mContentView);
        //设置PopWindow弹出窗体的宽:
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopWindow弹出窗体的高:
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopWindow外部不可触摸:
        setOutsideTouchable(false);
        setBackgroundDrawable(null);
        //设置PopWindow弹出窗体动画效果
        setAnimationStyle(R.style.GuidePopupWindowAnimation);
        setInputMethodMode(INPUT_METHOD_NEEDED);
    }

    public void updateBackgroundColor(@DrawableRes int triangleImageId, @DrawableRes int viewContentId){
        mImageTriangle.setImageResource(triangleImageId);
        mViewContent.setBackgroundResource(viewContentId);
    }

    public void setTriangleGravity(int gravity) {
        // The cast requires the triangle's parent in R.layout.text_guide to be a FrameLayout; any
        // other parent type throws ClassCastException here.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mImageTriangle.getLayoutParams();
        params.gravity = gravity;
        mImageTriangle.setLayoutParams(params);
    }

    /**
     * Adds margin to both right margins when the triangle gravity equals Gravity.RIGHT exactly,
     * and to both left margins otherwise. Calls accumulate, so two calls with 8 give 16. A
     * combined gravity such as RIGHT|TOP takes the left branch.
     */
    public void setContentMargin(int margin) {
        FrameLayout.LayoutParams triangleParams = (FrameLayout.LayoutParams) mImageTriangle.getLayoutParams();
        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) mViewContent.getLayoutParams();
        if (Gravity.RIGHT == triangleParams.gravity) {
            triangleParams.rightMargin += margin;
            contentParams.rightMargin += margin;
        } else {
            triangleParams.leftMargin += margin;
            contentParams.leftMargin += margin;
        }
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        mViewContent.setPadding(left, top, right, bottom);
    }

    /**
     * Unlike setContentMargin, this replaces the margin on the side chosen by gravity instead of
     * adding to it, and leaves the other side's margin unchanged.
     */
    public void setTriangleGravity(int gravity, int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mImageTriangle.getLayoutParams();
        params.gravity = gravity;
        if (Gravity.RIGHT == gravity) {
            params.rightMargin = margin;
        } else {
            params.leftMargin = margin;
        }
        mImageTriangle.setLayoutParams(params);
    }

    public void setOnCloseClickListener(View.OnClickListener clickListener) {
        // The close icon is made visible only when a listener is supplied.
        mTextViewClose.setVisibility(View.VISIBLE);
        mTextViewClose.setOnClickListener(clickListener);
    }

    public void dismissDelay(long delay) {
        // Posting on the content view runs dismiss on that view's thread after delay milliseconds.
        mContentView.postDelayed(() -> dismiss(), delay);
    }
}
