/*
 * Butter Knife binding that assigns a BaseGlobalSearchFragment's refresh layout and recycler view
 * from the inflated source view, failing at construction if either id is missing or has the wrong
 * view type.
 */
package com.renrilin.pyyx.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;
import com.renrilin.common.widgets.PageRefreshLayout;
import com.renrilin.widget.RecyclerView;

public class BaseGlobalSearchFragment_ViewBinding implements Unbinder {
  private BaseGlobalSearchFragment target;

  @UiThread
  public BaseGlobalSearchFragment_ViewBinding(BaseGlobalSearchFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", PageRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseGlobalSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind sees null above and throws
    // IllegalStateException instead of running again.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
