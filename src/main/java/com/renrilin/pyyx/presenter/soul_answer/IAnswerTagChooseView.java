/*
 * Tag chooser contract: binds the prepared answer tag list and takes the progress and toast calls
 * made while tags load.
 */
package com.renrilin.pyyx.presenter.soul_answer;

import com.renrilin.common.model.AnswerTag;
import com.renrilin.pyyx.user.presenter.base.IProgressView;
import com.renrilin.pyyx.user.presenter.base.IToastView;

import java.util.List;

public interface IAnswerTagChooseView extends IProgressView, IToastView{
    void bindAnswerTag(List<AnswerTag> tags);
}
