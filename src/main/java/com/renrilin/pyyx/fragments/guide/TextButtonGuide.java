/*
 * Shows a guide popup with a text message, a pointer triangle and a button that closes it. The
 * constructor inflates the layout, keeps references to its parts, and sets wrap-content size, no
 * background and an enter/exit animation. Callers can then change the triangle and box drawables,
 * the message text and the right margin before or after showing it.
 */
package com.renrilin.pyyx.fragments.guide;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrilin.pyyx.R;

public class TextButtonGuide extends PopupWindow {
    private final View mContentView;
    private final View mViewContent;
    private final ImageView mImageTriangle;
    private final TextView mTextViewButton;
    private final TextView mTextViewContent;

    public TextButtonGuide(Context context) {
        super(context);
        // Inflated without a parent; the popup's own wrap-content width and height set below size
        // the window.
        mContentView = LayoutInflater.from(context).inflate(R.layout.text_button_guide, null);

        mTextViewContent = (TextView) mContentView.findViewById(com.renrilin.pyyx.common.R.id.text_content);
        mTextViewButton = (TextView) mContentView.findViewById(R.id.text_button);
        mImageTriangle = (ImageView) mContentView.findViewById(R.id.image_triangle);
        mViewContent = mContentView.findViewById(com.renrilin.pyyx.setting.R.id.layout_content);

        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
        // With a null background the popup draws only the inflated layout's own backgrounds.
        setBackgroundDrawable(null);
        setAnimationStyle(R.style.GuidePopupWindowAnimation);
        // Lets the popup sit alongside a shown soft keyboard.
        setInputMethodMode(INPUT_METHOD_NEEDED);

        mTextViewButton.setOnClickListener(v -> dismiss());
    }


    /**
     * Both arguments are drawable resources, applied to the triangle image and the content box
     * respectively.
     */
    public void updateBackgroundColor(@DrawableRes int triangleRes, @DrawableRes int backRes) {

        mImageTriangle.setImageResource(triangleRes);
        mViewContent.setBackgroundResource(backRes);
    }

    public void setContentText(int resId) {
        // Ids of 0 or less leave the current text unchanged.
        if (resId > 0) {
            mTextViewContent.setText(resId);
        }
    }

    public void setContentMargin(int margin) {
        FrameLayout.LayoutParams triangleLayoutParams = (FrameLayout.LayoutParams) mImageTriangle.getLayoutParams();
        FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) mViewContent.getLayoutParams();
        // Margins are added to the current values, so calls accumulate: two calls with 10 shift
        // both views by 20 in total. The casts need both views to sit in a FrameLayout, and the
        // params are changed in place.
        triangleLayoutParams.rightMargin += margin;
        contentLayoutParams.rightMargin += margin;
    }
}
