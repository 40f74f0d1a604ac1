/*
 * Static factories that each build one live-room request, either a GetRequest or a PostRequest.
 * Each factory fills in the form parameters the endpoint needs. None of them sends anything.
 * Callers get an ApiRequest typed with its result, whose anonymous ResultType subclass keeps the
 * full generic type despite erasure. createRoom and updateRoom share one builder, so both always
 * send the same parameter set.
 */
package com.brivivan.data.api;

import android.support.annotation.NonNull;

import com.brivivan.data.model.LiveResponse;
import com.brivivan.data.model.LiveRoom;
import com.brivivan.data.model.LiveStatisticsType;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.RoomCategory;
import com.brivivan.data.model.SexType;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.GetRequest;
import com.brivivan.data.request.PostRequest;
import com.brivivan.data.result.DataListResult;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.data.type.ResultType;

public class LiveRoomApi {

    public static ApiRequest<DataListResult<RoomCategory>> getCategoryList() {
        return new GetRequest<>("/v2/live/getcategorylist", new ResultType<DataListResult<RoomCategory>>(){});
    }

    public static ApiRequest<DataResult<LiveRoom>> createRoom(LiveRoom room, long channelId) {
        return createLiveRoomManageRequest("/v2/live/createroom", room, channelId);
    }

    public static ApiRequest<DataResult<LiveRoom>> updateRoom(LiveRoom room, long channelId) {
        return createLiveRoomManageRequest("/v2/live/updateroom", room, channelId);
    }

    @NonNull
    private static ApiRequest<DataResult<LiveRoom>> createLiveRoomManageRequest(String url, LiveRoom room, long channelId) {
        ApiRequest<DataResult<LiveRoom>> apiRequest = new PostRequest<>(url, new ResultType<DataResult<LiveRoom>>(){});
        apiRequest.addParam("category_id", room.getCategoryId());
        apiRequest.addParam("room_name", room.getName());
        apiRequest.addParam("channel_id", channelId);
        // Only a positive id adds room_id. A room with id 0 goes out with no room_id. A room with
        // id 42 sends room_id=42.
        if (room.getId() > 0) {
            apiRequest.addParam("room_id", room.getId());
        }
        return apiRequest;
    }

    /**
     * Sex is sent as the enum's int value, so sexType must not be null. The page number is passed
     * through unchanged.
     */
    public static ApiRequest<DataResult<PageData<LiveRoom>>> getRoomList(SexType sexType, long categoryId, long channelId, int page) {
        ApiRequest<DataResult<PageData<LiveRoom>>> apiRequest = new GetRequest<>("/v2/live/getroomlist", new ResultType<DataResult<PageData<LiveRoom>>>(){});

        apiRequest.addParam("sex", sexType.getValue());
        apiRequest.addParam("category_id", categoryId);
        apiRequest.addParam("channel_id", channelId);
        apiRequest.addParam("page", page);

        return apiRequest;
    }
    public static ApiRequest<DataResult<LiveRoom>> myRoom(long channelId) {
        ApiRequest<DataResult<LiveRoom>> apiRequest = new GetRequest<>("/v2/live/myroom", new ResultType<DataResult<LiveRoom>>(){});
        apiRequest.addParam("channel_id", channelId);

        return apiRequest;
    }

    /**
     * POST with only room_id. The plain Result carries no data payload.
     */
    public static ApiRequest<Result> destroyRoom(long roomId) {
        ApiRequest<Result> apiRequest = new PostRequest<>("/v2/live/destroyroom", new ResultType<Result>(){});

        apiRequest.addParam("room_id", roomId);
        return apiRequest;
    }

    public static ApiRequest<Result> clearRoomJoined() {
        return new GetRequest<>("/v2/live/clearjoinroomdata", new ResultType<Result>(){});
    }

    /**
     * Sends the statistics type as its int value alongside the channel, as a GET.
     */
    public static ApiRequest<Result> doStatistics(long channelId, LiveStatisticsType type) {
        ApiRequest<Result> apiRequest = new GetRequest<>("/v2/live/countdata", new ResultType<Result>(){});

        apiRequest.addParam("channel_id", channelId);
        apiRequest.addParam("type", type.getValue());

        return apiRequest;
    }

    /**
     * POST that returns a LiveResponse, carrying both person ids and session ids for the joined
     * room.
     */
    public static ApiRequest<DataResult<LiveResponse>> joinRoom(long roomId, long channelId) {
        ApiRequest<DataResult<LiveResponse>> apiRequest = new PostRequest<>("/v2/live/joinroom", new ResultType<DataResult<LiveResponse>>(){});

        apiRequest.addParam("room_id", roomId);
        apiRequest.addParam("channel_id", channelId);

        return apiRequest;
    }
}
