/*
 * Static factories for the live-video endpoints under both /v1 and /v2 paths. Each builds a
 * GetRequest or a PostRequest, adds its query or form parameters and returns it unsent. Enum
 * arguments are converted with getValue, so they must not be null. Some v1 and v2 pairs take the
 * same inputs but use different keys: v1 sends live_channel_id and v2 sends channel_id. report is
 * the one call here that hands a file to the request.
 */
package com.brivivan.data.api;

import com.brivivan.data.model.LiveData;
import com.brivivan.data.model.LiveMatchType;
import com.brivivan.data.model.LiveResponse;
import com.brivivan.data.model.LiveSystemNotice;
import com.brivivan.data.model.LiveTopicData;
import com.brivivan.data.model.MatchResult;
import com.brivivan.data.model.tag.search.LiveTopicType;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.GetRequest;
import com.brivivan.data.request.PostRequest;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.IntegerResult;
import com.brivivan.data.result.Result;
import com.brivivan.data.type.ResultType;

import java.io.File;
import java.util.List;

public class LiveVideoApi {

    /**
     * Matching may run without a room. Only a positive roomId is sent.
     */
    public static ApiRequest<DataResult<MatchResult>> matchLiveVideo(long roomId, LiveMatchType matchType) {
        ApiRequest<DataResult<MatchResult>> apiRequest = new GetRequest<>("/v2/live/matchrequest", new ResultType<DataResult<MatchResult>>(){});

        // A first match with roomId 0 and MATCH_APPLY sends only type=1. With roomId 7 and
        // AUTO_CHANGE_PERSON it sends room_id=7 and type=2.
        if (roomId > 0) {
            apiRequest.addParam("room_id", roomId);
        }
        apiRequest.addParam("type", matchType.getValue());

        return apiRequest;
    }

    /**
     * The v1 report takes an extra roomType and sends the channel under live_channel_id.
     */
    public static ApiRequest<Result> updateLiveRoomReport(long roomId, int roomType, long toPersonId, long channelId) {
        ApiRequest<Result> apiRequest = new GetRequest<>("/v1/live/updateRoomReport", new ResultType<Result>(){});

        apiRequest.addParam("to_person_id", toPersonId);
        apiRequest.addParam("room_id", roomId);
        apiRequest.addParam("live_channel_id", channelId);
        apiRequest.addParam("room_type", roomType);

        return apiRequest;
    }

    /**
     * Same report as the v1 call without room_type, sending the channel as channel_id.
     */
    public static ApiRequest<Result> updateLiveRoomReportV2(long roomId, long toPersonId, long channelId) {
        ApiRequest<Result> apiRequest = new GetRequest<>("/v2/live/updateroomreport", new ResultType<Result>(){});

        apiRequest.addParam("to_person_id", toPersonId);
        apiRequest.addParam("room_id", roomId);
        apiRequest.addParam("channel_id", channelId);

        return apiRequest;
    }

    public static ApiRequest<DataResult<LiveData>> getLiveChannelData() {
        return new GetRequest<>("/v2/live/getChannellist", new ResultType<DataResult<LiveData>>(){});
    }

    /**
     * Sends the same two parameters as exitRoom to the v1 exit path.
     */
    public static ApiRequest<Result> exit(long toPersonId, long roomId) {
        ApiRequest<Result> apiRequest = new GetRequest<>("/v1/live/exit", new ResultType<Result>(){});

        apiRequest.addParam("to_person_id", toPersonId);
        apiRequest.addParam("room_id", roomId);

        return apiRequest;
    }

    /**
     * Same parameters as exit, on the v2 exitroom path.
     */
    public static ApiRequest<Result> exitRoom(long toPersonId, long roomId) {
        ApiRequest<Result> apiRequest = new GetRequest<>("/v2/live/exitroom", new ResultType<Result>(){});

        apiRequest.addParam("to_person_id", toPersonId);
        apiRequest.addParam("room_id", roomId);

        return apiRequest;
    }

    public static ApiRequest<Result> exitMatch() {
        return new GetRequest<>("/v2/live/exitmatch", new ResultType<Result>(){});
    }

