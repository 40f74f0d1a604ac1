/*
 * Receives the outcome of a soul-answer vote, keyed by the list position the caller supplied.
 */
package com.renrilin.pyyx.presenter.common_interest;

import com.brivivan.data.model.SoulVoteType;
import com.renrilin.pyyx.presenter.IToastView;

public interface IResonanceMySoulQuestionView extends IToastView{
    void likeSoulAnswerSuccess(int position, SoulVoteType soulVoteType);
    void likeSoulAnswerFailure(int position);
}
