/*
 * Connects VerifyCodeActivity to its layout by finding the title, code input, captcha image and
 * confirm button in a root view and storing them in the activity's fields. It also wires three
 * clickable views to the activity's methods: the image and the switch_code view both call
 * switchCode(), and the confirm button calls verifyCode(). The clickable views are kept here so
 * unbind() can remove their listeners once; a repeat call throws.
 */
package com.renrilin.pyyx.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.views.VerifyCodeEditText;

public class VerifyCodeActivity_ViewBinding implements Unbinder {

    private VerifyCodeActivity target;

    @UiThread
    public VerifyCodeActivity_ViewBinding(VerifyCodeActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VerifyCodeActivity_ViewBinding(final VerifyCodeActivity target, View source) {
        this.target = target;

        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.verifyText = Utils.findRequiredViewAsType(source, R.id.user_verify_code_text, "field 'verifyText'", VerifyCodeEditText.class);
        View view = Utils.findRequiredView(source, R.id.verify_code_image, "field 'verifyImage' and method 'switchCode'");
        target.verifyImage = Utils.castView(view, R.id.verify_code_image, "field 'verifyImage'", ImageView.class);
        verifyImageView = view;
        // DebouncingOnClickListener drops a click that comes before its shared debounce is reset,
        // so a double tap fetches one captcha.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.switchCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_button, "field 'btnSure' and method 'verifyCode'");
        target.btnSure = Utils.castView(view, R.id.confirm_button, "field 'btnSure'", Button.class);
        confirmButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.verifyCode();
            }
        });
        // switch_code has no field on the activity; it is looked up only to attach a listener, so
        // it is stored only in this object.
        view = Utils.findRequiredView(source, R.id.switch_code, "method 'switchCode'");
        switchCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.switchCode();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VerifyCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleText = null;
        target.verifyText = null;
        target.verifyImage = null;
        target.btnSure = null;

        // Listeners are detached so the views stop holding listeners that capture the activity.
        verifyImageView.setOnClickListener(null);
        verifyImageView = null;
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
        switchCodeView.setOnClickListener(null);
        switchCodeView = null;
    }

    private View verifyImageView;
    private View confirmButtonView;
    private View switchCodeView;
}
