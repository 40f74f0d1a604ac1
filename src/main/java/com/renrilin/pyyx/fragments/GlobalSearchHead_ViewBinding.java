/*
 * Butter Knife binding that fills eight view fields of a GlobalSearchHead from its inflated
 * layout: the header container, a suggestion section and an also section (each a container, title
 * and flow layout), and the recommend title. Each lookup is required, so a missing id or a view of
 * the wrong type fails when the binding is built rather than later. unbind nulls the same eight
 * fields.
 */
package com.renrilin.pyyx.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;

import org.apmem.tools.layouts.FlowLayout;

public class GlobalSearchHead_ViewBinding implements Unbinder {
  private GlobalSearchHead target;

  @UiThread
  public GlobalSearchHead_ViewBinding(GlobalSearchHead target, View source) {
    this.target = target;

    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'headerContainer'", LinearLayout.class);
    target.suggestContainer = Utils.findRequiredViewAsType(source, R.id.suggest_container, "field 'suggestContainer'", LinearLayout.class);
    target.suggestText = Utils.findRequiredViewAsType(source, R.id.suggest_title, "field 'suggestText'", TextView.class);
    target.suggestFlowLayout = Utils.findRequiredViewAsType(source, R.id.suggest_flow_layout, "field 'suggestFlowLayout'", FlowLayout.class);
    target.alsoContainer = Utils.findRequiredViewAsType(source, R.id.also_container, "field 'alsoContainer'", LinearLayout.class);
    target.alsoText = Utils.findRequiredViewAsType(source, R.id.also_title, "field 'alsoText'", TextView.class);
    target.alsoFlowLayout = Utils.findRequiredViewAsType(source, R.id.also_flow_layout, "field 'alsoFlowLayout'", FlowLayout.class);
    target.recommendTitle = Utils.findRequiredViewAsType(source, R.id.recommend_title, "field 'recommendTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobalSearchHead target = this.target;
    // The target field is the only record of bound state: null means unbind already ran, so a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the view tree be collected even while the
    // GlobalSearchHead object itself stays reachable.
    target.headerContainer = null;
    target.suggestContainer = null;
    target.suggestText = null;
    target.suggestFlowLayout = null;
    target.alsoContainer = null;
    target.alsoText = null;
    target.alsoFlowLayout = null;
    target.recommendTitle = null;
  }
}