    public static ApiRequest<DataResult<LiveResponse>> sendLiveRequest(long toPersonId) {
        ApiRequest<DataResult<LiveResponse>> apiRequest = new GetRequest<>("/v1/live/sendLiveRequest", new ResultType<DataResult<LiveResponse>>(){});

        apiRequest.addParam("to_person_id", toPersonId);

        return apiRequest;
    }

    /**
     * The response type is a raw int that goes out unchanged. Only the caller knows which values
     * are accepted.
     */
    public static ApiRequest<Result> responseRequest(int type, long roomId, long responsePersonId) {
        ApiRequest<Result> apiRequest = new GetRequest<>("/v1/live/responseRequest", new ResultType<Result>(){});

        apiRequest.addParam("type", type);
        apiRequest.addParam("room_id", roomId);
        apiRequest.addParam("response_person_id", responsePersonId);

        return apiRequest;
    }

    public static ApiRequest<Result> waitResponseTimeOut(long roomId, long toPersonId) {
        ApiRequest<Result> apiRequest = new GetRequest<>("/v1/live/waitResponseTimeOut", new ResultType<Result>(){});

        apiRequest.addParam("room_id", roomId);
        apiRequest.addParam("to_person_id", toPersonId);

        return apiRequest;
    }

    public static ApiRequest<Result> disconnectLive(long roomId, long toPersonId) {
        ApiRequest<Result> apiRequest = new GetRequest<>("/v1/live/disconnectLive", new ResultType<Result>(){});

        apiRequest.addParam("room_id", roomId);
        apiRequest.addParam("to_person_id", toPersonId);

        return apiRequest;
    }

    /**
     * The topic kind is sent under data_type as the LiveTopicType int. The channel uses the v1 key
     * live_channel_id.
     */
    public static ApiRequest<DataResult<LiveTopicData>> getLiveTopic(long toPersonId, long liveChannelId, LiveTopicType videoDataType) {
        ApiRequest<DataResult<LiveTopicData>> apiRequest = new GetRequest<>("/v1/live/findTopic", new ResultType<DataResult<LiveTopicData>>(){});

        apiRequest.addParam("to_person_id", toPersonId);
        apiRequest.addParam("live_channel_id", liveChannelId);
        apiRequest.addParam("data_type", videoDataType.getValue());

        return apiRequest;
    }

    public static ApiRequest<Result> delayLiveLife(long toPersonId) {
        ApiRequest<Result> apiRequest = new GetRequest<>("/v1/live/delayFriendLiveLife", new ResultType<Result>(){});

        apiRequest.addParam("to_person_id", toPersonId);

        return apiRequest;
    }

    /**
     * Result is an IntegerResult, so the configuration comes back as a single integer.
     */
    public static ApiRequest<IntegerResult> getAbConfig() {
        return new GetRequest<>("/v1/live/getAbConfig", new ResultType<IntegerResult>(){});
    }

    public static ApiRequest<DataResult<List<String>>> getLiveVideoTips() {
        return new GetRequest<>("/v1/live/getTips", new ResultType<DataResult<List<String>>>(){});
    }

    public static ApiRequest<DataResult<LiveSystemNotice>> getLiveSystemNotice() {
        return new GetRequest<>("/v1/live/getSystemNotice", new ResultType<DataResult<LiveSystemNotice>>(){});
    }

    public static ApiRequest<IntegerResult> getLiveFriendOnlineNumber() {
        return new GetRequest<>("/v1/live/getLiveFriendNum", new ResultType<IntegerResult>(){});
    }

    public static ApiRequest<Result> recordLoadImpressionFromLive() {
        return new GetRequest<>("/v1/live/zoomImp", new ResultType<Result>(){});
    }

    /**
     * Passes imageFile to the PostRequest constructor along with the result type. All five
     * parameters are always added, so a roomId of 0 is still sent as room_id=0, unlike
     * matchLiveVideo.
     */
    public static ApiRequest<Result> report(String source, long sourceId, int type, long roomId, int block, File imageFile) {
        ApiRequest<Result> apiRequest = new PostRequest<>("/v2/setting/report", new ResultType<Result>(){}, imageFile);
        apiRequest.addParam("source", source);
        apiRequest.addParam("source_id", sourceId);
        apiRequest.addParam("block", block);
        apiRequest.addParam("type", type);
        apiRequest.addParam("room_id", roomId);
        return apiRequest;
    }
}
