/*
 * Question screen contract: toast support plus a callback receiving the loaded question list.
 */
package com.renrilin.pyyx.setting.view_interface;

import com.renrilin.pyyx.setting.model.QuestionData;
import com.renrilin.pyyx.user.presenter.base.IToastView;

import java.util.List;

public interface IQuestionView extends IToastView {
	void bindQuestionList(List<QuestionData> questionDatas);
}
