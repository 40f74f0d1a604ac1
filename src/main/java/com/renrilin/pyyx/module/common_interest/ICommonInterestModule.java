package com.renrilin.pyyx.module.common_interest;

import com.renrilin.pyyx.api.model.QuestionSlideData;
import com.renrilin.pyyx.api.model.SoulSlideCardList;
import com.renrilin.pyyx.api.model.SoulVoteType;
import com.renrilin.pyyx.user.api.model.SexType;
import com.renrilin.pyyx.user.module.base.IModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;

/**
 * Both questionSlideVote overloads end in the same request; the shorter one sends no optionId.
 */
public interface ICommonInterestModule extends IModule {

    /**
     * Lists cards for questionId filtered by targetSexType; page is a long.
     */
    void getQuestionSlideCardList(long questionId, long page, SexType targetSexType, ModuleListener<SoulSlideCardList> listener);

    /**
     * 投票
     *
     * @param questionId 问题ID
     * @param voteType   类型
     * @param listener   监听器
     */
    void questionSlideVote(long questionId, SoulVoteType voteType, ModuleListener<QuestionSlideData> listener);

    /**
     * 投票
     *
     * @param questionId 问题ID
     * @param optionId   选项
     * @param voteType   类型
     * @param listener   监听器
     */
    void questionSlideVote(long questionId, SoulVoteType voteType, Integer optionId, ModuleListener<QuestionSlideData> listener);

}
