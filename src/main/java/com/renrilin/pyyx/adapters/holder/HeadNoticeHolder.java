/*
 * Wraps a dismissible notice banner: it shows or hides the banner, sets its text, and passes
 * clicks to a Callback. A tap on the banner calls clickItem, and a tap on the close icon calls
 * close and then hides the banner.
 */
package com.renrilin.pyyx.adapters.holder;

import android.view.View;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.widget.IconFontTextView;

public class HeadNoticeHolder implements View.OnClickListener {

    private final TextView mTextViewInfo;
    private final IconFontTextView mIconTextClose;
    private View mView;
    private Callback mCallback;

    public HeadNoticeHolder(View view) {
        mView = view;
        mTextViewInfo = (TextView) view.findViewById(R.id.text_info);
        mIconTextClose = (IconFontTextView) view.findViewById(R.id.icon_close);
        mIconTextClose.setOnClickListener(this);
        mView.setOnClickListener(this);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void show() {
        mView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mView.setVisibility(View.GONE);
    }

    public void setNoticeText(String text) {
        mTextViewInfo.setText(text);
    }

    public void onClick(View v) {
        if (v == mView) {
            mCallback.clickItem();
        } else if (v == mIconTextClose) {
            // The close icon hides the banner only when a callback is set; with none, the tap
            // leaves the banner visible.
            if (mCallback != null) {
                mCallback.close();
                hide();
            }
        }

    }

    /**
     * clickItem does nothing by default, so a subclass has to implement only close.
     */
    public static abstract class Callback {

        protected void clickItem() {

        }

        protected abstract void close();
    }
}
