/*
 * Binding for PersonFilterDialog that reuses the base binding and then attaches its own OK
 * handler. Its unbind first removes that handler and then calls the base unbind, which clears the
 * base fields and listeners.
 */
package com.renrilin.pyyx.dialog;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;

public class PersonFilterDialog_ViewBinding extends BaseSexFilterDialog_ViewBinding {
    private PersonFilterDialog target;

    private View view2131689993;

    @UiThread
    public PersonFilterDialog_ViewBinding(PersonFilterDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonFilterDialog_ViewBinding(final PersonFilterDialog target, View source) {
        // The base constructor already binds the fields and the three click listeners, including
        // one on btn_ok.
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'confirm'");
        view2131689993 = view;
        // Setting a listener again on the same view replaces the one the base attached, so each
        // click on OK runs only this one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
    }

    @Override
    public void unbind() {
        // Own target null means this unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131689993.setOnClickListener(null);
        view2131689993 = null;

        super.unbind();
    }
}
