/*
 * Binds SoulQuestionListActivity's root layout, custom view pager, question filter widget and mask
 * view to its fields, and clears them on unbind. The one-argument constructor searches the
 * activity window's decor view. All lookups are required, so a missing id or a view of the wrong
 * class throws while binding. A second unbind finds the target null and throws.
 */
package com.renrilin.pyyx.activities.answer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.views.CustomViewPager;
import com.renrilin.pyyx.widgets.QuestionFilterWidget;

public class SoulQuestionListActivity_ViewBinding implements Unbinder {
  private SoulQuestionListActivity target;

  @UiThread
  public SoulQuestionListActivity_ViewBinding(SoulQuestionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoulQuestionListActivity_ViewBinding(SoulQuestionListActivity target, View source) {
    this.target = target;

    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", FrameLayout.class);
    // The layout must use the project's CustomViewPager for view_pager, since the lookup checks
    // that exact type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
    target.mQuestionFilter = Utils.findRequiredViewAsType(source, R.id.question_filter, "field 'mQuestionFilter'", QuestionFilterWidget.class);
    // The mask is fetched untyped, so any View class under view_mask is accepted.
    target.mViewMask = Utils.findRequiredView(source, R.id.view_mask, "field 'mViewMask'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SoulQuestionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first is what makes a repeated unbind fail.
    this.target = null;

    target.mLayoutRoot = null;
    target.mViewPager = null;
    target.mQuestionFilter = null;
    target.mViewMask = null;
  }
}
