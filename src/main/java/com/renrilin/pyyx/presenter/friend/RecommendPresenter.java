/*
 * Loads pages of recommended people through IFriendModule and sends friend invites, reporting both
 * results to IRecommendView.
 */
package com.renrilin.pyyx.presenter.friend;

import com.brivivan.data.model.CommonMessage;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.Person;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.friend.IFriendModule;
import com.renrilin.pyyx.presenter.PagePresenter;

public class RecommendPresenter extends PagePresenter<PageData<Person>> {
    private IFriendModule mIFriendModule;
    private IRecommendView mIRecommendView;

    public RecommendPresenter(IFriendModule module, IRecommendView view) {
        super(module, view);
        this.mIFriendModule = module;
        this.mIRecommendView = view;
    }

    @Override
    public void loadData(int page) {
        mIFriendModule.getRecommendFriendList(page, getPageModuleListener());
    }

    /**
     * Forwards the page number from the response together with its list, so the view knows which
     * page the people belong to.
     */
    @Override
    public void bindData(PageData<Person> data) {
        mIRecommendView.onSuccessLoadFriendList(data.getCurrentPage(), data.getDataList());
    }

    /**
     * The progress bar shown here is hidden in both callbacks before the result is passed on. On
     * success the server's message text goes to the view; on failure the message is shown as a
     * toast.
     */
    public void inviteFriend(long toId, long matchId) {
        mIRecommendView.showProgressBar();
        mIFriendModule.inviteFriend(toId, matchId, new ModuleListener<CommonMessage>() {
            @Override
            public void onSuccess(CommonMessage data) {
                mIRecommendView.hideProgressBar();
                mIRecommendView.onSuccessInviteFriend(data.getMessage());
            }

            @Override
            public void onFailure(int code, String message) {
                mIRecommendView.hideProgressBar();
                mIRecommendView.showToast(message);
            }
        });
    }
}
