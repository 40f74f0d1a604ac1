/*
 * Binds the banner pager and its page indicator of a BannerHolder to their layout ids, requiring
 * both to exist and casting each to its field type. reset clears both fields to null so the holder
 * no longer refers to the views.
 */
package com.renrilin.pyyx.adapters.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivan.common.view.AutoScrollViewPager;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.views.CirclePageIndicator;

public class BannerHolder$$ViewInjector<T extends BannerHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager_banner, "field 'mViewPagerBanner'");
    target.mViewPagerBanner = finder.castView(view, R.id.viewPager_banner, "field 'mViewPagerBanner'");
    view = finder.findRequiredView(source, R.id.indicator_banner, "field 'mIndicatorBanner'");
    target.mIndicatorBanner = finder.castView(view, R.id.indicator_banner, "field 'mIndicatorBanner'");
  }

  @Override public void reset(T target) {
    target.mViewPagerBanner = null;
    target.mIndicatorBanner = null;
  }
}
