/*
 * Shows a guide bubble with a text, a dismiss button and a triangle pointer. It inflates one of
 * two layouts chosen by the static factories, since the constructor is private. On construction it
 * caches the screen size, sizes the window to wrap its content and wires the dismiss button.
 * Callers set the texts, then pass an anchor's on-screen location to updateTriangleGravity. That
 * method picks the triangle's edge from the screen halves and its horizontal side from the screen
 * thirds. Every layout used needs image_triangle inside a FrameLayout, plus text_content and
 * button_dismiss.
 */
package com.brivivan.common.view;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivivan.common.R;

public class GuidePopupWindow extends PopupWindow {

    private int mScreenWidth;
    private int mScreenHeight;
    private ImageView mTriangle;
    private TextView mContentTextView;
    private Button mDismissButton;
    private OnDismissButtonClickListener mOnDismissButtonClickListener;

    private GuidePopupWindow(Context context,int layoutResId) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with a null root, so its root layout params are not applied; the
        // popup sets its own wrap-content size in init.
        View content = inflater.inflate(layoutResId, null);

        init(content);
    }

    private void init(View content) {
        setContentView(content);
        WindowManager window = (WindowManager) content.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        window.getDefaultDisplay().getMetrics(dm);
        // Screen size is read once here, and the thresholds in the gravity methods use these
        // stored values.
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches are not passed on to dismiss the popup; the dismiss button closes it.
        setOutsideTouchable(false);
        setBackgroundDrawable(null);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        // These ids must exist in the inflated layout; a missing button would fail at
        // setOnClickListener below.
        mTriangle = (ImageView) content.findViewById(R.id.image_triangle);
        mContentTextView = (TextView) content.findViewById(R.id.text_content);
        mDismissButton = (Button) content
                .findViewById(R.id.button_dismiss);
        mDismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before the optional listener runs, so the listener always
                // sees it already closed.
                dismiss();
                if (mOnDismissButtonClickListener != null) {
                    mOnDismissButtonClickListener.onDismissButtonClick(view);
                }
            }
        });
    }

    public void setContentText(String text) {
        mContentTextView.setText(text);
    }

    public void setContentTextRes(@StringRes int textResId) {
        mContentTextView.setText(textResId);
    }

    public void setDismissText(String text) {
        mDismissButton.setText(text);
    }

    public void setDismissTextRes(@StringRes int textResId) {
        mDismissButton.setText(textResId);
    }

    private int determineHorizontalGravity(int x) {
        int gravity;
        // For a width of 1080, x up to 360 gives START, x from 720 gives END, and anything between
        // is centered.
        if (x <= mScreenWidth / 3) {
            //屏幕左侧
            gravity = Gravity.START;
        } else if (x >= mScreenWidth * 2 / 3) {
            //屏幕右侧
            gravity = Gravity.END;
        } else {
            //屏幕中间
            gravity = Gravity.CENTER_HORIZONTAL;
        }
        return gravity;
    }

    public void updateTriangleGravity(int[] screenLocation) {
        // screenLocation is read as {x, y} on screen, as View.getLocationOnScreen fills it, and
        // needs at least two elements.
        int x = screenLocation[0];
        int y = screenLocation[1];
        // An anchor in the lower half puts the triangle at the bottom edge, otherwise at the top.
        // For a height of 1920, y = 1000 gives BOTTOM and y = 300 gives TOP.
        boolean isTop = y >= mScreenHeight / 2;
        Log.d("GuidePopupWindow", String.format("anchorView location %d,%d", x, y));
        int horizontalGravity = determineHorizontalGravity(x);
        if (isTop) {
            setTriangleGravity(horizontalGravity | Gravity.BOTTOM);
        } else {
            setTriangleGravity(horizontalGravity | Gravity.TOP);
        }
    }

    public void setTriangleGravity(int gravity) {
        // The cast requires the triangle's parent to be a FrameLayout, since only its params carry
        // gravity.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTriangle.getLayoutParams();
        params.gravity = gravity;
        mTriangle.setLayoutParams(params);
    }

    public void setTriangleRightMargin(int marginRight) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTriangle.getLayoutParams();
        // Only the right margin changes; how it shows depends on the gravity already set.
        params.rightMargin = marginRight;
        mTriangle.setLayoutParams(params);
    }

    public void setOnDismissButtonClickListener(
            OnDismissButtonClickListener onDismissButtonClickListener) {
        mOnDismissButtonClickListener = onDismissButtonClickListener;
    }

    public interface OnDismissButtonClickListener {
        void onDismissButtonClick(View v);
    }

    public static GuidePopupWindow createGuideWindow(Context context) {
        // The two factories differ only in the layout they inflate.
        return new GuidePopupWindow(context, R.layout.layout_user_guide);
    }

    public static GuidePopupWindow createGreenGuideWindow(Context context) {
        return new GuidePopupWindow(context, R.layout.layout_green_guide);
    }
}
