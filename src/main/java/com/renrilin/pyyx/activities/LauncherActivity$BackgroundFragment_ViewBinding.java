/*
 * Wires LauncherActivity.BackgroundFragment's mImageBackground to the image_background view inside
 * source, and fails when that view is missing or is not an ImageView. unbind clears the field and
 * the stored target, so a second call throws IllegalStateException.
 */
package com.renrilin.pyyx.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;

public class LauncherActivity$BackgroundFragment_ViewBinding implements Unbinder {
  private LauncherActivity.BackgroundFragment target;

  @UiThread
  public LauncherActivity$BackgroundFragment_ViewBinding(LauncherActivity.BackgroundFragment target,
      View source) {
    this.target = target;

    target.mImageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'mImageBackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LauncherActivity.BackgroundFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageBackground = null;
  }
}
