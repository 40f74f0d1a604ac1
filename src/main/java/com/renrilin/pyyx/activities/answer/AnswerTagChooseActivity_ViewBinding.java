/*
 * Binds the two views AnswerTagChooseActivity needs, the question name text and the answer tag
 * list, to its fields with ButterKnife's required lookups, and unbind nulls them again. The
 * one-argument constructor searches the activity window's decor view. A second unbind call finds
 * the target already null and throws, so each binding can be cleared only once.
 */
package com.renrilin.pyyx.activities.answer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;

public class AnswerTagChooseActivity_ViewBinding implements Unbinder {
  private AnswerTagChooseActivity target;

  @UiThread
  public AnswerTagChooseActivity_ViewBinding(AnswerTagChooseActivity target) {
    // Uses the whole window's view tree as the search root, so the layout must already be set on
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerTagChooseActivity_ViewBinding(AnswerTagChooseActivity target, View source) {
    this.target = target;

    target.mTextQuestionName = Utils.findRequiredViewAsType(source, R.id.text_question_name, "field 'mTextQuestionName'", TextView.class);
    target.mRecyclerViewAnswerTag = Utils.findRequiredViewAsType(source, R.id.recycler_view_answer_tag, "field 'mRecyclerViewAnswerTag'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerTagChooseActivity target = this.target;
    // Clearing the target first is what makes a repeated unbind fail fast instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextQuestionName = null;
    target.mRecyclerViewAnswerTag = null;
  }
}
