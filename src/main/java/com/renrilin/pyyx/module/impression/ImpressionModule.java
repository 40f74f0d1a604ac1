/*
 * Maps each personal-impression operation onto one ImpressionApi request, run through the
 * inherited executeRequestTaskOnSync; the operations cover id listing, adding, editing, likes,
 * comments, reports and moves. A RequestListener adapter converts the outcome. Calls that carry a
 * payload pass getData() to the ModuleListener, Void calls report null, and comment passes the
 * whole CommentResult. Every method forwards failures with their code and message unchanged. The
 * class has no fields, so calls are independent; the shared Impression helper builds a new adapter
 * for each call.
 */
package com.renrilin.pyyx.module.impression;

import api.CommentPageResult;
import api.CommentResult;
import api.ImpressionApi;
import api.ImpressionIdResult;
import api.ImpressionResult;
import api.MomentsResult;
import api.TagImpressionListPageResult;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.api.model.ImpressionIdPage;
import com.renrilin.pyyx.api.model.ImpressionListPageData;
import com.renrilin.pyyx.api.model.MomentsPageData;
import com.renrilin.pyyx.user.ReportType;
import com.renrilin.pyyx.user.api.model.Comment;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.module.base.Module;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.base.RequestListener;

import java.io.File;

import request.DataResult;

/**
 * Every method issues a single request, and nothing here checks arguments, so ids, pages and files
 * reach ImpressionApi as given.
 */
public class ImpressionModule extends Module implements IImpressionModule {

    /**
     * sinceId is sent together with userId, and the ids come back as the ImpressionIdPage
     * unwrapped from the result.
     */
    @Override
    public void loadImpressionIds(long userId, long sinceId, ModuleListener<ImpressionIdPage> moduleListener) {
        executeRequestTaskOnSync(ImpressionApi.loadImpressionIds(userId, sinceId), new RequestListener<ImpressionIdResult>() {
            @Override
            public void onRequestSuccess(ImpressionIdResult impressionIdResult) {
                moduleListener.onSuccess(impressionIdResult.getData());
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                moduleListener.onFailure(code, msg);
            }
        });
    }

    /**
     * The hot variant takes no sinceId, but it shares the ImpressionIdResult type and the
     * unwrapping with loadImpressionIds.
     */
    @Override
    public void loadHotImpressionIds(long userId, final ModuleListener<ImpressionIdPage> moduleListener) {
        executeRequestTaskOnSync(ImpressionApi.loadHotImpressionIds(userId), new RequestListener<ImpressionIdResult>() {
            @Override
            public void onRequestSuccess(ImpressionIdResult impressionIdResult) {
                moduleListener.onSuccess(impressionIdResult.getData());
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                moduleListener.onFailure(code, msg);
            }
        });
    }

    /**
     * lengthTime and voiceFile are sent with the impression; the stored Impression returns through
     * the shared adapter, the same path used by edit and load.
     */
    @Override
    public void addImpression(Impression impression, long lengthTime, File voiceFile, final ModuleListener<Impression> listener) {
        executeRequestTaskOnSync(ImpressionApi.addImpression(impression, lengthTime, voiceFile),
                createImpressionRequestCallback(listener));
    }

    /**
     * path and file are forwarded together with the edited impression; how they combine is left to
     * ImpressionApi.editImpression.
     */
    @Override
    public void editImpression(Impression impression, String path, File file, ModuleListener<Impression> moduleListener) {
        executeRequestTaskOnSync(ImpressionApi.editImpression(impression, path, file),
                createImpressionRequestCallback(moduleListener));
    }

    /**
     * Shared by addImpression, editImpression and loadImpression, the three calls that answer with
     * a single Impression. It is static because it uses only the given listener.
     */
    private static RequestListener<ImpressionResult> createImpressionRequestCallback(final ModuleListener<Impression> listener) {
        return new RequestListener<ImpressionResult>() {
            @Override
            public void onRequestSuccess(ImpressionResult message) {
                listener.onSuccess(message.getData());
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                listener.onFailure(code, msg);
            }
        };
    }

