/*
 * Paged view for a tag's visitor list. requestFriendSuccess returns the relation together with the
 * list position that was passed to sendFriendRequest.
 */
package com.renrilin.pyyx.presenter.tag;

import com.renrilin.pyyx.api.model.FriendRelation;
import com.renrilin.pyyx.api.model.TagVisitorsPageData;
import com.renrilin.pyyx.user.presenter.base.IPageView;

/**
 * @Description: 标签到访列表
 */
public interface ITagVisitorsView extends IPageView {
    void bindVistorList(TagVisitorsPageData tagVisitorsPageData);

    void requestFriendSuccess(FriendRelation friendRelation, int position);
}
