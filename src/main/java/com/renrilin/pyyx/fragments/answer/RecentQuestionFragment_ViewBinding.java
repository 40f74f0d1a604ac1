/*
 * Binds the refresh layout and question list of a RecentQuestionFragment layout to its two fields.
 * unbind clears both fields and the fragment reference, and fails on a second call.
 */
package com.renrilin.pyyx.fragments.answer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;
import com.renrilin.common.widgets.PageRefreshLayout;
import com.renrilin.widget.RecyclerView;

public class RecentQuestionFragment_ViewBinding implements Unbinder {
  private RecentQuestionFragment target;

  @UiThread
  public RecentQuestionFragment_ViewBinding(RecentQuestionFragment target, View source) {
    this.target = target;

    // The refresh layout class here is the one from the common widgets package, so the fragment
    // field must be of that type; a missing id or another view class raises an exception.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", PageRefreshLayout.class);
    target.mRecyclerViewQuestion = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerViewQuestion'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerViewQuestion = null;
  }
}
