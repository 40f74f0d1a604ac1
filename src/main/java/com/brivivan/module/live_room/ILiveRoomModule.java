/*
 * Contract for live room operations: listing categories and rooms; creating, updating, fetching
 * and destroying the caller's own room; and joining a room. Two further calls take no listener and
 * so report nothing back: clearing joined state and sending statistics. Most operations are scoped
 * by a channel id.
 */
package com.brivivan.module.live_room;

import com.brivivan.data.model.LiveResponse;
import com.brivivan.data.model.LiveRoom;
import com.brivivan.data.model.LiveStatisticsType;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.RoomCategory;
import com.brivivan.data.model.SexType;
import com.brivivan.data.result.Result;
import com.brivivan.module.IModule;
import com.brivivan.module.ModuleListener;

import java.util.List;

public interface ILiveRoomModule extends IModule {

    void getCategoryList(ModuleListener<List<RoomCategory>> moduleListener);

    void createRoom(LiveRoom room, long channelId,ModuleListener<LiveRoom> moduleListener);

    void updateRoom(LiveRoom room,long channelId, ModuleListener<LiveRoom> moduleListener);

    /**
     * pageNumber selects the page of the room list, and the listener receives the whole PageData
     * for that page.
     */
    void getRoomList(SexType sexType, long categoryId, long channelId,int pageNumber,
                     ModuleListener<PageData<LiveRoom>> moduleListener);

    void getMyRoom(long channelId,ModuleListener<LiveRoom> moduleListener);

    void destroyMyRoom(long roomId,ModuleListener<Result> moduleListener);

    void clearRoomJoined();

    void doStatistics(long channelId,LiveStatisticsType type);

    void joinRoom(long roomId, long channelId,ModuleListener<LiveResponse> moduleListener);
}
