package com.brivivan.module.question;

import com.brivivan.data.model.QuestionData;
import com.brivivan.data.result.DataListResult;
import com.brivivan.module.ModuleListener;

/**
 * 问题相关的模块
 */
public interface IQuestionModule {

    /**
     * 获取问题的列表
     *
     * @param listResultModuleListener 对应的监听
     */
    void getQuestionList(ModuleListener<DataListResult<QuestionData>> listResultModuleListener);

}
