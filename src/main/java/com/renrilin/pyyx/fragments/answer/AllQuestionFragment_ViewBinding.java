/*
 * Binds the views of an AllQuestionFragment layout to the fragment's fields and clears them again.
 * The constructor looks up each id under the given root view and stores it in the matching field.
 * unbind nulls the same eight fields and forgets the fragment, so it must be called at most once
 * after the constructor.
 */
package com.renrilin.pyyx.fragments.answer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.widgets.PageRefreshLayout;
import com.renrilin.widget.RecyclerView;

public class AllQuestionFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private AllQuestionFragment target;

  @UiThread
  public AllQuestionFragment_ViewBinding(AllQuestionFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing under source or its view is not of
    // the given class; the quoted field name is used in that message.
    target.mLayoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_question_progress, "field 'mLayoutProgress'", RelativeLayout.class);
    target.mTextProgressTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextProgressTitle'", TextView.class);
    target.mTextProgressDesc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'mTextProgressDesc'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTextProgress = Utils.findRequiredViewAsType(source, R.id.text_progress, "field 'mTextProgress'", TextView.class);
    target.mLabelProgress = Utils.findRequiredViewAsType(source, R.id.label_progress, "field 'mLabelProgress'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", PageRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind call hits the exception above.
    this.target = null;

    target.mLayoutProgress = null;
    target.mTextProgressTitle = null;
    target.mTextProgressDesc = null;
    target.mProgressBar = null;
    target.mTextProgress = null;
    target.mLabelProgress = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
