/*
 * Declares the soul-question operations a caller can request: question categories, a recent list
 * filtered by an int type, and the caller's own questions. Every result arrives through a listener
 * callback instead of a return value.
 */
package com.renrilin.pyyx.module.soul_question;

import android.support.annotation.Nullable;

import com.renrilin.pyyx.api.model.MyQuestionData;
import com.renrilin.pyyx.api.model.QuestionType;
import com.brivivan.data.model.ListData;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.api.model.SoulQuestion;
import com.renrilin.pyyx.user.module.base.IModule;
import com.renrilin.pyyx.user.module.base.ModuleCacheListener;
import com.renrilin.pyyx.user.module.base.ModuleListener;

import request.DataResult;

public interface ISoulQuestionModule extends IModule {
    void getQuestionTypeList(final ModuleListener<DataResult<ListData<QuestionType>>> listener);

    void getRecentQuestionList(final int type,final ModuleListener<PageData<SoulQuestion>> listener);

    /**
     * Only this call takes a cache-aware listener, and that listener may be null.
     */
    void getMyQuestionList(final long type,@Nullable final ModuleCacheListener<MyQuestionData> listener);
}
