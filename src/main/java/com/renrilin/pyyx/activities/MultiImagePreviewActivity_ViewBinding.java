/*
 * Connects the preview activity to its layout. The constructor finds the indicator, pager and
 * bottom button in the given root view, casts them into the activity's fields and sends button
 * clicks to onBottomBtnClick. unbind clears the same fields and the click listener.
 */
package com.renrilin.pyyx.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.PageIndicatorView;
import com.renrilin.pyyx.R;

public class MultiImagePreviewActivity_ViewBinding implements Unbinder {
  private MultiImagePreviewActivity target;

  private View bottomBtnView;

  @UiThread
  public MultiImagePreviewActivity_ViewBinding(MultiImagePreviewActivity target) {
    // Without an explicit root view, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiImagePreviewActivity_ViewBinding(final MultiImagePreviewActivity target,
      View source) {
    this.target = target;

    View view;
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'circlePageIndicator'", PageIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.photo_view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'bottomBtn' and method 'onBottomBtnClick'");
    target.bottomBtn = Utils.castView(view, R.id.btn_delete, "field 'bottomBtn'", ImageButton.class);
    bottomBtnView = view;
    // Clicks go through ButterKnife's DebouncingOnClickListener, which ignores rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiImagePreviewActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circlePageIndicator = null;
    target.viewPager = null;
    target.bottomBtn = null;

    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
  }
}
