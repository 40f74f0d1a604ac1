/*
 * Binds SlideFragment's content field to the content_image view in source, and fails if that view
 * is absent or is not an ImageView. unbind releases the field and the target once; calling it
 * again throws IllegalStateException because target is then null.
 */
package com.renrilin.pyyx.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;

public class LauncherActivity$SlideFragment_ViewBinding implements Unbinder {
  private LauncherActivity.SlideFragment target;

  @UiThread
  public LauncherActivity$SlideFragment_ViewBinding(LauncherActivity.SlideFragment target,
      View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content_image, "field 'content'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LauncherActivity.SlideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
