/*
 * Paged view contract for resonance soul answers: each page's answers arrive with a flag telling
 * whether they form the first page.
 */
package com.renrilin.pyyx.presenter.soul_answer;

import com.brivivan.data.model.SoulAnswer;
import com.renrilin.pyyx.presenter.IPageView;

import java.util.List;

public interface IResonanceSoulAnswerView extends IPageView{

    void bindResonanceSoulAnswer(List<SoulAnswer> soulAnswers, boolean isFirstPage);

}
