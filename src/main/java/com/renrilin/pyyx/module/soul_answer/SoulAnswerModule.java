/*
 * Implements the soul-answer module by building each request with SoulAnswerApi and running it
 * through executeRequestTaskOnSync from Module, adapting the typed result to the caller's
 * ModuleListener. Most adapters take one of three shapes. One unwraps getData for lists and single
 * items, one passes the Result through for comment delete and read, and one discards the Result
 * and reports null for Void operations. Adding, editing and loading an answer share the static
 * factory createSoulAnswerRequestCallback because all three receive a SoulAnswerResult. Tag
 * loading unwraps two levels. No fields are kept, so methods share no state and the class imposes
 * no call order.
 */
package com.renrilin.pyyx.module.soul_answer;

import api.AnswerCommentPageResult;
import api.AnswerCommentResult;
import api.AnswerPageResult;
import api.AnswerTagListResult;
import api.QuestionAnswerResult;
import api.SoulAnswerApi;
import api.SoulAnswerResult;
import api.StringListResult;

import com.renrilin.common.model.AnswerTag;
import com.renrilin.common.result.Result;
import com.renrilin.pyyx.api.model.QuestionAnswer;
import com.renrilin.pyyx.api.model.SoulAnswerComment;
import com.renrilin.pyyx.user.ReportType;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.api.model.SoulAnswer;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.base.RequestListener;

import java.io.File;
import java.util.List;

public class SoulAnswerModule extends com.renrilin.pyyx.user.module.base.Module implements ISoulAnswerModule {

    @Override
    public void addSoulAnswer(SoulAnswer answer, File voice, ModuleListener<SoulAnswer> listener) {
        // No null check is made on answer or voice here; both pass unchanged to
        // SoulAnswerApi.addSoulAnswer, and the shared factory unwraps the returned
        // SoulAnswerResult.
        executeRequestTaskOnSync(SoulAnswerApi.addSoulAnswer(answer, voice), createSoulAnswerRequestCallback(listener));
    }

