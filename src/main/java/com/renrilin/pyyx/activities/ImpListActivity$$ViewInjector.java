/*
 * Binds the views that ImpListActivity declares. inject looks up the edit button, the refresh
 * layout and the recycler view by id. findRequiredView fails on any of them that is absent. Each
 * one is cast and stored in the target's field, and a click on the edit button is routed to
 * onButtonPublishClick. reset nulls the same three fields.
 */
package com.renrilin.pyyx.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.renrilin.pyyx.R;

public class ImpListActivity$$ViewInjector<T extends ImpListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_imp_btn, "field 'editImpBtn' and method 'onButtonPublishClick'");
    target.editImpBtn = finder.castView(view, R.id.edit_imp_btn, "field 'editImpBtn'");
    // Wrapped in ButterKnife's debouncing listener, which drops a click that arrives before the
    // previous one has been handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onButtonPublishClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.srl_imp, "field 'impRefreshLayout'");
    target.impRefreshLayout = finder.castView(view, R.id.srl_imp, "field 'impRefreshLayout'");
    view = finder.findRequiredView(source, R.id.imp_rv, "field 'impRv'");
    target.impRv = finder.castView(view, R.id.imp_rv, "field 'impRv'");
  }

  /**
   * Clears the references set by inject so the activity no longer holds on to the views.
   */
  @Override public void reset(T target) {
    target.editImpBtn = null;
    target.impRefreshLayout = null;
    target.impRv = null;
  }
}
