/*
 * Combines the add-friend, paged and progress view contracts with callbacks for the impression
 * home screen. These cover server and local home data, the online friend count, likes, a red-point
 * signal, and the results of inserting, deleting and moving tags.
 */
package com.renrilin.pyyx.presenter.impression;

import com.brivivan.data.model.ImpressionHomeData;
import com.brivivan.data.model.PersonPraise;
import com.renrilin.pyyx.greendao.Tag;
import com.renrilin.pyyx.presenter.IPageView;
import com.renrilin.pyyx.presenter.IProgressView;
import com.renrilin.pyyx.presenter.friend.IAddFriendView;

public interface IImpressionHomeView extends IAddFriendView, IPageView, IProgressView{
    void bindImpressionHomeData(ImpressionHomeData data);

    void showFriendAccessRedPoint();

    void bindOnlineFriendNum(int number);

    void bindLocalData(ImpressionHomeData localImpressionHomeData);

    void onPersonLiked(PersonPraise personPraise);

    void insertLastTag(Tag tag);

    void onDeleteTagSuccess(Tag tag);

    void onMoveTagSuccess(Tag tag, int fromPosition, int toPosition);
}
