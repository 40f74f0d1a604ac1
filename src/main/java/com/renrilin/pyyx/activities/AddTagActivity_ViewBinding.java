/*
 * Butter Knife view binding for AddTagActivity. The constructor finds the five required views by
 * id under a root view and assigns them to the activity's fields. unbind clears those fields and
 * may run only once.
 */
package com.renrilin.pyyx.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;

import org.apmem.tools.layouts.FlowLayout;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AddTagActivity_ViewBinding implements Unbinder {
  private AddTagActivity target;

  @UiThread
  public AddTagActivity_ViewBinding(AddTagActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTagActivity_ViewBinding(AddTagActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing from the layout
    // or is not of the given type.
    target.mEditAddTagInfo = Utils.findRequiredViewAsType(source, R.id.edit_add_tag_info, "field 'mEditAddTagInfo'", EditText.class);
    target.mLayoutMultiple = Utils.findRequiredViewAsType(source, R.id.layout_multiple, "field 'mLayoutMultiple'", LinearLayout.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", FlowLayout.class);
    target.mListTag = Utils.findRequiredViewAsType(source, R.id.list_tag, "field 'mListTag'", StickyListHeadersListView.class);
    target.mTextMaxTag = Utils.findRequiredViewAsType(source, R.id.text_max_tag, "field 'mTextMaxTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTagActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call reaches the exception
    // above.
    this.target = null;

    target.mEditAddTagInfo = null;
    target.mLayoutMultiple = null;
    target.mFlowLayout = null;
    target.mListTag = null;
    target.mTextMaxTag = null;
  }
}
