/*
 * View callbacks for a room-editing screen: it receives the category list to show and the room
 * returned after a save.
 */
package com.renrilin.pyyx.presenter.live_room;

import com.brivivan.data.model.LiveRoom;
import com.brivivan.data.model.RoomCategory;
import com.renrilin.pyyx.presenter.IToastView;

import java.util.List;

public interface ILiveRoomManageView extends IToastView{

    void bindCategoryList(List<RoomCategory> categoryList);

    void onSuccessSaveRoom(LiveRoom roomInfo);
}
