/*
 * Connects VerifyMobileActivity to its layout by finding the reminder text, code input, confirm
 * button and countdown button in a root view and assigning them to the activity's fields. Only the
 * confirm button gets a listener here, and it passes the clicked view to userSignup(View). The
 * countdown button's click handler is set by the activity itself in onCreate. unbind() clears the
 * four fields and detaches the one listener, and it throws if called again.
 */
package com.renrilin.pyyx.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.user.widget.CountDownButton;
import com.renrilin.pyyx.views.VerifyCodeEditText;

public class VerifyMobileActivity_ViewBinding implements Unbinder {

    private VerifyMobileActivity target;

    @UiThread
    public VerifyMobileActivity_ViewBinding(VerifyMobileActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VerifyMobileActivity_ViewBinding(final VerifyMobileActivity target, View source) {
        this.target = target;

        View view;
        target.mVerifyCodeInfoText = Utils.findRequiredViewAsType(source, R.id.verify_code_info, "field 'mVerifyCodeInfoText'", TextView.class);
        target.mVerifyCodeText = Utils.findRequiredViewAsType(source, R.id.user_verify_code, "field 'mVerifyCodeText'", VerifyCodeEditText.class);
        // Each lookup throws IllegalStateException with this description if the id is missing from
        // the layout.
        view = Utils.findRequiredView(source, R.id.confirm_button, "field 'mConfirmButton' and method 'userSignup'");
        target.mConfirmButton = Utils.castView(view, R.id.confirm_button, "field 'mConfirmButton'", Button.class);
        confirmButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.userSignup(view);
            }
        });
        // No listener is attached here, so unbind() leaves the activity's own countdown click
        // handler in place.
        target.countDownButton = Utils.findRequiredViewAsType(source, R.id.countdown_button, "field 'countDownButton'", CountDownButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VerifyMobileActivity target = this.target;
        // The target is cleared first, so a second unbind() finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVerifyCodeInfoText = null;
        target.mVerifyCodeText = null;
        target.mConfirmButton = null;
        target.countDownButton = null;

        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
    }

    private View confirmButtonView;
}
