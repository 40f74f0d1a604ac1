/*
 * Drives the impression detail screen: loading the impression, paging its comments through the
 * PagePresenter machinery, and sending delete, like, report and comment-report actions. Each
 * action forwards success to a dedicated view callback and failure to a toast. The impression id
 * used for comment paging lives in a field, so setImpressionId must be called before the first
 * page load. Comment reports go through the user module rather than the impression module, and on
 * destroy the friend and user modules have their pending tasks cancelled.
 */
package com.renrilin.pyyx.presenter.impression;

import com.renrilin.common.result.Result;
import com.renrilin.common.result.ResultCode;
import com.renrilin.pyyx.module.friend.IFriendModule;
import com.renrilin.pyyx.module.impression.IImpressionModule;
import com.renrilin.pyyx.user.ReportType;
import com.renrilin.pyyx.user.api.model.Comment;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.user.IUserModule;
import com.renrilin.pyyx.user.presenter.base.PagePresenter;

public class ImpressionDetailPresenter extends PagePresenter<PageData<Comment>> {

    /**
     * Source tag sent with comment reports to say what kind of item is being reported.
     */
    private static final String SOURCE_COMMENT = "comment";
    /**
     * Server error code that loadImpression treats as the impression having been deleted.
     */
    private static final int CODE_IMPRESSION_DEATIL_IS_DELETED = 10305;
    private IImpressionDetailView mImpressionDetailView;
    /**
     * Held here only so its tasks can be cancelled on destroy; no request in this class goes
     * through it.
     */
    private IFriendModule mFriendModule;
    private IUserModule mIUserModule;
    private IImpressionModule mImpressionModule;
    /**
     * Impression id used by loadData for every comment page; it stays 0 until setImpressionId is
     * called.
     */
    private long mImpressionId;


    public ImpressionDetailPresenter(IImpressionModule moduleimpl, IFriendModule friendModule,
                                     IUserModule userModule,
                                     IImpressionDetailView impressionDetailView) {
        // Only the impression module reaches the superclass, together with the view used for
        // paging.
        super(moduleimpl, impressionDetailView);
        this.mFriendModule = friendModule;
        this.mImpressionModule = moduleimpl;
        this.mIUserModule = userModule;
        this.mImpressionDetailView = impressionDetailView;
    }

    /**
     * 删除印象
     *
     * @param impressionId
     */
    public void deleteImpression(long impressionId) {
        mImpressionModule.deleteImpression(impressionId, new ModuleListener<Void>() {
            @Override
            public void onSuccess(Void response) {
                mImpressionDetailView.onImpressionDeleteSuccess();
            }

            @Override
            public void onFailure(int code, String message) {
                mImpressionDetailView.showToast(message);
            }
        });
    }

    /**
     * 点赞印象
     *
     * @param impression
     */
    public void likeImpression(final Impression impression) {
        mImpressionModule.likeImpression(impression.getId(), new ModuleListener<Void>() {
            @Override
            public void onSuccess(Void response) {

            }

            @Override
            public void onFailure(int code, String message) {
                // When the server rejects the like for lack of permission, the view is told to
                // decrement its like count; that failure, like every other, also shows the
                // message.
                if (code == ResultCode.INSTANCE.getPERSON_NO_PERMISSION()) {
                    mImpressionDetailView.minusLikeNum();
                }
                mImpressionDetailView.showToast(message);
            }
        });
    }

    /**
     * 举报印象
     *
     * @param impressionId
     * @param type
     */
    public void reportImpression(long impressionId, ReportType type) {
        mImpressionModule.reportImpression(impressionId, type, new ModuleListener<Void>() {
            @Override
            public void onSuccess(Void response) {
                mImpressionDetailView.onReportImpressionSuccess();
            }

            @Override
            public void onFailure(int code, String message) {
                mImpressionDetailView.showToast(message);
            }
        });
    }

    /**
     * 加载印象
     *
     * @param id
     */
    public void loadImpression(final long id) {
        mImpressionModule.loadImpression(id,
                new ModuleListener<Impression>() {
                    @Override
                    public void onSuccess(Impression impression) {
                        mImpressionDetailView.bindImpression(impression);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        mImpressionDetailView.showToast(message);
                        // The toast is shown first for any failure; only
                        // CODE_IMPRESSION_DEATIL_IS_DELETED also triggers impressionHasDeleted.
                        if (code == CODE_IMPRESSION_DEATIL_IS_DELETED) {
                            mImpressionDetailView.impressionHasDeleted();
                        }
                    }
                });
    }

    /**
     * 删除印象评论
     *
     * @param impressionId
     * @param commentId
     */
    public void deleteComment(long impressionId, long commentId) {
        // Only a failure reaches the view, as a toast.
        mImpressionModule.deleteComment(impressionId, commentId, new ModuleListener<Void>() {
            @Override
            public void onSuccess(Void response) {

            }

            @Override
            public void onFailure(int code, String message) {
                mImpressionDetailView.showToast(message);
            }
        });
    }

    /**
     * 举报印象评论
     *
     * @param commentId
     * @param type
     * @param userId
     */
    public void reportComment(String commentId, ReportType type, long userId) {
        // Goes through the user module with SOURCE_COMMENT as the source; the 0 argument is the
        // same for every comment report, and the string commentId is passed on unchanged.
        mIUserModule.report(SOURCE_COMMENT, commentId, type, 0, userId,
                new ModuleListener<Result>() {
                    @Override
                    public void onSuccess(Result response) {
                        mImpressionDetailView.onReportCommentSuccess();
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        mImpressionDetailView.showToast(message);
                    }
                });
    }

    public void setImpressionId(long impressionId) {
        this.mImpressionId = impressionId;
    }

    @Override
    public void loadData(int page) {
        // Fetches comment page number page for mImpressionId and hands the result to the listener
        // supplied by the base class.
        mImpressionModule.commentList(mImpressionId, page, getPageModuleListener());
    }

    @Override
    public void bindData(PageData<Comment> data) {
        // Passes each page of comments to the view unchanged.
        mImpressionDetailView.bindCommentList(data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The friend and user modules were never passed to super, so their pending tasks are
        // cancelled here explicitly.
        mFriendModule.cancelAllExecuteTask();
        mIUserModule.cancelAllExecuteTask();
    }
}
