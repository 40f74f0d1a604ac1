/*
 * Shows a non-cancelable alert with a drawable background, an optional title, content capped at a
 * set number of lines, and up to two text buttons. The Builder collects the settings, and create()
 * packs texts, gravity, background and line count into the arguments bundle; onCreate reads them
 * back and onViewCreated applies them to the inflated views. Click listeners are passed to the
 * dialog directly rather than through the bundle. show() adds the dialog under a fixed tag so that
 * at most one visible instance is shown at a time.
 */
package com.renrilin.pyyx.fragments.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.renrilin.pyyx.R;
import com.renrilin.util.StringUtils;

import dialog.TransparentDialogFragment;

public class ImageAlertDialog extends TransparentDialogFragment {
    private static final String KEY_BACKGROUND = "BACKGROUND";
    private static final String KEY_LINE_NUMBER = "LINE_NUMBER";
    private static final String KEY_TITLE = "TITLE";
    private static final String KEY_CONTENT = "CONTENT";
    private static final String KEY_CONTENT_GRAVITY = "CONTENT_GRAVITY";
    private static final String KEY_NEGATIVE = "NEGATIVE";
    private static final String KEY_POSITIVE = "POSITIVE";

    FlexboxLayout mLayoutButtons;
    TextView mButtonNegative;
    TextView mButtonPositive;

    LinearLayout mLayoutContent;
    TextView mTextTitle;
    TextView mTextContent;

    private @DrawableRes
    int mBackgroundRes;
    private CharSequence mTitle;
    private int mContentGravity;
    private CharSequence mContent;
    private int mContentLineNumber;
    private CharSequence mNegativeText;
    private CharSequence mPositiveText;
    private View.OnClickListener mNegativeClickListener;
    /**
     * Listeners live only in fields, never in the arguments, so an instance recreated by the
     * framework has them null and its buttons only dismiss.
     */
    private View.OnClickListener mPositionClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancel disabled, the back key does not close the dialog; only the buttons dismiss
        // it.
        setCancelable(false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getCharSequence(KEY_TITLE);
            mContent = bundle.getCharSequence(KEY_CONTENT);
            // Missing int keys read as 0, but create() always writes the three int keys, so
            // Builder defaults such as one content line reach this point.
            mBackgroundRes = bundle.getInt(KEY_BACKGROUND);
            mContentLineNumber = bundle.getInt(KEY_LINE_NUMBER);

            mNegativeText = bundle.getCharSequence(KEY_NEGATIVE);
            mPositiveText = bundle.getCharSequence(KEY_POSITIVE);
            mContentGravity = bundle.getInt(KEY_CONTENT_GRAVITY);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Only when a window exists are the translucent backdrop and the outside-touch rule
        // applied; cancel is already off in either case.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent_30);
            dialog.setCanceledOnTouchOutside(false);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_image_alert, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLayoutContent = (LinearLayout) view.findViewById(com.renrilin.pyyx.setting.R.id.layout_content);
        mTextTitle = (TextView) view.findViewById(R.id.text_title);
        mTextContent = (TextView) view.findViewById(com.renrilin.pyyx.common.R.id.text_content);
        mLayoutButtons = (FlexboxLayout) view.findViewById(R.id.layout_buttons);
        mButtonNegative = (TextView) view.findViewById(R.id.button_negative);
        mButtonPositive = (TextView) view.findViewById(R.id.button_positive);

        mLayoutContent.setBackgroundResource(mBackgroundRes);
        // Defaults to Gravity.BOTTOM from the Builder, placing title and content at the bottom of
        // the background drawable.
        mLayoutContent.setGravity(mContentGravity);
        if (StringUtils.isNotEmpty(mTitle)) {
            mTextTitle.setVisibility(View.VISIBLE);
            mTextTitle.setText(mTitle);
        } else {
            mTextTitle.setVisibility(View.GONE);
        }
        mTextContent.setText(mContent);
        // Content longer than this many lines is cut off; the Builder default is 1.
        mTextContent.setMaxLines(mContentLineNumber);

        if (StringUtils.isNotEmpty(mNegativeText)) {
            mButtonNegative.setVisibility(View.VISIBLE);
            mButtonNegative.setText(mNegativeText);
            // The dialog is dismissed before the caller's listener runs, so the listener cannot
            // keep it open.
            mButtonNegative.setOnClickListener(v -> {
                dismissAllowingStateLoss();
                if (mNegativeClickListener != null) mNegativeClickListener.onClick(v);
            });
        } else {
            mButtonNegative.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(mPositiveText)) {
            mButtonPositive.setVisibility(View.VISIBLE);
            mButtonPositive.setText(mPositiveText);
            mButtonPositive.setOnClickListener(v -> {
                dismissAllowingStateLoss();
                if (mPositionClickListener != null) mPositionClickListener.onClick(v);
            });
        } else {
            mButtonPositive.setVisibility(View.GONE);
        }

        // When neither button has text, the whole button row is hidden so it takes no space.
        if (StringUtils.isEmpty(mPositiveText) && StringUtils.isEmpty(mNegativeText)) {
            mLayoutButtons.setVisibility(View.GONE);
        }
    }

