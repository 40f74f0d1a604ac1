/*
 * Wraps every content view in a container built by ToolBarManager, so subclasses get a toolbar
 * without declaring one in their layouts. onCreate creates the manager and wires its back button
 * before initContentView sets the layout from getContentViewLayout. All three setContentView
 * overloads pass through buildContainerView. The other methods forward toolbar styling and the
 * title to the manager, or adjust the support action bar. Both the toolbar back button and the
 * home menu item end in onOptionsItemHomeSelected, which finishes with RESULT_CANCELED.
 */
package com.renrilin.pyyx.activities;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.pyyx.manager.ToolBarManager;

public abstract class ActionBarActivity extends BaseActivity {

    private ToolBarManager mToolBarManager;

    /**
     * The lambda calls the method when the button is clicked, so a subclass that overrides
     * onOptionsItemHomeSelected changes the toolbar back button as well.
     */
    private View.OnClickListener mOnClickBackListener = view -> onOptionsItemHomeSelected();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager must exist before initContentView runs, because every setContentView
        // overload dereferences mToolBarManager. A subclass that calls setContentView before
        // super.onCreate would hit a null field.
        mToolBarManager = new ToolBarManager(getLayoutInflater());
        mToolBarManager.attachToolBar(this);
        mToolBarManager.setOnClickBackListener(mOnClickBackListener);
        initContentView();
    }

    /**
     * 通过该方法设置 Activity 的 ContentView
     */
    @Deprecated
    protected int getContentViewLayout() {
        return 0;
    }

    /**
     * 初始化 ContentView
     */
    @Deprecated
    private void initContentView() {
        // Only ids above zero are applied. With the default 0, the subclass must call
        // setContentView itself.
        if (getContentViewLayout() > 0) {
            setContentView(getContentViewLayout());
        }
    }

    @Deprecated
    protected void enableHomeAsUp() {
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // With a null parent, the root's layout_* attributes are not applied. The inflated view is
        // then wrapped by the View overload.
        View view = getLayoutInflater().inflate(layoutResID, null);
        setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        // The subclass view goes inside the manager's container, and the container becomes the
        // window content.
        View containerView = mToolBarManager.buildContainerView(view);
        super.setContentView(containerView);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        View containerView = mToolBarManager.buildContainerView(view);
        // The given params apply to the container, not to the passed view.
        super.setContentView(containerView, params);
    }

    public void setActionBarPrimaryColor(@ColorInt int primaryColor) {
        mToolBarManager.setActionBarPrimaryColor(primaryColor);
    }

    public void setActionBarBackIcon(@StringRes int resId) {
        mToolBarManager.setActionBarBackIcon(resId);
    }

    public void setBackgroundResource(@DrawableRes int resId) {
        mToolBarManager.setBackgroundResource(resId);
    }

    public View getContainerView() {
        return mToolBarManager.getContainerView();
    }

    public void setFitsSystemWindows(boolean fitsSystemWindows) {
        mToolBarManager.setFitsSystemWindows(fitsSystemWindows);
    }

    protected void setToolBarBackgroundResource(@DrawableRes int resId) {
        mToolBarManager.setToolBarBackgroundResource(resId);
    }

    public void setToolBarBackground(Drawable drawable) {
        mToolBarManager.setToolBarBackground(drawable);
    }

    protected void setToolBarBackgroundColor(@ColorRes int colorRes) {
        // The colour resource is resolved to an int through ContextCompat and wrapped in a
        // ColorDrawable, so it uses the same manager path as setToolBarBackground.
        ColorDrawable drawable = new ColorDrawable(ContextCompat.getColor(this, colorRes));
        mToolBarManager.setToolBarBackground(drawable);
    }

    protected void setToolBarFloatEnable(boolean isFloat) {
        mToolBarManager.setToolBarFloat(isFloat);
    }

    protected void setToolBarTitleRightDrawable(Drawable drawable) {
        mToolBarManager.setToolbarTitleDrawable(null, null, drawable, null);
    }

    protected void setToolBarTitleLeftDrawable(Drawable drawable) {
        mToolBarManager.setToolbarTitleDrawable(drawable, null, null, null);
    }

    protected void setToolBarTitleClickListener(View.OnClickListener onClickListener) {
        mToolBarManager.setToolbarTitleClickListener(onClickListener);
    }

    protected void setToolBarTitle(String pageTitle) {
        mToolBarManager.setToolbarTitle(pageTitle);
    }

    protected void hideActionBar() {
        // The null check covers activities with no support action bar. The isShowing check skips a
        // hide that would change nothing.
        if (getSupportActionBar() != null && getSupportActionBar().isShowing()) {
            getSupportActionBar().hide();
        }
    }

    protected void showActionBar() {
        if (getSupportActionBar() != null && !getSupportActionBar().isShowing()) {
            getSupportActionBar().show();
        }
    }

    @SuppressLint("RestrictedApi")
    protected void invalidateMenu() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().invalidateOptionsMenu();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The title must not be null, because toString is called on it. The framework keeps the
        // CharSequence, while the toolbar gets its String form.
        setToolBarTitle(title.toString());
    }

    @Override
    public void setTitle(int titleId) {
        // getText keeps any styling from the resource. Routing through setTitle(CharSequence)
        // updates both the framework title and the toolbar.
        setTitle(getText(titleId));
    }

    protected void setHomeAsUpIndicator(@DrawableRes int resId) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(resId);
        }
    }

    protected void setHomeAsUpIndicator(Drawable drawable) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }
    }

    protected void addViewInToolbar(View view) {
        addViewInToolbar(view, null);
    }

    protected void addViewInToolbar(View view, ViewGroup.LayoutParams params) {
        // Calls made before onCreate has created the manager are dropped.
        if (mToolBarManager != null) {
            mToolBarManager.addView(view, params);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity and still falls through to the super call.
        if (item.getItemId() == android.R.id.home) {
            onOptionsItemHomeSelected();
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onOptionsItemHomeSelected() {
        // A caller that started this activity for a result sees RESULT_CANCELED. Subclasses can
        // override this to set another result or stay open.
        setResult(RESULT_CANCELED);
        finish();
    }
}
