/*
 * Wires ImpHomeUserGuide to its layout. It finds guide_image and btn_sure, failing with a
 * field-naming message if either is missing, and casts them into guideImage and btnSure. Button
 * clicks call nextFrame through a debouncing listener that drops rapid repeat taps. reset nulls
 * both fields.
 */
package com.renrilin.pyyx.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrilin.pyyx.R;

public class ImpHomeUserGuide$$ViewInjector<T extends ImpHomeUserGuide> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.guide_image, "field 'guideImage'");
    target.guideImage = (ImageView) finder.castView(view, R.id.guide_image, "field 'guideImage'");
    view = (View) finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'nextFrame'");
    target.btnSure = (Button) finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextFrame();
      }
    });
  }

  @Override public void reset(T target) {
    target.guideImage = null;
    target.btnSure = null;
  }
}
