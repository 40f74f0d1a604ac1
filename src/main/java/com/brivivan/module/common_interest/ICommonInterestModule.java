/*
 * Contract for the common-interest feature: loading question slide cards for a question and the
 * next one, and voting on a question slide, with results arriving through a ModuleListener.
 */
package com.brivivan.module.common_interest;

import com.brivivan.data.model.QuestionSlideData;
import com.brivivan.data.model.SexType;
import com.brivivan.data.model.SoulSlideCardList;
import com.brivivan.data.model.SoulVoteType;
import com.brivivan.module.IModule;
import com.brivivan.module.ModuleListener;

public interface ICommonInterestModule extends IModule {

    void getQuestionSlideCardList(long questionId, long nextQuestionId, SexType sexType, ModuleListener<SoulSlideCardList> listener);

    void questionSlideVote(long id, SoulVoteType agree, ModuleListener<QuestionSlideData> listener);


}
