/*
 * Implements every soul answer operation by building a request through SoulAnswerApi and handing
 * it, with a matching RequestCallback, to the base class's executeRequestTaskOnSync. Each callback
 * turns a successful response into the value its ModuleListener expects and turns any failure into
 * the result's code and error message. The class keeps no fields of its own, so calls share no
 * state here and need no particular order. The add, edit and load single answer paths share one
 * callback built by createSoulAnswerRequestCallback, while the other methods build their own
 * inline.
 */
package com.brivivan.module.soul_answer;

import com.brivivan.data.api.SoulAnswerApi;
import com.brivivan.data.model.AnswerTag;
import com.brivivan.data.model.ListData;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.QuestionAnswer;
import com.brivivan.data.model.ReportType;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.data.model.SoulAnswerComment;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleListener;

import java.io.File;
import java.util.List;

public class SoulAnswerModule extends BaseModule implements ISoulAnswerModule {

    @Override
    public void addSoulAnswer(SoulAnswer soulAnswer, File file, final ModuleListener<SoulAnswer> listener) {
        // The callback from createSoulAnswerRequestCallback passes the SoulAnswer inside the
        // response on to the listener.
        executeRequestTaskOnSync(SoulAnswerApi.addSoulAnswer(soulAnswer, file), createSoulAnswerRequestCallback(listener));
    }

    @Override
    public void answerExample(long id, ModuleListener<List<String>> listener) {
        // The listener receives the plain list of strings taken out of the DataResult wrapper.
        executeRequestTaskOnSync(SoulAnswerApi.answerExample(id), new RequestCallback<DataResult<List<String>>>() {
            @Override
            public void onRequestSuccess(DataResult<List<String>> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result result) {
                listener.onFailure(result.getCode(), result.getErrorMessage());
            }
        });

    }

    @Override
    public void loadQuestionAnswer(long id, long answerId, ModuleListener<QuestionAnswer> listener) {
        // Both the id and the answerId go into the request; the listener gets the QuestionAnswer
        // unwrapped from the response.
        executeRequestTaskOnSync(SoulAnswerApi.loadQuestionAnswer(id, answerId), new RequestCallback<DataResult<QuestionAnswer>>() {
            @Override
            public void onRequestSuccess(DataResult<QuestionAnswer> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result result) {
                listener.onFailure(result.getCode(), result.getErrorMessage());
            }
        });
    }

    @Override
    public void editSoulAnswer(SoulAnswer soulAnswer, File file, String attachIds, ModuleListener<SoulAnswer> listener) {
        // The API call takes attachIds before the file, the reverse of this method's own parameter
        // order, so swapping them here would send the wrong values.
        executeRequestTaskOnSync(SoulAnswerApi.editSoulAnswer(soulAnswer, attachIds, file), createSoulAnswerRequestCallback(listener));
    }

    /**
     * Shared by addSoulAnswer, editSoulAnswer and loadSoulAnswer so all three unwrap the
     * SoulAnswer and report failures the same way.
     */
    private static RequestCallback<DataResult<SoulAnswer>> createSoulAnswerRequestCallback(final ModuleListener<SoulAnswer> listener) {
        return new RequestCallback<DataResult<SoulAnswer>>() {
            @Override
            public void onRequestSuccess(DataResult<SoulAnswer> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result result) {
                listener.onFailure(result.getCode(), result.getErrorMessage());
            }
        };
    }

    @Override
    public void reportSoulAnswer(long answerId, ReportType reportType, ModuleListener<Void> listener) {
        // The ReportType is turned into its type value before the request is built, so a null
        // reportType throws in this method and no request is sent.
        executeRequestTaskOnSync(SoulAnswerApi.reportSoulAnswer(answerId, reportType.getType()), new RequestCallback<DataResult<Void>>() {
            @Override
            public void onRequestSuccess(DataResult<Void> dataResult) {
                // The response carries no data for a report, so the Void listener is always told
                // success with null.
                listener.onSuccess(null);
            }

            @Override
            public void onRequestFailure(Result result) {
                listener.onFailure(result.getCode(), result.getErrorMessage());
            }
        });
    }

    @Override
    public void reportComment(final long commentId, final ReportType reportType, final ModuleListener<Void> listener) {
        // Same flow as reportSoulAnswer but aimed at a comment id; the listener again receives
        // null on success.
        executeRequestTaskOnSync(SoulAnswerApi.reportComment(commentId, reportType.getType()), new RequestCallback<DataResult<Void>>() {
            @Override
            public void onRequestSuccess(DataResult<Void> dataResult) {
                listener.onSuccess(null);
            }

            @Override
            public void onRequestFailure(Result result) {
                listener.onFailure(result.getCode(), result.getErrorMessage());
            }
        });
    }

    @Override
    public void deleteSoulAnswer(long answerId, final ModuleListener<Void> listener) {
        // Deletion yields no data, so success is reported as null and failures keep the server's
        // code and message.
        executeRequestTaskOnSync(SoulAnswerApi.deleteSoulAnswer(answerId), new RequestCallback<DataResult<Void>>() {
            @Override
            public void onRequestSuccess(DataResult<Void> dataResult) {
                listener.onSuccess(null);
            }

            @Override
            public void onRequestFailure(Result result) {
                listener.onFailure(result.getCode(), result.getErrorMessage());
            }
        });
    }

    @Override
    public void loadSoulAnswer(long answerId, final ModuleListener<SoulAnswer> listener) {
        // Reuses the shared SoulAnswer callback, so a loaded answer reaches the listener the same
        // way as one just added or edited.
        executeRequestTaskOnSync(SoulAnswerApi.loadSoulAnswer(answerId), createSoulAnswerRequestCallback(listener));
    }

