/*
 * Implements the live room operations by passing each request built by LiveRoomApi to the
 * inherited executeRequestTaskOnSync, along with a callback that adapts the response for a
 * ModuleListener. Create, update and my-room share one callback that unwraps a single LiveRoom.
 * The list calls unwrap a list or a page, and destroy forwards the whole Result. Every failure is
 * reported the same way, as the result's code and error message. Clearing joined rooms and sending
 * statistics pass no callback, so their outcome never reaches the caller.
 */
package com.brivivan.module.live_room;

import android.support.annotation.NonNull;

import com.brivivan.data.api.LiveRoomApi;
import com.brivivan.data.model.LiveResponse;
import com.brivivan.data.model.LiveRoom;
import com.brivivan.data.model.LiveStatisticsType;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.RoomCategory;
import com.brivivan.data.model.SexType;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.DataListResult;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleListener;

import java.util.List;

public class LiveRoomModule extends BaseModule implements ILiveRoomModule {

    @Override
    public void getCategoryList(final ModuleListener<List<RoomCategory>> moduleListener) {
        executeRequestTaskOnSync(LiveRoomApi.getCategoryList(), new RequestCallback<DataListResult<RoomCategory>>() {
            @Override
            public void onRequestSuccess(DataListResult<RoomCategory> dataResult) {
                // The category response is a list result, so getDataList() supplies the listener
                // instead of getData().
                moduleListener.onSuccess(dataResult.getDataList());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                moduleListener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void createRoom(LiveRoom room, long channelId,ModuleListener<LiveRoom> moduleListener) {
        executeRequestTaskOnSync(LiveRoomApi.createRoom(room,channelId), createLiveRoomRequestCallback(moduleListener));
    }

    /**
     * Builds the callback shared by createRoom, updateRoom and getMyRoom, because all three
     * responses carry a single LiveRoom. Success passes only getData(), and failure passes the
     * code and message. Each call creates a new instance bound to its own listener.
     */
    @NonNull
    private RequestCallback<DataResult<LiveRoom>> createLiveRoomRequestCallback(final ModuleListener<LiveRoom> moduleListener) {
        return new RequestCallback<DataResult<LiveRoom>>() {
            @Override
            public void onRequestSuccess(DataResult<LiveRoom> dataResult) {
                moduleListener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                moduleListener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        };
    }

    @Override
    public void updateRoom(LiveRoom room,long channelId, ModuleListener<LiveRoom> moduleListener) {
        executeRequestTaskOnSync(LiveRoomApi.updateRoom(room,channelId), createLiveRoomRequestCallback(moduleListener));
    }

    @Override
    public void getRoomList(SexType sexType, long categoryId, long channelId,int pageNumber, final ModuleListener<PageData<LiveRoom>> moduleListener) {
        // The page number goes straight through to the API. The listener receives the PageData as
        // a whole, not just the rooms inside it.
        executeRequestTaskOnSync(LiveRoomApi.getRoomList(sexType, categoryId, channelId,pageNumber), new RequestCallback<DataResult<PageData<LiveRoom>>>() {
            @Override
            public void onRequestSuccess(DataResult<PageData<LiveRoom>> dataResult) {
                moduleListener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                moduleListener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void getMyRoom(long channelId, ModuleListener<LiveRoom> moduleListener) {
        executeRequestTaskOnSync(LiveRoomApi.myRoom(channelId), createLiveRoomRequestCallback(moduleListener));
    }

    @Override
    public void destroyMyRoom(long roomId, ModuleListener<Result> moduleListener) {
        executeRequestTaskOnSync(LiveRoomApi.destroyRoom(roomId), createResultRequestCallback(moduleListener));
    }

    @Override
    public void clearRoomJoined() {
        // Passes null as the callback, so no listener exists to hear whether this request
        // succeeded or failed.
        executeRequestTaskOnSync(LiveRoomApi.clearRoomJoined(), null);
    }

    @Override
    public void doStatistics(long channelId,LiveStatisticsType type) {
        // Sent the same way as clearRoomJoined: the statistics request carries a null callback and
        // returns nothing to the caller.
        executeRequestTaskOnSync(LiveRoomApi.doStatistics(channelId,type), null);
    }

    @Override
    public void joinRoom(long roomId, long channelId, final ModuleListener<LiveResponse> moduleListener) {
        // Joining yields a LiveResponse rather than a LiveRoom, so it needs its own callback
        // instead of the shared one.
        executeRequestTaskOnSync(LiveRoomApi.joinRoom(roomId, channelId), new RequestCallback<DataResult<LiveResponse>>() {
            @Override
            public void onRequestSuccess(DataResult<LiveResponse> dataResult) {
                moduleListener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                moduleListener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    /**
     * Callback for destroyMyRoom. The response has no payload to unwrap, so the whole Result is
     * handed to the listener on success.
     */
    private RequestCallback<Result> createResultRequestCallback(final ModuleListener<Result> moduleListener) {
        return new RequestCallback<Result>() {
            @Override
            public void onRequestSuccess(Result data) {
                moduleListener.onSuccess(data);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                moduleListener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        };
    }

}
