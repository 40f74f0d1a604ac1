/*
 * Pages through the visitors of one tag and lets the view send a friend request to a listed
 * visitor. Paging goes through PagePresenter: loadData asks the tag module for a page of this
 * tag's visitors using the base page listener, and bindData forwards each page to the view. Friend
 * requests go through a separate friend module and pass the row position back on success.
 */
package com.renrilin.pyyx.presenter.tag;

import com.renrilin.pyyx.api.model.FriendRelation;
import com.renrilin.pyyx.api.model.FriendRequestFromType;
import com.renrilin.pyyx.api.model.TagVisitorsPageData;
import com.renrilin.pyyx.module.friend.IFriendModule;
import com.renrilin.pyyx.module.tag.ITagModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.PagePresenter;

/**
 * @Description: 印象到访列表
 */
public class TagVisitorsPresenter extends PagePresenter<TagVisitorsPageData> {
    /**
     * Fixed at construction, so every page request is for this one tag.
     */
    private final long mTagId;
    private ITagVisitorsView mVisitorsView;
    private ITagModule mTagModule;
    private IFriendModule mFriendModule;

    public TagVisitorsPresenter(long tagId
            , ITagVisitorsView visitorsView, ITagModule tagModule, IFriendModule friendModule) {
        // Only the tag module and the view go to the base class; the friend module is used
        // directly.
        super(tagModule, visitorsView);

        mTagId = tagId;
        mVisitorsView = visitorsView;
        mTagModule = tagModule;
        mFriendModule = friendModule;
    }

    @Override
    public void loadData(int page) {
        mTagModule.tagVisitors(page, mTagId, getPageModuleListener());
    }

    @Override
    public void bindData(TagVisitorsPageData tagVisitorsPageData) {
        mVisitorsView.bindVistorList(tagVisitorsPageData);
    }

    public void sendFriendRequest(long userId, String message, final int position) {
        // The request is sent with the impression-home source type, and the user id is sent as a
        // decimal string, for example 42 becomes "42".
        mFriendModule.sendAddFriendRequest(FriendRequestFromType.IMPRESSION_HOME, String.valueOf(userId),
                message, new ModuleListener<FriendRelation>() {
                    @Override
                    public void onSuccess(FriendRelation response) {
                        // The position comes from the caller unchanged, so the view can match the
                        // result to the row it came from.
                        mVisitorsView.requestFriendSuccess(response, position);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Failure only shows the message; the view is not told which position
                        // failed.
                        mVisitorsView.showToast(message);
                    }
                });
    }
}
