/*
 * Looks up the text view and close icon of SuggestNotificationItemHolder's row and stores them in
 * its fields, then releases them. The constructor does both lookups by id, and unbind may run once
 * to null both fields and the stored holder.
 */
package com.renrilin.pyyx.adapters.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;
import com.renrilin.widget.IconFontTextView;

public class SuggestNotificationItemHolder_ViewBinding implements Unbinder {
  private SuggestNotificationItemHolder target;

  /**
   * Runs on the UI thread; each lookup fails if the id is missing or the view is not of the
   * expected class, and the quoted field name identifies which one.
   */
  @UiThread
  public SuggestNotificationItemHolder_ViewBinding(SuggestNotificationItemHolder target,
      View source) {
    this.target = target;

    target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", TextView.class);
    target.mIconClose = Utils.findRequiredViewAsType(source, R.id.icon_close, "field 'mIconClose'", IconFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestNotificationItemHolder target = this.target;
    // Throws if the bindings were already released by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears both view references so the holder no longer keeps its row views alive.
    target.mTextContent = null;
    target.mIconClose = null;
  }
}
