/*
 * Base activity that wraps every content view in a shared toolbar layout and exposes the toolbar's
 * styling through delegating setters. onCreate builds a ToolBarManager, installs its Toolbar as
 * the support action bar and wires the back icon. Each setContentView overload then passes the
 * subclass's view through buildContainerView, so the toolbar layout becomes the real window
 * content. The back icon and the android.R.id.home menu item both end in
 * onOptionsItemHomeSelected, which subclasses can override.
 */
package com.renrilin.common.activitys;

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

public abstract class ActionBarActivity extends BaseActivity {
    /**
     * Created in onCreate after super.onCreate and null until then, so the delegating setters
     * below must only be called from or after onCreate; only addViewInToolbar checks for null.
     */
    private ToolBarManager mToolBarManager;
    /**
     * Routes the custom back icon to the same handler as the home menu item, so overriding
     * onOptionsItemHomeSelected changes both.
     */
    private View.OnClickListener mOnClickBackListener = view -> onOptionsItemHomeSelected();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolBarManager = new ToolBarManager(getLayoutInflater());
        // attachToolBar copies the activity's current title into the custom title view before the
        // Toolbar becomes the support action bar.
        mToolBarManager.attachToolBar(this);
        mToolBarManager.setOnClickBackListener(mOnClickBackListener);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflated without a parent, so layout params on the XML root are dropped; the view is
        // then given match-parent params inside the content container.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // Each call adds the view to the same content container without removing earlier children,
        // then sets the whole toolbar layout as the window content.
        super.setContentView(mToolBarManager.buildContainerView(view));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // params apply to the toolbar layout root, not to the content view, which always gets
        // match-parent params.
        super.setContentView(mToolBarManager.buildContainerView(view), params);
    }

    public void setActionBarPrimaryColor(@ColorInt int color){
        mToolBarManager.setActionBarPrimaryColor(color);
    }

    public void setActionBarBackIcon(@StringRes int actionBarBackIcon){
        mToolBarManager.setActionBarBackIcon(actionBarBackIcon);
    }

    public void setBackgroundResource(@DrawableRes int resId){
        mToolBarManager.setBackgroundResource(resId);
    }

    public View getContainerView(){
        return mToolBarManager.getContainerView();
    }

    public void setFitsSystemWindows(boolean fitsSystemWindows){
        mToolBarManager.setFitsSystemWindows(fitsSystemWindows);
    }

    public void setContentViewMarginTop(int marginTop){
        mToolBarManager.setContentViewMarginTop(marginTop);
    }

    protected void setToolBarBackgroundResource(@DrawableRes int resId) {
        mToolBarManager.setToolBarBackgroundResource(resId);
    }

    public void setToolBarBackground(Drawable background) {
        mToolBarManager.setToolBarBackground(background);
    }

    public void setToolBarHeight(int height) {
        mToolBarManager.setToolBarHeight(height);
    }

    public void setToolBarMargin(int left, int top, int right, int bottom) {
        mToolBarManager.setToolBarMargin(left, top, right, bottom);
    }

    protected void setToolBarBackgroundColor(@ColorRes int colorRes) {
        // Resolves the color resource to a color int and wraps it in a ColorDrawable, replacing
        // any toolbar background set earlier.
        Drawable drawable = new ColorDrawable(ContextCompat.getColor(this, colorRes));
        mToolBarManager.setToolBarBackground(drawable);
    }

    public void setShowBarLine(boolean show) {
        mToolBarManager.setShowBarLine(show);
    }

    public void setShowBarLineBackground(@ColorRes int colorRes){
        mToolBarManager.setShowBarLineBackground(colorRes);
    }

    protected void setToolBarFloatEnable(boolean floatEnable) {
        mToolBarManager.setToolBarFloat(floatEnable);
    }

    protected void setToolBarTitleRightDrawable(Drawable drawable) {
        // Sets all four compound drawables of the title at once, so this clears any left drawable
        // set through setToolBarTitleLeftDrawable, and the left variant likewise clears this one.
        mToolBarManager.setToolbarTitleDrawable(null, null, drawable, null);
    }

    public void setToolBarTitleLeftDrawable(Drawable drawable) {
        mToolBarManager.setToolbarTitleDrawable(drawable, null, null, null);
    }

    protected void setToolBarTitleClickListener(View.OnClickListener title) {
        mToolBarManager.setToolbarTitleClickListener(title);
    }

    protected void setToolBarTitle(String title) {
        mToolBarManager.setToolbarTitle(title);
    }

    protected void hideActionBar() {
        // The null check covers the case where no support action bar is set; isShowing avoids
        // hiding a bar that is already hidden.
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
        // Updates both the activity title and the custom toolbar title; toString throws on a null
        // title.
        super.setTitle(title);
        setToolBarTitle(title.toString());
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string resource and funnels through the CharSequence overload so the
        // toolbar title stays in sync.
        setTitle(getText(titleId));
    }

    protected void setHomeAsUpIndicator(@DrawableRes int indicator) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(indicator);
        }
    }

    protected void setHomeAsUpIndicator(Drawable indicator) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(indicator);
        }
    }

    protected void addViewInToolbar(View view) {
        addViewInToolbar(view, null);
    }

    protected void addViewInToolbar(View view, ViewGroup.LayoutParams params) {
        if (mToolBarManager != null) {
            mToolBarManager.addView(view, params);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onOptionsItemHomeSelected();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onOptionsItemHomeSelected() {
        // Default back action: reports RESULT_CANCELED to the caller and closes the activity.
        setResult(RESULT_CANCELED);
        finish();
    }
}
