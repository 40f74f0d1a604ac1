/*
 * Presenter contract for saving a room under a channel, loading room categories, and teardown.
 */
package com.renrilin.pyyx.presenter.live_room;

import com.brivivan.data.model.LiveRoom;

public interface ILiveRoomPresenter {

    void saveRoom(LiveRoom uploadLiveRoom, long channelId);

    void loadRoomCategory();

    void onDestroy();
}
