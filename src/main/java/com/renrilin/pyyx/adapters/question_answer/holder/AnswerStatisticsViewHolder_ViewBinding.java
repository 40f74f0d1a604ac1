/*
 * Binds the single statistics text view of an AnswerStatisticsViewHolder by id and clears it on
 * unbind. unbind throws if called a second time, because the first call sets the target to null.
 */
package com.renrilin.pyyx.adapters.question_answer.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;

public class AnswerStatisticsViewHolder_ViewBinding implements Unbinder {
    private AnswerStatisticsViewHolder target;

    @UiThread
    public AnswerStatisticsViewHolder_ViewBinding(AnswerStatisticsViewHolder target, View source) {
        this.target = target;

        // Throws during construction if the layout has no text_view_detail_info view of type
        // TextView.
        target.mTextStatistics = Utils.findRequiredViewAsType(source, R.id.text_view_detail_info, "field 'mTextStatistics'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnswerStatisticsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextStatistics = null;
    }
}
