/*
 * Callback that both question adapters use to report a tapped question and its adapter position.
 */
package com.renrilin.pyyx.fragments.answer.adapter;

import com.renrilin.pyyx.user.api.model.SoulQuestion;

public interface QuestionItemClickListener {
    void onQuestionItemClick(SoulQuestion question, int position);
}
