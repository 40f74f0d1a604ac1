/*
 * Extends the answer detail screen so that liking or disliking an answer also records a vote
 * through QuestionAnswerSlideHelper. A dislike votes and then closes the screen. A like votes and
 * then shows a match dialog if the bound answer is a bingo, or closes otherwise. bindSoulAnswer
 * keeps the answer so the like handler can read it.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivivan.data.model.SoulAnswer;
import com.brivivan.data.model.SoulVoteType;
import com.renrilin.pyyx.helper.QuestionAnswerSlideHelper;

public class QuestionAnswerDetailSlideActivity extends QuestionAnswerDetailActivity  {
    private QuestionAnswerSlideHelper mQuestionAnswerSlideHelper;
    private SoulAnswer mSoulAnswer;

    public static Intent createIntent(Context context , long answerId) {
        Intent intent = new Intent(context , QuestionAnswerDetailSlideActivity.class);
        intent.putExtra("answerId" , answerId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQuestionAnswerSlideHelper = new QuestionAnswerSlideHelper(this);
    }

    @Override
    protected void onButtonDislikeClick(long soulAnswerId) {
        questionSlide(soulAnswerId, SoulVoteType.DISLIKE);
        finish();
    }

    @Override
    protected void onButtonLikeClick(long soulAnswerId) {
        // A like tapped before any answer has been bound does nothing.
        if(mSoulAnswer != null){
            questionSlide(soulAnswerId, SoulVoteType.LIKE);
            if (mSoulAnswer.isBingo()) {
                // The screen stays open for the match dialog instead of finishing.
                updateSlideState(true);
                mQuestionAnswerSlideHelper.showMatchAnswerDialog(mSoulAnswer.getPersonId() ,mSoulAnswer.getOwner().getAvatar());
            } else {
                finish();
            }
        }

    }

    private void questionSlide(long id , SoulVoteType soulVoteType) {
        mQuestionAnswerSlideHelper.questionSlide(id , soulVoteType);
    }

    @Override
    public void bindSoulAnswer(SoulAnswer soulAnswer) {
        super.bindSoulAnswer(soulAnswer);
        mSoulAnswer = soulAnswer;
    }
}
