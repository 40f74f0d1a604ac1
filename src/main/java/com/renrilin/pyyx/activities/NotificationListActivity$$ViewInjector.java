/*
 * Binds NotificationListActivity's tab layout and view pager by view id; inject fills both fields
 * and reset sets them back to null.
 */
package com.renrilin.pyyx.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.widgets.RedPointTabLayout;

public class NotificationListActivity$$ViewInjector<T extends com.renrilin.pyyx.activities.NotificationListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The required lookup fails if the id is missing, and the quoted field name is the text used
    // in that error.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  @Override public void reset(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