    @Override
    public void answerExample(final long tagId, final ModuleListener<List<String>> listener) {
        // tagId selects which examples to fetch; the listener gets the List of String unwrapped
        // from StringListResult, or null if getData returns null.
        executeRequestTaskOnSync(SoulAnswerApi.answerExample(tagId), new RequestListener<StringListResult>() {
            @Override
            public void onRequestSuccess(StringListResult data) {
                listener.onSuccess(data.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String exceptionMessage) {
                listener.onFailure(errorCode, exceptionMessage);
            }
        });
    }

    @Override
    public void loadQuestionAnswer(long questionId, long answerId, final ModuleListener<QuestionAnswer> listener) {
        // Both ids go into one request, and the listener receives the single QuestionAnswer held
        // inside QuestionAnswerResult.
        executeRequestTaskOnSync(SoulAnswerApi.loadQuestionAnswer(questionId, answerId), new RequestListener<QuestionAnswerResult>() {
            @Override
            public void onRequestSuccess(QuestionAnswerResult data) {
                listener.onSuccess(data.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String exceptionMessage) {
                listener.onFailure(errorCode, exceptionMessage);
            }
        });
    }

    @Override
    public void editSoulAnswer(SoulAnswer answer, File voice, String originalCoverUrl, ModuleListener<SoulAnswer> listener) {
        // The argument order differs from this method's signature, because
        // SoulAnswerApi.editSoulAnswer takes originalCoverUrl before voice. Since one is a File
        // and the other a String, swapping them fails to compile rather than sending the wrong
        // data.
        executeRequestTaskOnSync(SoulAnswerApi.editSoulAnswer(answer, originalCoverUrl, voice), createSoulAnswerRequestCallback(listener));
    }

    /**
     * Builds the adapter shared by add, edit and load: on success it forwards the SoulAnswer from
     * getData, and on failure it forwards the code and message. Because it is static, it captures
     * only the listener, not the module instance.
     */
    private static RequestListener<SoulAnswerResult> createSoulAnswerRequestCallback(final ModuleListener<SoulAnswer> listener) {
        return new RequestListener<SoulAnswerResult>() {
            @Override
            public void onRequestSuccess(SoulAnswerResult data) {
                listener.onSuccess(data.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String exceptionMessage) {
                listener.onFailure(errorCode, exceptionMessage);
            }
        };
    }

    @Override
    public void reportSoulAnswer(long answerId, ReportType type, final ModuleListener<Void> listener) {
        // ReportType is reduced to its getType value for the request, so type must be non-null, or
        // getType throws a NullPointerException before any request is built.
        executeRequestTaskOnSync(SoulAnswerApi.reportSoulAnswer(answerId, type.getType()), new RequestListener<Result>() {
            @Override
            public void onRequestSuccess(Result data) {
                // The Result body is discarded and the Void listener gets null, so callers learn
                // only that the report succeeded.
                listener.onSuccess(null);
            }

            @Override
            public void onRequestFailure(int errorCode, String exceptionMessage) {
                listener.onFailure(errorCode, exceptionMessage);
            }
        });
    }

    @Override
    public void reportComment(long commentId, ReportType type, final ModuleListener<Void> listener) {
        // Comment reports use the same ReportType conversion and the same null-on-success reply as
        // answer reports.
        executeRequestTaskOnSync(SoulAnswerApi.reportComment(commentId, type.getType()), new RequestListener<Result>() {
            @Override
            public void onRequestSuccess(Result data) {
                listener.onSuccess(null);
            }

            @Override
            public void onRequestFailure(int errorCode, String exceptionMessage) {
                listener.onFailure(errorCode, exceptionMessage);
            }
        });
    }

    @Override
    public void deleteSoulAnswer(long answerId, final ModuleListener<Void> listener) {
        executeRequestTaskOnSync(SoulAnswerApi.deleteSoulAnswer(answerId), new RequestListener<Result>() {
            @Override
            public void onRequestSuccess(Result data) {
                // Deleting an answer reports null as the reports do, while deleteSoulAnswerComment
                // passes its Result through, so callers of the two need different listener types.
                listener.onSuccess(null);
            }

            @Override
            public void onRequestFailure(int errorCode, String exceptionMessage) {
                listener.onFailure(errorCode, exceptionMessage);
            }
        });
    }

    @Override
    public void loadSoulAnswer(long answerId, final ModuleListener<SoulAnswer> listener) {
        executeRequestTaskOnSync(SoulAnswerApi.loadSoulAnswer(answerId), createSoulAnswerRequestCallback(listener));
    }

    @Override
    public void loadSoulAnswerComment(long answerId, int pageIndex, final ModuleListener<PageData<SoulAnswerComment>> listener) {
        // answerId scopes the comment page, and pageIndex is forwarded without checks.
        executeRequestTaskOnSync(SoulAnswerApi.loadSoulAnswerComment(answerId, pageIndex), new RequestListener<AnswerCommentPageResult>() {
            @Override
            public void onRequestSuccess(AnswerCommentPageResult data) {
                listener.onSuccess(data.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String exceptionMessage) {
                listener.onFailure(errorCode, exceptionMessage);
            }
        });
    }

    @Override
    public void loadAnswersFriendLike(int pageIndex, final ModuleListener<PageData<SoulAnswer>> listener) {
        // The three answer lists share AnswerPageResult and differ only in which SoulAnswerApi
        // call builds the request.
        executeRequestTaskOnSync(SoulAnswerApi.loadAnswersFriendLike(pageIndex), new RequestListener<AnswerPageResult>() {
            @Override
            public void onRequestSuccess(AnswerPageResult data) {
                listener.onSuccess(data.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String exceptionMessage) {
                listener.onFailure(errorCode, exceptionMessage);
            }
        });
    }

    @Override
    public void loadAnswersILike(int pageIndex, final ModuleListener<PageData<SoulAnswer>> listener) {
        executeRequestTaskOnSync(SoulAnswerApi.loadAnswersILike(pageIndex), new RequestListener<AnswerPageResult>() {
            @Override
            public void onRequestSuccess(AnswerPageResult data) {
                listener.onSuccess(data.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String exceptionMessage) {
                listener.onFailure(errorCode, exceptionMessage);
            }
        });
    }

    @Override
    public void loadAnswersIReply(int pageIndex, final ModuleListener<PageData<SoulAnswer>> listener) {
        executeRequestTaskOnSync(SoulAnswerApi.loadAnswersIReply(pageIndex), new RequestListener<AnswerPageResult>() {
            @Override
            public void onRequestSuccess(AnswerPageResult data) {
                listener.onSuccess(data.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String exceptionMessage) {
                listener.onFailure(errorCode, exceptionMessage);
            }
        });
    }

    @Override
    public void sendSoulAnswerComment(long answerId, long replyId, String text, int cTag, final ModuleListener<SoulAnswerComment> listener) {
        // replyId, text and cTag pass straight into the request, and the created
        // SoulAnswerComment, unwrapped from AnswerCommentResult, goes to the listener.
        executeRequestTaskOnSync(SoulAnswerApi.sendSoulAnswerComment(answerId, replyId, text, cTag), new RequestListener<AnswerCommentResult>() {
            @Override
            public void onRequestSuccess(AnswerCommentResult data) {
                listener.onSuccess(data.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String exceptionMessage) {
                listener.onFailure(errorCode, exceptionMessage);
            }
        });
    }

    @Override
    public void deleteSoulAnswerComment(long commentId, final ModuleListener<Result> listener) {
        executeRequestTaskOnSync(SoulAnswerApi.deleteSoulAnswerComment(commentId), new RequestListener<Result>() {
            @Override
            public void onRequestSuccess(Result data) {
                listener.onSuccess(data);
            }

            @Override
            public void onRequestFailure(int errorCode, String exceptionMessage) {
                listener.onFailure(errorCode, exceptionMessage);
            }
        });
    }

    @Override
    public void loadSoulAnswerCommentMessageList(int pageIndex, final ModuleListener<PageData<SoulAnswerComment>> listener) {
        // Uses the same AnswerCommentPageResult as the per-answer comment loader, but takes no
        // answerId, only a page index.
        executeRequestTaskOnSync(SoulAnswerApi.loadSoulAnswerCommentMessageList(pageIndex), new RequestListener<AnswerCommentPageResult>() {
            @Override
            public void onRequestSuccess(AnswerCommentPageResult data) {
                listener.onSuccess(data.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String exceptionMessage) {
                listener.onFailure(errorCode, exceptionMessage);
            }
        });
    }

    @Override
    public void loadAnswerTag(long tagId, final ModuleListener<List<AnswerTag>> listener) {
        // The request is built by SoulAnswerApi.loadTagTree with the given tagId.
        executeRequestTaskOnSync(SoulAnswerApi.loadTagTree(tagId), new RequestListener<AnswerTagListResult>() {
            @Override
            public void onRequestSuccess(AnswerTagListResult data) {
                // Two levels are unwrapped here: getData yields a container whose getDataList is
                // the List of AnswerTag, so this callback depends on getData being non-null.
                listener.onSuccess(data.getData().getDataList());
            }

            @Override
            public void onRequestFailure(int errorCode, String exceptionMessage) {
                listener.onFailure(errorCode, exceptionMessage);
            }
        });
    }

    @Override
    public void readAnswerComment(long commentId, final ModuleListener<Result> listener) {
        // Like comment deletion, marking a comment read hands the full Result to the listener.
        executeRequestTaskOnSync(SoulAnswerApi.readAnswerComment(commentId), new RequestListener<Result>() {
            @Override
            public void onRequestSuccess(Result data) {
                listener.onSuccess(data);
            }

            @Override
            public void onRequestFailure(int errorCode, String exceptionMessage) {
                listener.onFailure(errorCode, exceptionMessage);
            }
        });
    }
}
