/*
 * Binds MoveImpressionActivity's single list field to its ListView and clears it on unbind;
 * unbinding twice throws IllegalStateException.
 */
package com.renrilin.pyyx.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;

public class MoveImpressionActivity_ViewBinding implements Unbinder {
  private MoveImpressionActivity target;

  @UiThread
  public MoveImpressionActivity_ViewBinding(MoveImpressionActivity target) {
    // Searches from the decor view, so the content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoveImpressionActivity_ViewBinding(MoveImpressionActivity target, View source) {
    this.target = target;

    // Throws if the layout under the root lacks this id or the view is not a ListView.
    target.mListTag = Utils.findRequiredViewAsType(source, R.id.list_tag, "field 'mListTag'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoveImpressionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListTag = null;
  }
}
