/*
 * Binds the warning text and the reanswer button of an AnswerWarningViewHolder from a row view and
 * releases both on unbind. Each lookup throws if its id is absent or the view has another type.
 * unbind may run only once, since it nulls the very target it checks.
 */
package com.renrilin.pyyx.adapters.question_answer.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;

public class AnswerWarningViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by the first unbind; its null state is what the guard
     * tests.
     */
    private AnswerWarningViewHolder target;

    @UiThread
    public AnswerWarningViewHolder_ViewBinding(AnswerWarningViewHolder target, View source) {
        this.target = target;

        target.mTextWarning = Utils.findRequiredViewAsType(source, R.id.text_warning, "field 'mTextWarning'", TextView.class);
        // The view must be a Button or a subclass of Button for the cast to succeed.
        target.mButtonReanswer = Utils.findRequiredViewAsType(source, R.id.button_reanswer, "field 'mButtonReanswer'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnswerWarningViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextWarning = null;
        target.mButtonReanswer = null;
    }
}
