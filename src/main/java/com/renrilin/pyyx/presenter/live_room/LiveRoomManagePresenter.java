/*
 * Sends room saves and category loads from a room-editing screen to the live-room module and hands
 * the results back to the view. saveRoom chooses update or create from the room's id, and both
 * paths share one listener factory whose success and failure outcomes go to the view. Loaded
 * categories have every entry with id 0 removed in place before they are bound.
 */
package com.renrilin.pyyx.presenter.live_room;

import com.brivivan.data.model.LiveRoom;
import com.brivivan.data.model.RoomCategory;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.live_room.ILiveRoomModule;
import com.renrilin.pyyx.presenter.BasePresenter;
import com.renrilin.pyyx.utils.CollectionUtils;

import java.util.Iterator;
import java.util.List;

public class LiveRoomManagePresenter extends BasePresenter implements ILiveRoomPresenter {

    private ILiveRoomManageView mLiveRoomAddView;
    private ILiveRoomModule mLiveRoomModule;

    public LiveRoomManagePresenter(ILiveRoomModule module, ILiveRoomManageView liveRoomAddView) {
        super(module);
        mLiveRoomModule = module;
        mLiveRoomAddView = liveRoomAddView;
    }

    @Override
    public void saveRoom(LiveRoom liveRoom, long channelId) {
        // A positive id means the room already exists, so it is updated, and an id of exactly 0
        // means a new room is created. A negative id matches neither branch, so nothing is sent
        // and the view gets no callback.
        if (liveRoom.getId() > 0) {
            mLiveRoomModule.updateRoom(liveRoom, channelId, createLiveRoomManageModuleListener());
        } else if (liveRoom.getId() == 0) {
            mLiveRoomModule.createRoom(liveRoom, channelId, createLiveRoomManageModuleListener());
        }
    }

    /**
     * A new listener is built for each call. On success it forwards the saved room to the view,
     * and on failure it shows only the message text and ignores the code.
     */
    private ModuleListener<LiveRoom> createLiveRoomManageModuleListener() {
        return new ModuleListener<LiveRoom>() {
            @Override
            public void onSuccess(LiveRoom data) {
                mLiveRoomAddView.onSuccessSaveRoom(data);
            }

            @Override
            public void onFailure(int code, String message) {
                mLiveRoomAddView.showToast(message);
            }
        };
    }

    @Override
    public void loadRoomCategory() {
        mLiveRoomModule.getCategoryList(new ModuleListener<List<RoomCategory>>() {

            @Override
            public void onSuccess(List<RoomCategory> data) {
                // The filter changes the received list itself before binding, so the view gets
                // that same list object without its id-0 entries.
                filterRootCategory(data);
                mLiveRoomAddView.bindCategoryList(data);
            }

            @Override
            public void onFailure(int code, String message) {
                mLiveRoomAddView.showToast(message);
            }
        });
    }

    /**
     * Removal goes through the iterator, which avoids a ConcurrentModificationException, so the
     * list must support remove. The list is only walked when CollectionUtils.isNotEmpty accepts
     * it. Example: ids [0, 3, 5] become [3, 5].
     */
    private void filterRootCategory(List<RoomCategory> categoryList) {
        if (CollectionUtils.isNotEmpty(categoryList)) {
            Iterator<RoomCategory> iterator = categoryList.iterator();
            while (iterator.hasNext()) {
                RoomCategory roomCategory = iterator.next();
                if (roomCategory.getId() == 0) {
                    iterator.remove();
                }
            }
        }
    }
}
