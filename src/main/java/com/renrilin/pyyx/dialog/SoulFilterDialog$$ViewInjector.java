/*
 * Binds the btn_ok view of a SoulFilterDialog to its confirm method, after the parent injector has
 * bound the base class views. The click goes through ButterKnife's debouncing listener, so rapid
 * repeat taps do not all reach confirm.
 */
package com.renrilin.pyyx.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrilin.pyyx.R;

public class SoulFilterDialog$$ViewInjector<T extends SoulFilterDialog> extends BaseSexFilterDialog$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_ok, "method 'confirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.confirm();
        }
      });
  }

  /**
   * No fields are injected at this level, so only the parent's reset is needed.
   */
  @Override public void reset(T target) {
    super.reset(target);

  }
}
