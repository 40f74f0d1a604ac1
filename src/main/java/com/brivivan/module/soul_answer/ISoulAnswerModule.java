/*
 * Declares the soul answer operations a module offers as an IModule: creating, editing, loading,
 * reporting and deleting answers, sending, reading, reporting and deleting comments, paging
 * through answer and comment lists, and fetching answer examples and answer tags. No method
 * returns a value; each one reports its outcome only through the ModuleListener it receives, typed
 * to the data that call yields.
 */
package com.brivivan.module.soul_answer;

import com.brivivan.data.model.AnswerTag;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.QuestionAnswer;
import com.brivivan.data.model.ReportType;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.data.model.SoulAnswerComment;
import com.brivivan.data.result.Result;
import com.brivivan.module.IModule;
import com.brivivan.module.ModuleListener;

import java.io.File;
import java.util.List;

public interface ISoulAnswerModule extends IModule {

    void addSoulAnswer(SoulAnswer answer, File file, ModuleListener<SoulAnswer> listener);

    void answerExample(long id,ModuleListener<List<String>> listener);

    void loadQuestionAnswer(long id, long answerId, ModuleListener<QuestionAnswer> listener);

    /**
     * The new file and the attachIds string travel together with the edited answer; the
     * implementation hands them to the request layer in the order answer, attachIds, file.
     */
    void editSoulAnswer(SoulAnswer answer, File newFile, String attachIds, ModuleListener<SoulAnswer> listener);

    void reportSoulAnswer(long answerId, ReportType reportType, ModuleListener<Void> listener);

    void reportComment(long commentId, ReportType reportType, ModuleListener<Void> listener);

    void deleteSoulAnswer(long answerId, ModuleListener<Void> listener);

    void loadSoulAnswer(long answerId, ModuleListener<SoulAnswer> listener);

    void loadSoulAnswerComment(long answerId, int pageNumber, ModuleListener<PageData<SoulAnswerComment>> listener);

    void loadAnswersFriendLike(int pageNumber, ModuleListener<PageData<SoulAnswer>> listener);

    void loadAnswersILike(int pageNumber, ModuleListener<PageData<SoulAnswer>> listener);

    void loadAnswersIReply(int pageNumber, ModuleListener<PageData<SoulAnswer>> listener);

    /**
     * commentId and the int isHiddenName are forwarded unchanged, so the request layer decides
     * which values they accept.
     */
    void sendSoulAnswerComment(long answerId, long commentId, String commentContent, int isHiddenName, ModuleListener<SoulAnswerComment> listener);

    /**
     * This method and readAnswerComment give the listener the whole Result object, not unwrapped
     * data.
     */
    void deleteSoulAnswerComment(long commentId, ModuleListener<Result> listener);

    void loadSoulAnswerCommentMessageList(int pageNumber, ModuleListener<PageData<SoulAnswerComment>> listener);

    void loadAnswerTag(long questionId, ModuleListener<List<AnswerTag>> listener);

    void readAnswerComment(long commentId, ModuleListener<Result> listener);
}
