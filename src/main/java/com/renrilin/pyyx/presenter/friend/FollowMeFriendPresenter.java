/*
 * Runs the paged list of people who follow the user, plus the actions on each entry: clearing
 * request messages, deleting a request, liking their answer, and sending a named or anonymous
 * friend request. Page results go straight to INewFriendRequestListView. Friend requests open the
 * person's home page on success, and every action toasts the server message on failure. The
 * common-interest module is not injected; rightSlideAnswer receives it and keeps it so onDestroy
 * can cancel its tasks before the base cleanup.
 */
package com.renrilin.pyyx.presenter.friend;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.api.model.AnonymousFriendData;
import com.renrilin.pyyx.api.model.FollowFriend;
import com.renrilin.pyyx.api.model.FriendRelation;
import com.renrilin.pyyx.api.model.FriendRequestFromType;
import com.renrilin.pyyx.api.model.QuestionSlideData;
import com.renrilin.pyyx.api.model.SoulVoteType;
import com.renrilin.pyyx.module.common_interest.ICommonInterestModule;
import com.renrilin.pyyx.module.friend.IFriendModule;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.PagePresenter;

public class FollowMeFriendPresenter extends PagePresenter<PageData<FollowFriend>> {

    private INewFriendRequestListView mFriendView;

    private IFriendModule mFriendModule;

    /**
     * Null until rightSlideAnswer first runs, which is why onDestroy checks it before use.
     */
    private ICommonInterestModule mICommonInterestModule;

    public FollowMeFriendPresenter(IFriendModule model, INewFriendRequestListView iFriendView) {
        super(model, iFriendView);
        this.mFriendView = iFriendView;
        this.mFriendModule = model;
    }

    @Override
    public void loadData(int page) {
        mFriendModule.getFollowMeList(page, getPageModuleListener());
    }

    @Override
    public void bindData(PageData<FollowFriend> data) {
        mFriendView.bindFriendList(data.getDataList());
    }

    public void clearRequestMessages() {
        // Success is ignored; only a failure is shown, as a toast.
        mFriendModule.clearRequestMessages(new ModuleListener<Result>() {

            @Override
            public void onSuccess(Result result) {

            }

            @Override
            public void onFailure(int errorCode, String message) {
                mFriendView.showToast(message);
            }
        });
    }

    public void deleteFriendRequest(long friendRequestId) {
        // The listener is typed Void, so a successful delete carries no data and nothing on screen
        // changes here.
        mFriendModule.deleteFriendRequest(friendRequestId, new ModuleListener<Void>() {

            @Override
            public void onSuccess(Void result) {

            }

            @Override
            public void onFailure(int errorCode, String message) {
                mFriendView.showToast(message);
            }

        });
    }

    public void rightSlideAnswer(final FollowFriend data, ICommonInterestModule
            mICommonInterestModule) {
        this.mICommonInterestModule = mICommonInterestModule;
        // A right slide always votes LIKE on the entry's answer. The view then shows the bingo
        // dialog with both the entry and the server's slide result.
        mICommonInterestModule.questionSlideVote(data.getAnswerId(), SoulVoteType.LIKE, new
                ModuleListener<QuestionSlideData>() {

                    @Override
                    public void onSuccess(QuestionSlideData result) {
                        mFriendView.showBingoDialog(data, result);
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        mFriendView.showToast(message);
                    }

                });
    }

    public void addAnonymousFriendRequest(final String personKey, int from) {
        FriendRequestFromType type = FriendRequestFromType.OTHER;
        // The caller's from value is set on FriendRequestFromType.OTHER before it is sent, so the
        // request carries that source.
        type.setFrom(from);
        // No reason text is sent. On success the view opens the anonymous home page by personKey,
        // not by a numeric id.
        mFriendModule.sendAnonymousFriendRequest(type, personKey, null, new
                ModuleListener<AnonymousFriendData>() {

                    @Override
                    public void onSuccess(AnonymousFriendData friendData) {
                        mFriendView.startAnonymousPersonHomePage(personKey);
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        mFriendView.showToast(message);
                    }

                });
    }

    public void addFriendRequest(final long personId, int from) {
        FriendRequestFromType type = FriendRequestFromType.OTHER;
        type.setFrom(from);
        // The numeric id goes out as a string, and success opens the person's home page by that
        // same id.
        mFriendModule.sendAddFriendRequest(type, String.valueOf(personId), null, new
                ModuleListener<FriendRelation>() {

                    @Override
                    public void onSuccess(FriendRelation result) {
                        mFriendView.startPersonHomePage(personId);
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        mFriendView.showToast(message);
                    }

                });
    }

    @Override
    public void onDestroy() {
        // Cancel the stored common-interest module first, if one was ever given, then let the base
        // class run its own cleanup.
        if (null != mICommonInterestModule)
            mICommonInterestModule.cancelAllExecuteTask();
        super.onDestroy();
    }
}
