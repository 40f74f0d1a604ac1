/*
 * Shows toast-style alerts tied to one Activity. A single Toast is kept for the process and is
 * rebuilt with a fresh custom view whenever the caller's Activity differs from the one its view
 * was inflated with. Later calls from the same Activity reuse that toast and view. makeToast
 * returns null for a missing or finishing Activity, and the show path then does nothing. destroy
 * cancels the shared toast and drops it.
 */
package com.renrilin.pyyx.views;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ApplicationHelper;

/*
 * 只有Activity中使用 不需要handler等处理回调
 */
public final class PageAlert {

    /**
     * Holds a view inflated from the last Activity that showed an alert, until destroy clears it
     * or another Activity replaces it.
     */
    private static Toast sToast;

    public enum PageToastLevel {
        SUCCESS(R.string.icon_check_circle_hl, R.drawable.shape_button_yellow_solid),
        ERROR(R.string.icon_close_circle_hl, R.drawable.shape_button_yellow_solid),
        WARNING(R.string.icon_warn_toast, R.drawable.shape_button_yellow_solid);

        private final int resId;
        private final int backgroundResId;

        PageToastLevel(@StringRes int resId, @DrawableRes int backgroundResId) {
            this.resId = resId;
            this.backgroundResId = backgroundResId;
        }

        public int getBackgroundResId() {
            return backgroundResId;
        }

        public int getResId() {
            return resId;
        }
    }


    /**
     * Level used by the showMsg overloads that take none.
     */
    private static PageToastLevel DEFAULT_LEVEL = PageToastLevel.WARNING;

    public static void showMsg(Activity activity, String message) {
        showMsg(activity, message, DEFAULT_LEVEL);
    }

    public static void showMsg(Activity activity, @StringRes int resId) {
        showMsg(activity, resId, DEFAULT_LEVEL);
    }

    public static void showMsg(Activity activity, @StringRes int resId, PageToastLevel level) {
        // Resolves the text with the given Activity's resources.
        showMsg(activity, activity.getString(resId), level);
    }

    public static void showMsg(Activity activity, String message, PageToastLevel level) {
        showToast(activity, message, level);
    }

    public static void showMsg(Activity activity, @StringRes int resId, @StringRes int iconRes) {
        // Unlike the other overloads, this one takes its text from the ApplicationHelper context
        // rather than the Activity.
        showToast(activity, ApplicationHelper.getContext().getString(resId), iconRes);
    }

    private static void showToast(final Activity activity, final String msg, @StringRes final int iconRes) {
        // The view is reused, so background 0 keeps whatever background an earlier alert from the
        // same Activity set on it.
        showToast(activity, msg, iconRes, 0);
    }

    private static void showToast(final Activity activity, final String msg, PageToastLevel level) {
        showToast(activity, msg, level.getResId(), level.getBackgroundResId());
    }

    private static void showToast(final Activity activity, final String msg, @StringRes final int iconRes, @DrawableRes final int backgroundRes) {
        Builder builder = makeToast(activity);

        // A null builder means the Activity is missing or finishing, so nothing is shown.
        if (builder != null) {

            builder.setIcon(iconRes);
            builder.setBackgroundResource(backgroundRes);
            // The icon is set but hidden, so only the text appears.
            builder.showIcon(false);

            if (StringUtils.isNotEmpty(msg)) {
                builder.show(msg);
            }
        }
    }

    @Nullable
    public static Builder makeToast(@Nullable Activity activity) {
        // A null or finishing Activity gets no builder.
        if (activity == null || activity.isFinishing()) return null;

        // Rebuilds when there is no toast yet or its view belongs to another Activity, comparing
        // by identity. Otherwise the same toast and view are kept, so text and background set
        // earlier stay until changed.
        if (null == sToast || sToast.getView().getContext() != activity) {
            View customView = LayoutInflater.from(activity).inflate(R.layout.layout_toast_custom, null);
            sToast = new Toast(activity);
            sToast.setView(customView);
        }


        return new Builder(sToast);
    }

    public static class Builder {

        private final Toast mToast;
        private final TextView mTextViewContent;
        private final TextView mTextViewIcon;

        private final View mContainerView;

        public Builder(Toast mToast) {
            this.mToast = mToast;
            // Works on the toast's existing view, which makeToast has always set before creating a
            // Builder.
            this.mContainerView = this.mToast.getView();
            this.mTextViewContent = (TextView) mContainerView.findViewById(R.id.text_content);
            this.mTextViewIcon = (TextView) mContainerView.findViewById(R.id.text_icon);

            init();
        }

        private void init() {
            // Reapplied on each builder, so every alert is centered.
            mToast.setGravity(Gravity.CENTER);
            mToast.setDuration(2000);
        }


        /**
         * @param resid Drawable resource
         *              if resid <=0 background not change
         * @return
         */

        public Builder setBackgroundResource(@DrawableRes int resid) {
            if (resid > 0) {
                mContainerView.setBackgroundResource(resid);
            }
            return this;
        }


        public Builder setIcon(int iconRes) {

            if (iconRes > 0) {
                mTextViewIcon.setText(iconRes);
            }
            return this;
        }

        public Builder showIcon(boolean isShow) {
            mTextViewIcon.setVisibility(isShow ? View.VISIBLE : View.GONE);

            return this;
        }

        public void show(String msg) {
            mTextViewContent.setText(msg);
            mToast.show();
        }
    }

    /**
     * 当Activity 销毁时 需要将 未显示的Toast 丢弃掉
     */

    public static void destroy() {

        if (sToast != null) {
            // Cancels any alert that is showing or queued and drops the toast, so the next alert
            // builds a new one even from the same Activity.
            sToast.cancel();
            sToast = null;
        }
    }

}
