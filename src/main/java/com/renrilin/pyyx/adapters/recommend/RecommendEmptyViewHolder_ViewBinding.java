/*
 * Looks up the five views of RecommendEmptyViewHolder's empty-state layout and stores each in the
 * matching holder field, then releases them. The constructor fills all five fields from the source
 * view in one pass. unbind must follow it exactly once: it nulls those fields and the stored
 * holder.
 */
package com.renrilin.pyyx.adapters.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;

public class RecommendEmptyViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value is what marks the binding as already released.
   */
  private RecommendEmptyViewHolder target;

  /**
   * Runs on the UI thread; a missing id or a view of the wrong class makes the lookup fail, and
   * the error names the quoted field.
   */
  @UiThread
  public RecommendEmptyViewHolder_ViewBinding(RecommendEmptyViewHolder target, View source) {
    this.target = target;

    target.mTextIcon = Utils.findRequiredViewAsType(source, R.id.text_icon, "field 'mTextIcon'", TextView.class);
    target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'mTextEmpty'", TextView.class);
    target.mTextEmptyDetail = Utils.findRequiredViewAsType(source, R.id.text_empty_detail, "field 'mTextEmptyDetail'", TextView.class);
    target.mButtonGoHomePage = Utils.findRequiredViewAsType(source, R.id.button_go_home_page, "field 'mButtonGoHomePage'", Button.class);
    target.mButtonGoAnonymousPage = Utils.findRequiredViewAsType(source, R.id.button_go_anonymous_page, "field 'mButtonGoAnonymousPage'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendEmptyViewHolder target = this.target;
    // Calling unbind twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the views releases them even if the holder itself stays in use.
    target.mTextIcon = null;
    target.mTextEmpty = null;
    target.mTextEmptyDetail = null;
    target.mButtonGoHomePage = null;
    target.mButtonGoAnonymousPage = null;
  }
}
