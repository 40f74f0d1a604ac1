/*
 * Builds and owns the view tree that hosts a Toolbar above an activity's content. The constructor
 * inflates an action bar layout holding the Toolbar, a divider line and a content container, plus
 * a custom title layout that is added into the Toolbar as a child. buildContainerView later drops
 * the activity's content into that container and returns the root to be set as the content view.
 * Styling setters change the inflated views directly, and several edit RelativeLayout params in
 * place, which requires the Toolbar and container to sit in a RelativeLayout.
 */
package com.renrilin.common.activitys;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrilin.pyyx.common.R;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.IconFontTextView;

public class ToolBarManager {
    private View mViewActionBar;
    private View mViewLine;
    private View mViewActionBarCustom;
    private Toolbar mToolBar;
    private TextView mTextTitle;
    private View mTitleDivider;
    private ViewGroup mViewContainer;
    private IconFontTextView mIconTextBack;

    public ToolBarManager(LayoutInflater inflater) {
        // Inflated with no parent; this root is what buildContainerView and getContainerView hand
        // back to the activity.
        mViewActionBar = inflater.inflate(R.layout.layout_action_bar, null, false);
        mViewLine = mViewActionBar.findViewById(R.id.viewLine);
        mToolBar = (Toolbar) mViewActionBar.findViewById(R.id.action_bar_toolbar);
        mViewActionBarCustom = inflater.inflate(R.layout.layout_action_bar_custom, null, false);
        mViewContainer = (ViewGroup) mViewActionBar.findViewById(R.id.action_bar_content);
        initToolBarView();
    }

    private void initToolBarView() {
        // Default layout places the content below the Toolbar rather than underneath it.
        setToolBarFloat(false);
        mTextTitle = (TextView) mViewActionBarCustom.findViewById(R.id.text_action_bar_title);
        mTitleDivider = mViewActionBarCustom.findViewById(R.id.view_divider);
        mIconTextBack = (IconFontTextView) mViewActionBarCustom.findViewById(R.id.icon_text_back);
        // Null params means the custom title bar is added with the Toolbar's default layout
        // params.
        addView(mViewActionBarCustom, null);
    }

    public void setShowBarLine(boolean showBarLine) {
        mViewLine.setVisibility(showBarLine ? View.VISIBLE :View.GONE);
    }
    
    public void setShowBarLineBackground(@ColorRes int colorRes){
        mViewLine.setBackgroundColor(ContextCompat.getColor(mViewLine.getContext(), colorRes));
    }

    public void setOnClickBackListener(View.OnClickListener clickListener) {
        mIconTextBack.setOnClickListener(clickListener);
    }

    public void attachToolBar(ActionBarActivity activity) {
        // setToolbarTitle also blanks the Toolbar's own title, so only the custom title view shows
        // the activity title.
        setToolbarTitle(activity.getTitle());
        activity.setSupportActionBar(mToolBar);
    }

    public View buildContainerView(View content) {
        // Content always gets match-parent params; repeated calls add further children to the same
        // container and return the same root.
        mViewContainer.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mViewActionBar;
    }

    public void setContentViewMarginTop(int marginTop){
        // Edits the container's existing params in place; the cast throws ClassCastException if
        // the container's parent is not a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewContainer.getLayoutParams();
        params.topMargin = marginTop;
    }

    public void setFitsSystemWindows(boolean fitsSystemWindows) {
        mViewActionBar.setFitsSystemWindows(fitsSystemWindows);
    }

    public void setActionBarBackIcon(@StringRes int textRes) {
        // The back icon is text in an IconFontTextView, so the argument is a string resource
        // rather than a drawable.
        mIconTextBack.setText(textRes);
    }

    public void setActionBarPrimaryColor(@ColorInt int color) {
        // One color is shared by the back icon, the title divider and the title text.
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

    public void setToolBarBackground(Drawable background) {
        mToolBar.setBackground(background);
    }

    public void setToolBarHeight(int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mToolBar.getLayoutParams();
        params.height = height;
    }

    public void setToolBarMargin(int left, int top, int right, int bottom) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mToolBar.getLayoutParams();
        params.leftMargin = left;
        params.topMargin = top;
        params.rightMargin = right;
        params.bottomMargin = bottom;
    }

    public void setToolbarTitle(CharSequence title) {
        // An empty title hides the custom title view but keeps its old text, so an earlier title
        // of Home stays hidden rather than cleared.
        if (StringUtils.isEmpty(title)) {
            mTextTitle.setVisibility(View.GONE);
        } else {
            mTextTitle.setVisibility(View.VISIBLE);
            mTextTitle.setText(title);
        }
        // Cleared on every call so the Toolbar's built-in title never shows next to the custom
        // title view.
        mToolBar.setTitle("");
    }

    public void setToolbarTitleDrawable(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        mTextTitle.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setToolbarTitleClickListener(View.OnClickListener clickListener) {
        mTextTitle.setOnClickListener(clickListener);
    }

    public void addView(View view, ViewGroup.LayoutParams params) {
        if (params != null) {
            mToolBar.addView(view, params);
        } else {
            mToolBar.addView(view);
        }
    }

    public void setToolBarFloat(boolean newToolBarFloat) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewContainer.getLayoutParams();
        // Floating: the container is pinned to the parent top and the BELOW rule is removed (0
        // clears a rule), so content starts in the Toolbar's area instead of after it.
        if (newToolBarFloat) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.BELOW, 0);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            // Non-floating: the container is laid out below the Toolbar, which relies on the
            // Toolbar having a view id from the layout.
            params.addRule(RelativeLayout.BELOW, mToolBar.getId());
        }
    }
}
