/*
 * Stores the change button of RecommendLoadMoreItemHolder's layout in its field and releases it
 * again. The constructor does the lookup by id, and unbind nulls the field and the stored holder,
 * and may be called once.
 */
package com.renrilin.pyyx.adapters.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;

public class RecommendLoadMoreItemHolder_ViewBinding implements Unbinder {
  private RecommendLoadMoreItemHolder target;

  /**
   * Fails if the layout has no view with this id or the view is not a TextView.
   */
  @UiThread
  public RecommendLoadMoreItemHolder_ViewBinding(RecommendLoadMoreItemHolder target, View source) {
    this.target = target;

    target.mButtonChange = Utils.findRequiredViewAsType(source, R.id.button_change, "field 'mButtonChange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendLoadMoreItemHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonChange = null;
  }
}
