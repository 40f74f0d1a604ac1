/*
 * Binds DescriptionSlideFragment's two TextViews, mDescTitle and mDesc, to the two launch
 * description views in the fragment's root. Each lookup fails when its view is absent or of
 * another type. unbind nulls both fields and the target, so it can run only once; a second call
 * throws IllegalStateException.
 */
package com.renrilin.pyyx.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;

public class LauncherActivity$DescriptionSlideFragment_ViewBinding implements Unbinder {
  private LauncherActivity.DescriptionSlideFragment target;

  @UiThread
  public LauncherActivity$DescriptionSlideFragment_ViewBinding(LauncherActivity.DescriptionSlideFragment target,
      View source) {
    this.target = target;

    // Both views must exist in fragment_description, or construction fails before the second field
    // is set.
    target.mDescTitle = Utils.findRequiredViewAsType(source, R.id.launch_description_title, "field 'mDescTitle'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.launch_description, "field 'mDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LauncherActivity.DescriptionSlideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescTitle = null;
    target.mDesc = null;
  }
}
