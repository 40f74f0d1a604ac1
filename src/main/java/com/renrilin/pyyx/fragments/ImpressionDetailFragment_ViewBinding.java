/*
 * Binds three views of an ImpressionDetailFragment by id into its fields on construction and
 * clears them in unbind. The required-view lookups fail if a view is missing or has the wrong
 * type. A second unbind throws IllegalStateException, because the first one nulls the target.
 */
package com.renrilin.pyyx.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.widgets.PageRefreshLayout;
import com.renrilin.widget.RecyclerView;

public class ImpressionDetailFragment_ViewBinding implements Unbinder {
  private ImpressionDetailFragment target;

  @UiThread
  public ImpressionDetailFragment_ViewBinding(ImpressionDetailFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'mRefreshLayout'", PageRefreshLayout.class);
    target.mRecyclerViewComment = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerViewComment'", RecyclerView.class);
    target.mLayoutSameHint = Utils.findRequiredView(source, R.id.layout_same_hint, "field 'mLayoutSameHint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied locally so this.target can be cleared before the fields are.
    ImpressionDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerViewComment = null;
    target.mLayoutSameHint = null;
  }
}
