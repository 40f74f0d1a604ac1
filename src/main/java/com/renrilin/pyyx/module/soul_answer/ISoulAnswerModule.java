/*
 * Declares the soul-answer operations: paged lists of answers and comments; loading, adding,
 * editing, deleting and reporting answers; sending, deleting, reading and reporting comments; and
 * fetching tags and example strings. All methods return void and deliver outcomes through a
 * ModuleListener whose type parameter shows what callers receive. Lists arrive as PageData, and
 * single items as a SoulAnswer or SoulAnswerComment. Comment delete and read receive a Result, and
 * answer delete and both reports use Void, where only success or failure is signalled.
 */
package com.renrilin.pyyx.module.soul_answer;

import com.renrilin.common.model.AnswerTag;
import com.renrilin.common.result.Result;
import com.renrilin.pyyx.api.model.QuestionAnswer;
import com.renrilin.pyyx.api.model.SoulAnswerComment;
import com.renrilin.pyyx.user.ReportType;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.api.model.SoulAnswer;
import com.renrilin.pyyx.user.module.base.IModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;

import java.io.File;
import java.util.List;

public interface ISoulAnswerModule extends IModule {

    void loadAnswersFriendLike(int pageIndex, ModuleListener<PageData<SoulAnswer>> listener);

    void loadAnswersILike(int pageIndex, ModuleListener<PageData<SoulAnswer>> listener);

    void loadAnswersIReply(int pageIndex, ModuleListener<PageData<SoulAnswer>> listener);

    void loadSoulAnswerComment(long answerId, int pageIndex, ModuleListener<PageData<SoulAnswerComment>> listener);

    void sendSoulAnswerComment(long answerId, long replyId, String text, int cTag, final ModuleListener<SoulAnswerComment> listener);

    void deleteSoulAnswerComment(long commentId, ModuleListener<Result> listener);

    void loadSoulAnswerCommentMessageList(int pageIndex, ModuleListener<PageData<SoulAnswerComment>> listener);

    void loadSoulAnswer(long answerId, ModuleListener<SoulAnswer> listener);

    void deleteSoulAnswer(long answerId, ModuleListener<Void> listener);

    void reportSoulAnswer(long answerId, ReportType type, ModuleListener<Void> listener);

    void reportComment(long commentId, ReportType type, ModuleListener<Void> listener);

    /**
     * voice comes before originalCoverUrl here, but the implementation reorders them when it
     * builds the request, so keep both orders in step if either changes.
     */
    void editSoulAnswer(SoulAnswer answer, File voice, String originalCoverUrl, ModuleListener<SoulAnswer> listener);

    void loadQuestionAnswer(long questionId, long answerId, ModuleListener<QuestionAnswer> listener);

    void answerExample(long tagId, ModuleListener<List<String>> listener);

    void addSoulAnswer(SoulAnswer answer, File voice, ModuleListener<SoulAnswer> listener);

    void loadAnswerTag(long tagId, ModuleListener<List<AnswerTag>> listener);

    void readAnswerComment(long commentId, ModuleListener<Result> listener);

}
