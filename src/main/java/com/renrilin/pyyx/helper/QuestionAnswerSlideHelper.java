/*
 * Acts as the view for QuestionAnswerSlidePresenter: questionSlide forwards a vote to the
 * presenter, and the presenter holds this object, so its callbacks land in showToast and
 * bindQuestionSlide. showMatchAnswerDialog opens a MatchDialog for a matched person.
 */
package com.renrilin.pyyx.helper;

import android.content.Context;
import android.widget.Toast;

import com.brivivan.data.model.QuestionSlideData;
import com.brivivan.data.model.SoulVoteType;
import com.brivivan.module.common_interest.CommonInterestModule;
import com.renrilin.pyyx.dialog.MatchDialog;
import com.renrilin.pyyx.presenter.soul_question.IQuestionSlideView;
import com.renrilin.pyyx.presenter.soul_question.QuestionAnswerSlidePresenter;

public class QuestionAnswerSlideHelper implements IQuestionSlideView {

    private Context mContext;

    private final QuestionAnswerSlidePresenter mQuestionAnswerSlidePresenter = new QuestionAnswerSlidePresenter(
            new CommonInterestModule(), this
    );

    public QuestionAnswerSlideHelper(Context context) {
        mContext = context;
    }

    @Override
    public void bindQuestionSlide(QuestionSlideData data) {

    }

    @Override
    public void showToast(String msg) {
        // The long duration keeps presenter messages visible longer.
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }

    public void questionSlide(long answerId, SoulVoteType soulVoteType){
        mQuestionAnswerSlidePresenter.questionSlideVote(answerId, soulVoteType);
    }

    public void showMatchAnswerDialog(long personId, String matchAvatar){
        // Nothing is shown for a non-positive person id or a missing context.
        if (personId <= 0 || mContext == null)
            return;
        MatchDialog matchDialog = new MatchDialog(mContext);
        matchDialog.show(personId, matchAvatar);
    }
}
