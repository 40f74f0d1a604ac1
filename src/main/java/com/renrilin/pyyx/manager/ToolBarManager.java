/*
 * Wraps an activity's content in an inflated action-bar layout. The constructor inflates the outer
 * layout with its Toolbar and content container, and a custom title bar (back icon, title,
 * divider) that it adds into the Toolbar. Activities pass their content to buildContainerView and
 * show the returned outer view. attachToolBar makes the Toolbar the support action bar and shows
 * the activity title. The container sits below the Toolbar unless setToolBarFloat(true) pins it to
 * the top.
 */
package com.renrilin.pyyx.manager;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ActionBarActivity;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.IconFontTextView;

public class ToolBarManager {

    private View mViewActionBar;
    private Toolbar mToolBar;
    private View mViewActionBarCustom;
    private TextView mTextTitle;
    private View mTitleDivider;
    private IconFontTextView mIconTextBack;

    public ToolBarManager(LayoutInflater inflater) {
        mViewActionBar =
                inflater.inflate(R.layout.layout_action_bar, null, false);
        mToolBar = (Toolbar) mViewActionBar.findViewById(R.id.action_bar_toolbar);
        mViewActionBarCustom = inflater.inflate(R.layout.layout_action_bar_custom, null, false);
        // Must be set before initToolBarView, whose setToolBarFloat call reads this container's
        // layout params and casts them to RelativeLayout.LayoutParams.
        mViewContainer = (ViewGroup) mViewActionBar.findViewById(R.id.action_bar_content);
        initToolBarView();
    }

    private void initToolBarView() {
        setToolBarFloat(false);
        mTextTitle = ((TextView) mViewActionBarCustom.findViewById(R.id.text_action_bar_title));
        mTitleDivider = mViewActionBarCustom.findViewById(R.id.view_divider);
        mIconTextBack = ((IconFontTextView) mViewActionBarCustom.findViewById(R.id.icon_text_back));
        // Null params mean Toolbar.addView supplies its own default layout params.
        addView(mViewActionBarCustom, null);
    }

    public void setOnClickBackListener(View.OnClickListener listener) {
        mIconTextBack.setOnClickListener(listener);
    }

    public void attachToolBar(ActionBarActivity activity) {
        setToolbarTitle(activity.getTitle());
        activity.setSupportActionBar(mToolBar);
    }

    private ViewGroup mViewContainer;

    public View buildContainerView(View view) {
        // The content fills the container; each call adds another child, and the returned outer
        // view is what the caller displays.
        mViewContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mViewActionBar;
    }

    public void setFitsSystemWindows(boolean fitsSystemWindows) {
        mViewActionBar.setFitsSystemWindows(fitsSystemWindows);
    }

    /**
     * Takes a string resource because the back icon is drawn as icon-font text.
     */
    public void setActionBarBackIcon(@StringRes int icon) {
        mIconTextBack.setText(icon);
    }

    /**
     * One color is applied to the back icon, the divider and the title text together.
     */
    public void setActionBarPrimaryColor(@ColorInt int color) {
        mIconTextBack.setTextColor(color);
        mTitleDivider.setBackgroundColor(color);
        mTextTitle.setTextColor(color);
    }

    public void setToolBarBackgroundResource(@DrawableRes int resId) {
        mToolBar.setBackgroundResource(resId);
    }

    public void setBackgroundResource(@DrawableRes int resId) {
        mViewActionBar.setBackgroundResource(resId);
    }

    public View getContainerView() {
        return mViewActionBar;
    }

    public void setToolBarBackground(Drawable drawable) {
        mToolBar.setBackground(drawable);
    }

    public void setToolbarTitle(CharSequence title) {
        // A null or empty title hides the custom title view instead of showing blank text.
        if (StringUtils.isEmpty(title)) {
            mTextTitle.setVisibility(View.GONE);
        } else {
            mTextTitle.setVisibility(View.VISIBLE);
            mTextTitle.setText(title);
        }
        // The Toolbar's own title is always cleared so only the custom title text shows.
        mToolBar.setTitle("");
    }

    public void setToolbarTitleDrawable(@Nullable Drawable left, @Nullable Drawable top,
                                        @Nullable Drawable right, @Nullable Drawable bottom) {
        mTextTitle.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setToolbarTitleClickListener(View.OnClickListener clickListener) {
        mTextTitle.setOnClickListener(clickListener);
    }

    public void addView(View view, ViewGroup.LayoutParams layoutParams) {
        if (layoutParams != null) {
            mToolBar.addView(view, layoutParams);
        } else {
            mToolBar.addView(view);
        }
    }

    public void setToolBarFloat(boolean floatToolBar) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewContainer.getLayoutParams();

        // addRule with 0 removes a rule: floating pins the container to the parent top so it
        // overlaps the Toolbar's area, otherwise it is placed below the Toolbar's id.
        if (floatToolBar) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.BELOW, 0);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(RelativeLayout.BELOW, mToolBar.getId());
        }
    }
}
