/*
 * View for recommended friends: it receives each loaded page with its number and the invite reply,
 * plus progress and paging callbacks.
 */
package com.renrilin.pyyx.presenter.friend;

import com.brivivan.data.model.Person;
import com.renrilin.pyyx.presenter.IPageView;
import com.renrilin.pyyx.presenter.IProgressView;

import java.util.List;

public interface IRecommendView extends IPageView, IProgressView {
    void onSuccessInviteFriend(String message);
    void onSuccessLoadFriendList(int page, List<Person> list);
}
