/*
 * Binds four views of the question-answer detail screen into the activity's fields and clears them
 * again. The one-argument constructor looks views up under the window's decor view. The
 * two-argument constructor looks each id up under the given root, and the lookup fails if a view
 * is missing or has the wrong type. unbind can succeed only once, because it drops the target
 * before clearing the fields.
 */
package com.renrilin.pyyx.activities.answer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.common.recyclerview.RecyclerView;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.widgets.CommentInputWidget;
import com.renrilin.pyyx.widgets.PageRefreshLayout;

public class QuestionAnswerDetailActivity_ViewBinding implements Unbinder {
  private QuestionAnswerDetailActivity target;

  @UiThread
  public QuestionAnswerDetailActivity_ViewBinding(QuestionAnswerDetailActivity target) {
    // The decor view is the whole window's view tree, so the ids are searched across the entire
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionAnswerDetailActivity_ViewBinding(QuestionAnswerDetailActivity target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", PageRefreshLayout.class);
    target.mLinearLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLinearLayoutRoot'", LinearLayout.class);
    target.mCommentInputWidget = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'mCommentInputWidget'", CommentInputWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionAnswerDetailActivity target = this.target;
    // A second call finds target already null and throws here instead of writing nulls to a target
    // that is no longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLinearLayoutRoot = null;
    target.mCommentInputWidget = null;
  }
}
