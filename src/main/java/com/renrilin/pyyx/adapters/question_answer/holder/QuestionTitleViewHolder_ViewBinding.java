/*
 * Attaches the question title text view to a QuestionTitleViewHolder and detaches it on unbind.
 * The target field serves as the bound flag: unbind nulls it, so calling unbind again throws
 * IllegalStateException.
 */
package com.renrilin.pyyx.adapters.question_answer.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;

public class QuestionTitleViewHolder_ViewBinding implements Unbinder {
    private QuestionTitleViewHolder target;

    @UiThread
    public QuestionTitleViewHolder_ViewBinding(QuestionTitleViewHolder target, View source) {
        this.target = target;

        // Fails during construction if text_question_content is missing or is not a TextView.
        target.mTextQuestionTitle = Utils.findRequiredViewAsType(source, R.id.text_question_content, "field 'mTextQuestionTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionTitleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextQuestionTitle = null;
    }
}
