/*
 * Connects BaseSexFilterDialog's views and click handlers to the dialog and removes them again.
 * The constructor fills the three fields and attaches debounced click listeners to the nearby
 * checkbox, OK and Cancel. It keeps each clicked view so that unbind can detach its listener.
 * unbind clears the fields, removes all three listeners and throws if called twice.
 */
package com.renrilin.pyyx.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;

public class BaseSexFilterDialog_ViewBinding implements Unbinder {
    private BaseSexFilterDialog target;

    /**
     * Views that received click listeners, held only so unbind can remove those listeners.
     */
    private View view2131690009;

    private View view2131689993;

    private View view2131689785;

    @UiThread
    public BaseSexFilterDialog_ViewBinding(BaseSexFilterDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseSexFilterDialog_ViewBinding(final BaseSexFilterDialog target, View source) {
        this.target = target;

        View view;
        target.mSexRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'mSexRadioGroup'", RadioGroup.class);
        // A single lookup serves both the field and the click handler for the checkbox, so the
        // error text names both.
        view = Utils.findRequiredView(source, R.id.cbox_nearby, "field 'mNearbyCheckbox' and method 'switchNearby'");
        target.mNearbyCheckbox = Utils.castView(view, R.id.cbox_nearby, "field 'mNearbyCheckbox'", CheckBox.class);
        view2131690009 = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
        // been handled, so a fast double tap runs switchNearby once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchNearby();
            }
        });
        target.mTextViewNearby = Utils.findRequiredViewAsType(source, R.id.tv_nearby, "field 'mTextViewNearby'", TextView.class);
        // confirm is called on the target, so a subclass override is what runs.
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'confirm'");
        view2131689993 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
        view2131689785 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseSexFilterDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSexRadioGroup = null;
        target.mNearbyCheckbox = null;
        target.mTextViewNearby = null;

        // Removing the listeners drops the anonymous classes' captured reference to the dialog
        // along with the views.
        view2131690009.setOnClickListener(null);
        view2131690009 = null;
        view2131689993.setOnClickListener(null);
        view2131689993 = null;
        view2131689785.setOnClickListener(null);
        view2131689785 = null;
    }
}
