package com.brivivan.module.soul_question;

import android.support.annotation.Nullable;

import com.brivivan.data.model.ListData;
import com.brivivan.data.model.MyQuestionData;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.QuestionType;
import com.brivivan.data.model.SoulQuestion;
import com.brivivan.data.result.DataResult;
import com.brivivan.module.IModule;
import com.brivivan.module.ModuleCacheListener;
import com.brivivan.module.ModuleListener;

/**
 * Each call here is asynchronous, and its result arrives only through the listener.
 * getMyQuestionList alone accepts a null listener; the other methods need a non-null one or they
 * throw when the request finishes.
 */
public interface ISoulQuestionModule extends IModule {

    /**
     * 添加 soul问题
     * @param soulQuestionContent 问题内容
     * @param listener 监听器
     */
    void addSoulQuestion (String soulQuestionContent, ModuleListener<DataResult<SoulQuestion>> listener);

    /**
     * 获取所有问题类型
     * @param listener 监听器
     */
    void getQuestionTypeList (ModuleListener<DataResult<ListData<QuestionType>>> listener);

    /**
     * 获取最新问题
     * @param page 页码
     * @param listener 监听器
     */
    void getRecentQuestionList (int page, ModuleListener<PageData<SoulQuestion>> listener);

    /**
     * 获取自己卡片上的问题列表
     * @param personId 对方PersonId
     * @param listener 监听器
     */
    void getMyQuestionList(long personId, @Nullable ModuleCacheListener<MyQuestionData> listener);

    /**
     * 获取某类型的问题
     * @param type 问题类型id
     * @param page 页码
     * @param listener 监听器
     */
    void getQuestionList(long type, int page, ModuleListener<PageData<SoulQuestion>> listener);
}