    /**
     * Private; only the Builder's create() calls it, which nested classes may do.
     */
    private void setNegativeClickListener(View.OnClickListener listener) {
        mNegativeClickListener = listener;
    }

    private void setPositionClickListener(View.OnClickListener listener) {
        mPositionClickListener = listener;
    }

    public static class Builder {
        private Context mContext;
        private @DrawableRes int mBackgroundRes;
        private View.OnClickListener mNegativeClickListener;
        private View.OnClickListener mPositiveClickListener;

        private CharSequence mTitle;
        private CharSequence mContent;
        private int mContentLineNumber;
        /**
         * Callers that never set a gravity get bottom alignment.
         */
        private int mContentGravity = Gravity.BOTTOM;
        private CharSequence mNegativeText;
        private CharSequence mPositiveText;

        private Builder(Context context) {
            mContext = context;
            mContentLineNumber = 1;
            // Default background used unless setBackgroundRes is called.
            mBackgroundRes = R.drawable.bg_unlock_question;
        }

        public static Builder with(Context context) {
            return new Builder(context);
        }

        /**
         * The resource overloads resolve the string through the Builder's context and delegate to
         * the CharSequence versions.
         */
        public Builder setPositiveButton(@StringRes int resId, View.OnClickListener listener) {
            String string = mContext.getResources().getString(resId);
            return setPositiveButton(string, listener);
        }

        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            mPositiveText = text;
            mPositiveClickListener = listener;
            return this;
        }

        public Builder setContentGravity(int gravity) {
            mContentGravity = gravity;
            return this;
        }

        public Builder setNegativeButton(@StringRes int resId, View.OnClickListener listener) {
            String string = mContext.getResources().getString(resId);
            return setNegativeButton(string, listener);
        }

        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            mNegativeText = text;
            mNegativeClickListener = listener;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setTitle(@StringRes int resId) {
            String string = mContext.getResources().getString(resId);
            return setTitle(string);
        }

        public Builder setContentLineNumber(int lineNumber) {
            mContentLineNumber = lineNumber;
            return this;
        }

        public Builder setContent(CharSequence content) {
            mContent = content;
            return this;
        }

        public Builder setContent(@StringRes int resId) {
            String string = mContext.getResources().getString(resId);
            return setContent(string);
        }

        public Builder setBackgroundRes(@DrawableRes int backgroundRes) {
            mBackgroundRes = backgroundRes;
            return this;
        }

        public ImageAlertDialog create() {
            ImageAlertDialog dialog = new ImageAlertDialog();

            Bundle args = new Bundle();
            // A button's listener is attached only when its text is non-empty, so a listener given
            // with empty text is dropped, and that button is hidden.
            if (StringUtils.isNotEmpty(mNegativeText)) {
                args.putCharSequence(KEY_NEGATIVE, mNegativeText);
                dialog.setNegativeClickListener(mNegativeClickListener);
            }
            if (StringUtils.isNotEmpty(mPositiveText)) {
                args.putCharSequence(KEY_POSITIVE, mPositiveText);
                dialog.setPositionClickListener(mPositiveClickListener);
            }
            if (StringUtils.isNotEmpty(mTitle)) {
                args.putCharSequence(KEY_TITLE, mTitle);
            }
            if (StringUtils.isNotEmpty(mContent)) {
                args.putCharSequence(KEY_CONTENT, mContent);
            }
            // These ints are written unconditionally, so onCreate always sees the Builder's values
            // or defaults.
            args.putInt(KEY_CONTENT_GRAVITY, mContentGravity);
            args.putInt(KEY_BACKGROUND, mBackgroundRes);
            args.putInt(KEY_LINE_NUMBER, mContentLineNumber);

            dialog.setArguments(args);
            return dialog;
        }

        public void show(FragmentManager fragmentManager) {
            ImageAlertDialog dialog = create();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // An existing dialog that is still visible makes this call return without showing the
            // new one; a hidden leftover is removed and replaced in the same transaction.
            Fragment prev = fragmentManager.findFragmentByTag("IMAGE_ALERT_DIALOG");
            if (prev != null) {
                if (prev.isVisible()) {
                    return;
                } else {
                    ft.remove(prev);
                }
            }
            ft.add(dialog, "IMAGE_ALERT_DIALOG");
            // Allowing state loss lets the dialog be added even after the activity has saved its
            // state, at the cost of the transaction not being restored.
            ft.commitAllowingStateLoss();
        }
    }
}
