/*
 * Binds TrendsFragment's tab layout, view pager and list-style image to views found by id in the
 * given source, and hooks clicks on the list-style image and the search button to the fragment's
 * methods. inject must run before those fields are used, and reset clears the three fields while
 * the click listeners stay on the views.
 */
package com.renrilin.pyyx.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.views.PyyxViewPager;
import com.renrilin.pyyx.widgets.CustomTabLayout;

public class TrendsFragment$$ViewInjector<T extends TrendsFragment> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ctl_trends, "field 'trendsCtl'");
    target.trendsCtl = (CustomTabLayout) finder.castView(view, R.id.ctl_trends, "field 'trendsCtl'");
    view = (View) finder.findRequiredView(source, R.id.vp_trends, "field 'trendsVp'");
    target.trendsVp = (PyyxViewPager) finder.castView(view, R.id.vp_trends, "field 'trendsVp'");
    // One lookup serves both the field and its click handler, so the description names both for
    // the error raised when the view is absent.
    view = (View) finder.findRequiredView(source, R.id.iv_list_style, "field 'listStyleIv' and method 'switchDisplayStyle'");
    target.listStyleIv = (ImageView) finder.castView(view, R.id.iv_list_style, "field 'listStyleIv'");
    // DebouncingOnClickListener passes a click on to doClick and drops clicks that arrive too
    // quickly after the previous one.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.switchDisplayStyle();
        }
      });
    // The search button gets only a click handler and no field.
    view = (View) finder.findRequiredView(source, R.id.btn_search, "method 'search'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.search();
        }
      });
  }

  @Override
  public void reset(T target) {
    target.trendsCtl = null;
    target.trendsVp = null;
    target.listStyleIv = null;
  }
}
