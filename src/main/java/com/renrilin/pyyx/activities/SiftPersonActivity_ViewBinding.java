/*
 * Fills SiftPersonActivity's @BindView fields by looking up each id under a root view, and clears
 * them all on unbind. The one-argument constructor uses the window's decor view as that root, so
 * it must be called after setContentView.
 */
package com.renrilin.pyyx.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.views.MaterialRangeSlider;

public class SiftPersonActivity_ViewBinding implements Unbinder {
  private SiftPersonActivity target;

  @UiThread
  public SiftPersonActivity_ViewBinding(SiftPersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SiftPersonActivity_ViewBinding(SiftPersonActivity target, View source) {
    this.target = target;

    // The "Required" lookups fail at bind time with an error that names the field, instead of
    // leaving a null, when an id is missing or has the wrong type.
    target.mRadioButtonFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'mRadioButtonFemale'", RadioButton.class);
    target.mRadioButtonMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'mRadioButtonMale'", RadioButton.class);
    target.mRadioGroupSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'mRadioGroupSex'", RadioGroup.class);
    target.mTextAgeNum = Utils.findRequiredViewAsType(source, R.id.text_age_num, "field 'mTextAgeNum'", TextView.class);
    target.mTextPrivacy = Utils.findRequiredViewAsType(source, R.id.text_privacy, "field 'mTextPrivacy'", TextView.class);
    target.mMaterialRangeSlider = Utils.findRequiredViewAsType(source, R.id.seek_bar_age, "field 'mMaterialRangeSlider'", MaterialRangeSlider.class);
    target.mViewContainer = Utils.findRequiredView(source, R.id.view_container, "field 'mViewContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SiftPersonActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views after unbinding.
    target.mRadioButtonFemale = null;
    target.mRadioButtonMale = null;
    target.mRadioGroupSex = null;
    target.mTextAgeNum = null;
    target.mTextPrivacy = null;
    target.mMaterialRangeSlider = null;
    target.mViewContainer = null;
  }
}
