/*
 * Paged view used by BaseFriendListPresenter subclasses and FriendsVisitedPresenter; each loaded
 * page's person list arrives through bindFriendList.
 */
package com.renrilin.pyyx.presenter.friend;

import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.presenter.base.IPageView;

import java.util.List;

public interface IFriendListView extends IPageView {

    void bindFriendList(List<Person> friendList);

}
