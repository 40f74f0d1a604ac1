/*
 * Shows a warning row for a flagged answer, choosing its message from the bad value, with an edit
 * icon that opens the answer editor to resubmit it.
 */
package com.renrilin.pyyx.adapters.question_answer.holder;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.answer.QuestionAnswerEditActivity;
import com.renrilin.pyyx.user.api.model.SoulAnswer;
import com.renrilin.widget.IconFontTextView;
import com.renrilin.widget.RecyclerViewHolder;

public class AnswerWarningViewHolder extends RecyclerViewHolder<SoulAnswer> {
    /**
     * Field initializers run after the superclass constructor returns, so itemView already holds
     * the inflated layout when these lookups happen.
     */
    TextView mTextWarning = (TextView) itemView.findViewById(R.id.text_warning);
    IconFontTextView mIconTextEdit = (IconFontTextView) itemView.findViewById(R.id.icon_edit);


    public AnswerWarningViewHolder(ViewGroup parentView) {
        super(parentView, R.layout.layout_answer_warning);
    }

    @Override
    public void onBind(@Nullable SoulAnswer data) {
        if (data == null) {
            return;
        }

        // Only values 1 and 2 set a message; any other value leaves the text unchanged.
        if (data.getBad() == 1) {
            mTextWarning.setText(R.string.answer_warning_dirty_content);
        } else if (data.getBad() == 2) {
            mTextWarning.setText(R.string.answer_warning_unpopular_content);
        }

        mIconTextEdit.setOnClickListener(v -> {
            Context context = v.getContext();
            // The edit screen gets the bound answer, captured when this bind ran.
            Intent intent = QuestionAnswerEditActivity.createIntentForReAnswer(context, data);
            context.startActivity(intent);
        });
    }
}