    /**
     * type.getType() is evaluated before the request is built, so a null type throws
     * NullPointerException here and neither listener callback runs.
     */
    @Override
    public void reportImpression(long impressionId, ReportType type, final ModuleListener<Void> listener) {
        executeRequestTaskOnSync(ImpressionApi.reportImpression(impressionId, type.getType()),
                new RequestListener<Result>() {
                    @Override
                    public void onRequestSuccess(Result message) {
                        // The report's Result is dropped, and success is signalled with null, as
                        // ModuleListener<Void> requires.
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * The deletion's Result is ignored, so the caller learns only success or failure.
     */
    @Override
    public void deleteImpression(long impressionId, final ModuleListener<Void> listener) {
        executeRequestTaskOnSync(ImpressionApi.deleteImpression(impressionId),
                new RequestListener<Result>() {
                    @Override
                    public void onRequestSuccess(Result message) {
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * Loading one impression reuses the add/edit adapter, so the caller receives the Impression
     * from ImpressionResult.getData().
     */
    @Override
    public void loadImpression(long impressionId, final ModuleListener<Impression> moduleListener) {
        executeRequestTaskOnSync(ImpressionApi.loadImpression(impressionId),
                createImpressionRequestCallback(moduleListener));
    }

    /**
     * A like reports only completion; the Result is replaced by null.
     */
    @Override
    public void likeImpression(long impressionId, final ModuleListener<Void> moduleListener) {
        executeRequestTaskOnSync(ImpressionApi.likeImpression(impressionId),
                new RequestListener<Result>() {
                    @Override
                    public void onRequestSuccess(Result message) {
                        moduleListener.onSuccess(null);
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        moduleListener.onFailure(code, msg);
                    }
                });
    }

    /**
     * isAnonymous and atCommentId are sent exactly as given, with no check between them here.
     */
    @Override
    public void comment(long impressionId, String content, boolean isAnonymous, long atCommentId, final ModuleListener<DataResult<Comment>> listener) {
        // The adapter forwards the CommentResult itself, not getData(). This compiles only because
        // CommentResult is usable as a DataResult<Comment>, so the caller can read the whole
        // wrapper.
        executeRequestTaskOnSync(ImpressionApi.addComment(impressionId, content, isAnonymous, atCommentId),
                new RequestListener<CommentResult>() {

                    @Override
                    public void onRequestSuccess(CommentResult message) {
                        listener.onSuccess(message);
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * Both the impression id and the comment id are sent, so the comment is addressed within its
     * impression; success yields null.
     */
    @Override
    public void deleteComment(long impressionId, long commentId, final ModuleListener<Void> listener) {
        executeRequestTaskOnSync(ImpressionApi.deleteComment(impressionId, commentId),
                new RequestListener<Result>() {
                    @Override
                    public void onRequestSuccess(Result message) {
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * page goes to ImpressionApi.loadCommentList, and the PageData<Comment> is unwrapped from
     * CommentPageResult.
     */
    @Override
    public void commentList(long impressionId, int page, final ModuleListener<PageData<Comment>> moduleListener) {
        executeRequestTaskOnSync(ImpressionApi.loadCommentList(impressionId, page),
                new RequestListener<CommentPageResult>() {
                    @Override
                    public void onRequestSuccess(CommentPageResult commentPageResult) {
                        moduleListener.onSuccess(commentPageResult.getData());
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        moduleListener.onFailure(code, msg);
                    }
                });
    }

    /**
     * impressionId and targetId are passed to ImpressionApi.move in that order, and nothing here
     * tells them apart, so callers must not swap them.
     */
    @Override
    public void move(long impressionId, long targetId, final ModuleListener<Void> moduleListener) {
        executeRequestTaskOnSync(ImpressionApi.move(impressionId, targetId),
                new RequestListener<Result>() {
                    @Override
                    public void onRequestSuccess(Result result) {
                        moduleListener.onSuccess(null);
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        moduleListener.onFailure(code, msg);
                    }
                });
    }

    /**
     * Arguments arrive as page, tagId, personId and are passed in that same order to
     * loadPersonImpressions; the data unwrapped from TagImpressionListPageResult is an
     * ImpressionListPageData.
     */
    @Override
    public void loadImpressions(int page, long tagId, long personId, final ModuleListener<ImpressionListPageData> moduleListener) {
        executeRequestTaskOnSync(ImpressionApi.loadPersonImpressions(page, tagId, personId),
                new RequestListener<TagImpressionListPageResult>() {
                    @Override
                    public void onRequestSuccess(TagImpressionListPageResult result) {
                        moduleListener.onSuccess(result.getData());
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        moduleListener.onFailure(code, msg);
                    }
                });
    }

    /**
     * listId comes before page both here and in ImpressionApi.loadImpressionMomentsList; the
     * moments arrive as the MomentsPageData from getData().
     */
    @Override
    public void loadImpressionMomentList(long listId, int page, final ModuleListener<MomentsPageData> moduleListener) {
        executeRequestTaskOnSync(ImpressionApi.loadImpressionMomentsList(listId, page),
                new RequestListener<MomentsResult>() {
                    @Override
                    public void onRequestSuccess(MomentsResult result) {
                        moduleListener.onSuccess(result.getData());
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        moduleListener.onFailure(code, msg);
                    }
                });
    }
}
