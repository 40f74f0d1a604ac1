/*
 * Paged view for FollowMeFriendPresenter. It receives each page of followers, opens a named or
 * anonymous home page after a friend request, and shows the bingo dialog after a like.
 */
package com.renrilin.pyyx.presenter.friend;

import com.renrilin.pyyx.api.model.FollowFriend;
import com.renrilin.pyyx.api.model.QuestionSlideData;
import com.renrilin.pyyx.user.presenter.base.IPageView;

import java.util.List;

public interface INewFriendRequestListView extends IPageView {

    public void bindFriendList(List<FollowFriend> friendList);

    public void startPersonHomePage(long personId);

    public void startAnonymousPersonHomePage(String personKey);

    public void showBingoDialog(FollowFriend data, QuestionSlideData
            questionSlideData);

}
