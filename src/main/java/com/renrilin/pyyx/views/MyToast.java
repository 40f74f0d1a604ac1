/*
 * Shows short toast messages from anywhere through the application context, with no Activity
 * needed. One Toast is shared by the whole process. Each makeToast call inflates a fresh custom
 * layout, and a Builder puts it on that shared toast, resets position and duration, and lets
 * callers set text, icon and background before showing. The showMsg helpers turn a string resource
 * or a level into those settings, with WARNING as the default level.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.helper.DisplayHelper;

/*
 * 1.默认显示在 正中间
 */
public final class MyToast {

    /**
     * Created once with the application context and reused; each message sets a new view on this
     * same toast.
     */
    private static Toast sToast;

    private static void showToast(final String msg, @StringRes final int iconRes) {
        // Background 0 keeps the layout's own background.
        showToast(msg, iconRes, 0);
    }

    private static void showToast(String msg, MyToastLevel level) {
        showToast(msg, level.getResId(), level.getBackgroundResId());
    }

    private static void showToast(String msg, @StringRes final int iconRes, @DrawableRes final int backgroundRes) {
        Builder builder = makeToast();

        builder.setIcon(iconRes);
        builder.setBackgroundResource(backgroundRes);
        // The icon text is set but the icon view is then hidden, so only the message appears.
        builder.showIcon(false);

        // An empty message shows nothing, though the shared toast has already been given the new
        // view.
        if (StringUtils.isNotEmpty(msg)) {
            builder.show(msg);
        }
    }

    public static Builder makeToast() {
        Context context = ApplicationHelper.getContext();

        if (null == sToast) {
            sToast = new Toast(context);
        }

        // A new view is inflated for every toast, so text, icon and background from an earlier
        // message never carry over.
        View customView = LayoutInflater.from(context).inflate(R.layout.layout_toast_custom, null);

        return new Builder(sToast, customView);
    }

    public static class Builder {

        private final Toast mToast;
        private final TextView mTextViewContent;
        private final TextView mTextViewIcon;

        private final View mContainerView;

        public Builder(Toast mToast, View mContainerView) {
            // The view is set on the toast before the text views are looked up inside it.
            mToast.setView(mContainerView);

            this.mToast = mToast;
            this.mContainerView = mContainerView;
            this.mTextViewContent = (TextView) mContainerView.findViewById(R.id.text_content);
            this.mTextViewIcon = (TextView) mContainerView.findViewById(R.id.text_icon);

            init();
        }

        private void init() {
            // Centered with a 30 dp vertical offset and short duration. This is reapplied on every
            // Builder, which undoes any earlier setContentGravity call.
            mToast.setGravity(Gravity.CENTER, 0, DisplayHelper.dp2px(30));
            mToast.setDuration(Toast.LENGTH_SHORT);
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

        public Builder setContentGravity(int gravity) {
            mTextViewContent.setGravity(gravity);
            return this;
        }

        /**
         * Positions the whole toast, unlike the one-argument form, which aligns the text inside
         * it.
         */
        public Builder setContentGravity(int gravity, int xOffset, int yOffset) {
            mToast.setGravity(gravity, xOffset, yOffset);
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

    public enum MyToastLevel {
        /**
         * All three levels share one background drawable and differ only in their icon string.
         */
        SUCCESS(R.string.icon_check_circle_hl, R.drawable.shape_button_yellow_solid),
        ERROR(R.string.icon_close_circle_hl, R.drawable.shape_button_yellow_solid),
        WARNING(R.string.icon_warn_toast, R.drawable.shape_button_yellow_solid);

        private final int resId;
        private final int backgroundResId;

        MyToastLevel(@StringRes int resId, @DrawableRes int backgroundResId) {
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


    private static MyToastLevel DEFAULT_LEVEL = MyToastLevel.WARNING;

    public static void showMsg(String message) {
        showMsg(message, DEFAULT_LEVEL);
    }

    public static void showMsg(@StringRes int resId) {
        showMsg(resId, DEFAULT_LEVEL);
    }

    public static void showMsg(@StringRes int resId, MyToastLevel level) {
        showMsg(ApplicationHelper.getContext().getString(resId), level);
    }

    public static void showMsg(String message, MyToastLevel level) {
        showToast(message, level);
    }

    public static void showMsg(@StringRes int resId, @StringRes int iconRes) {
        // Uses the given icon and the layout's default background; showToast still hides the icon.
        showToast(ApplicationHelper.getContext().getString(resId), iconRes);
    }


}