    @Override
    public void loadSoulAnswerComment(long answerId, int pageNumber, final ModuleListener<PageData<SoulAnswerComment>> listener) {
        // pageNumber is passed through unchanged; the listener gets the PageData of comments for
        // that answer.
        executeRequestTaskOnSync(SoulAnswerApi.loadSoulAnswerComment(answerId, pageNumber), new RequestCallback<DataResult<PageData<SoulAnswerComment>>>() {
            @Override
            public void onRequestSuccess(DataResult<PageData<SoulAnswerComment>> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result result) {
                listener.onFailure(result.getCode(), result.getErrorMessage());
            }
        });
    }

    @Override
    public void loadAnswersFriendLike(int pageNumber, final ModuleListener<PageData<SoulAnswer>> listener) {
        // This method and the two list loaders after it differ only in the API call; each hands
        // the listener one PageData of answers for the given page.
        executeRequestTaskOnSync(SoulAnswerApi.loadAnswersFriendLike(pageNumber), new RequestCallback<DataResult<PageData<SoulAnswer>>>() {
            @Override
            public void onRequestSuccess(DataResult<PageData<SoulAnswer>> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result result) {
                listener.onFailure(result.getCode(), result.getErrorMessage());
            }
        });
    }

    @Override
    public void loadAnswersILike(int pageNumber, final ModuleListener<PageData<SoulAnswer>> listener) {
        executeRequestTaskOnSync(SoulAnswerApi.loadAnswersILike(pageNumber), new RequestCallback<DataResult<PageData<SoulAnswer>>>() {
            @Override
            public void onRequestSuccess(DataResult<PageData<SoulAnswer>> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result result) {
                listener.onFailure(result.getCode(), result.getErrorMessage());
            }
        });
    }

    @Override
    public void loadAnswersIReply(int pageNumber, final ModuleListener<PageData<SoulAnswer>> listener) {
        executeRequestTaskOnSync(SoulAnswerApi.loadAnswersIReply(pageNumber), new RequestCallback<DataResult<PageData<SoulAnswer>>>() {
            @Override
            public void onRequestSuccess(DataResult<PageData<SoulAnswer>> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result result) {
                listener.onFailure(result.getCode(), result.getErrorMessage());
            }
        });
    }

    @Override
    public void sendSoulAnswerComment(long answerId, long commentId, String commentContent, int isHiddenName, final ModuleListener<SoulAnswerComment> listener) {
        // The listener receives the SoulAnswerComment that the response carries after sending.
        executeRequestTaskOnSync(SoulAnswerApi.sendSoulAnswerComment(answerId, commentId, commentContent, isHiddenName), new RequestCallback<DataResult<SoulAnswerComment>>() {
            @Override
            public void onRequestSuccess(DataResult<SoulAnswerComment> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result result) {
                listener.onFailure(result.getCode(), result.getErrorMessage());
            }
        });
    }

    @Override
    public void deleteSoulAnswerComment(long commentId, final ModuleListener<Result> listener) {
        // Typed as a plain Result rather than a DataResult, so on success the listener gets the
        // result object itself instead of any data inside it.
        executeRequestTaskOnSync(SoulAnswerApi.deleteSoulAnswerComment(commentId), new RequestCallback<Result>() {
            @Override
            public void onRequestSuccess(Result dataResult) {
                listener.onSuccess(dataResult);
            }

            @Override
            public void onRequestFailure(Result result) {
                listener.onFailure(result.getCode(), result.getErrorMessage());
            }
        });
    }

    @Override
    public void loadSoulAnswerCommentMessageList(int pageNumber, final ModuleListener<PageData<SoulAnswerComment>> listener) {
        // The listener gets one page of comments for the given page number, unwrapped from the
        // DataResult.
        executeRequestTaskOnSync(SoulAnswerApi.loadSoulAnswerCommentMessageList(pageNumber), new RequestCallback<DataResult<PageData<SoulAnswerComment>>>() {
            @Override
            public void onRequestSuccess(DataResult<PageData<SoulAnswerComment>> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result result) {
                listener.onFailure(result.getCode(), result.getErrorMessage());
            }
        });
    }

    @Override
    public void loadAnswerTag(long questionId, final ModuleListener<List<AnswerTag>> listener) {
        // The tags come from the API's loadTagTree request, whose response wraps a ListData rather
        // than a bare list.
        executeRequestTaskOnSync(SoulAnswerApi.loadTagTree(questionId), new RequestCallback<DataResult<ListData<AnswerTag>>>() {
            @Override
            public void onRequestSuccess(DataResult<ListData<AnswerTag>> dataResult) {
                // Two layers are unwrapped here: the DataResult, then the ListData, so the
                // listener receives only the list of AnswerTag.
                listener.onSuccess(dataResult.getData().getDataList());
            }

            @Override
            public void onRequestFailure(Result result) {
                listener.onFailure(result.getCode(), result.getErrorMessage());
            }
        });
    }

    @Override
    public void readAnswerComment(long commentId, final ModuleListener<Result> listener) {
        // Like deleteSoulAnswerComment, this hands the listener the whole Result, and a failure
        // still reaches it as a code and an error message.
        executeRequestTaskOnSync(SoulAnswerApi.readAnswerComment(commentId), new RequestCallback<Result>() {
            @Override
            public void onRequestSuccess(Result dataResult) {
                listener.onSuccess(dataResult);
            }

            @Override
            public void onRequestFailure(Result result) {
                listener.onFailure(result.getCode(), result.getErrorMessage());
            }
        });
    }
}
