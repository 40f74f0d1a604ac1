/*
 * Paged view that receives the whole FriendsSeenMePageData page, not just a list of its items.
 */
package com.renrilin.pyyx.presenter.friend;

import com.brivivan.data.model.FriendsSeenMePageData;
import com.renrilin.pyyx.presenter.IPageView;

public interface IWhoSeeMeView extends IPageView{
    void bindFriendsSeenMePageData(FriendsSeenMePageData data);
}
