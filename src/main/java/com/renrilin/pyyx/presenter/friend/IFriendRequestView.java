/*
 * Adds to IPageView one callback that receives a whole page of friend requests, wrapper included,
 * not just its list.
 */
package com.renrilin.pyyx.presenter.friend;

import com.brivivan.data.model.FriendRequest;
import com.brivivan.data.model.PageData;
import com.renrilin.pyyx.presenter.IPageView;

public interface IFriendRequestView extends IPageView {

    void bindFriendRequestPage(PageData<FriendRequest> friendRequestPageData);

}
