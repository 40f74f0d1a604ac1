/*
 * View for the room-start screen: it receives categories, pages of rooms and the user's own room,
 * shows progress while joining, and gets the session data plus the chosen room after a successful
 * join.
 */
package com.renrilin.pyyx.presenter.live_video;

import com.brivivan.data.model.LiveRoom;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.RoomCategory;
import com.renrilin.pyyx.presenter.IPageView;
import com.renrilin.pyyx.presenter.IProgressView;

import java.util.List;

public interface ILiveStartView extends IPageView, IProgressView {

    void onJoinRoomSuccess(LiveVideoData liveVideoData, LiveRoom roomInfo);

    void bindCategoryList(List<RoomCategory> categoryList);

    void bindRoomList(PageData<LiveRoom> data);

    void bindMyRoom(LiveRoom data);
}
