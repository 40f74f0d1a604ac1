/*
 * Implements the live video operations by building each request with LiveVideoApi and handing it
 * to the inherited executeRequestTaskOnSync, together with a callback that translates the response
 * for a ModuleListener. Calls without a payload share createResultCallback, which forwards the
 * whole Result. Data calls use inline callbacks that either unwrap getData() or pass the entire
 * DataResult, depending on the listener's type. Every failure is reported as the result's code and
 * error message. Accept and decline both go through responseRequest, and
 * recordLoadImpressionFromLive sends its request with no callback at all.
 */
package com.brivivan.module.live_video;

import android.support.annotation.NonNull;

import com.brivivan.data.api.LiveVideoApi;
import com.brivivan.data.model.LiveData;
import com.brivivan.data.model.LiveMatchType;
import com.brivivan.data.model.LiveResponse;
import com.brivivan.data.model.LiveSystemNotice;
import com.brivivan.data.model.LiveTopicData;
import com.brivivan.data.model.MatchResult;
import com.brivivan.data.model.ReportType;
import com.brivivan.data.model.tag.search.LiveTopicType;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.IntegerResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleListener;

import java.io.File;
import java.util.List;

public class LiveVideoModule extends BaseModule implements ILiveVideoModule {

    @Override
    public void matchLiveVideo(long roomId, LiveMatchType matchType, final ModuleListener<MatchResult> moduleListener) {
        // Match responses carry a MatchResult, and only that unwrapped payload goes to the
        // listener.
        executeRequestTaskOnSync(LiveVideoApi.matchLiveVideo(roomId, matchType), new RequestCallback<DataResult<MatchResult>>() {
            @Override
            public void onRequestSuccess(DataResult<MatchResult> dataResult) {
                moduleListener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                moduleListener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    /**
     * Shared by every operation whose listener takes a Result. On success it forwards the response
     * object itself, and on failure its code and message. Each call builds a fresh instance bound
     * to its own listener.
     */
    @NonNull
    private RequestCallback<Result> createResultCallback(final ModuleListener<Result> moduleListener) {
        return new RequestCallback<Result>() {
            @Override
            public void onRequestSuccess(Result dataResult) {
                moduleListener.onSuccess(dataResult);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                moduleListener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        };
    }

    @Override
    public void updateLiveRoomReport(long roomId, int roomType, long toPersonId, long liveChannelId, final ModuleListener<Result> moduleListener) {
        // roomType is sent along with the room, peer and channel ids; the V2 variant below sends
        // the same ids without it.
        executeRequestTaskOnSync(LiveVideoApi.updateLiveRoomReport(roomId, roomType, toPersonId, liveChannelId), createResultCallback(moduleListener));
    }

    @Override
    public void updateLiveRoomReportV2(long roomId, long toPersonId, long liveChannelId, final ModuleListener<Result> moduleListener) {
        executeRequestTaskOnSync(LiveVideoApi.updateLiveRoomReportV2(roomId, toPersonId, liveChannelId), createResultCallback(moduleListener));
    }

    @Override
    public void getLiveChannelData(final ModuleListener<DataResult<LiveData>> listener) {
        executeRequestTaskOnSync(LiveVideoApi.getLiveChannelData(), new RequestCallback<DataResult<LiveData>>() {
            @Override
            public void onRequestSuccess(DataResult<LiveData> dataResult) {
                // The listener gets the full DataResult rather than getData(), matching the
                // DataResult<LiveData> type declared in the interface.
                listener.onSuccess(dataResult);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void exit(long toPersonId, long roomId, final ModuleListener<Result> moduleListener) {
        // exit and exitRoom take the same arguments in the order toPersonId then roomId, but each
        // builds a distinct API request.
        executeRequestTaskOnSync(LiveVideoApi.exit(toPersonId, roomId), createResultCallback(moduleListener));
    }

    @Override
    public void exitRoom(long toPersonId, long roomId, final ModuleListener<Result> moduleListener) {
        executeRequestTaskOnSync(LiveVideoApi.exitRoom(toPersonId,roomId), createResultCallback(moduleListener));
    }

    @Override
    public void exitMatch(final ModuleListener<Result> moduleListener) {
        // No ids are needed, so the request is built without arguments, and its Result goes
        // through the shared callback.
        executeRequestTaskOnSync(LiveVideoApi.exitMatch(), createResultCallback(moduleListener));
    }

    @Override
    public void sendLiveRequest(long toPersonId, final ModuleListener<LiveResponse> moduleListener) {
        executeRequestTaskOnSync(LiveVideoApi.sendLiveRequest(toPersonId), new RequestCallback<DataResult<LiveResponse>>() {
            @Override
            public void onRequestSuccess(DataResult<LiveResponse> dataResult) {
                // Only the LiveResponse payload is passed on, unwrapped from its DataResult.
                moduleListener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                moduleListener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });

    }

    @Override
    public void acceptLiveRequest(int type, long roomId, long responsePersonId, final ModuleListener<Result> moduleListener) {
        // Accept and decline are handled identically here. The type argument supplied by the
        // caller is what distinguishes them in the request.
        responseRequest(type, roomId, responsePersonId, moduleListener);
    }

    @Override
    public void declineLiveRequest(int type, long roomId, long responsePersonId, final ModuleListener<Result> moduleListener) {
        responseRequest(type, roomId, responsePersonId, moduleListener);
    }

    /**
     * Common path for both responses to a live request. It sends type, room id and responder id
     * unchanged and reports back through the shared Result callback.
     */
    private void responseRequest(int type, long roomId, long responsePersonId, final ModuleListener<Result> moduleListener) {
        executeRequestTaskOnSync(LiveVideoApi.responseRequest(type, roomId, responsePersonId), createResultCallback(moduleListener));
    }

    @Override
    public void onLiveWaitResponseTimeOut(long roomId, long toPersonId, final ModuleListener<Result> moduleListener) {
        // The argument order here is roomId then toPersonId, the reverse of exit and exitRoom.
        executeRequestTaskOnSync(LiveVideoApi.waitResponseTimeOut(roomId, toPersonId), createResultCallback(moduleListener));
    }

    @Override
    public void disconnectLive(long roomId, long toPersonId, final ModuleListener<Result> moduleListener) {
        // Uses the same roomId-then-toPersonId order as the timeout report, with the outcome
        // routed through the shared Result callback.
        executeRequestTaskOnSync(LiveVideoApi.disconnectLive(roomId, toPersonId), createResultCallback(moduleListener));
    }

    @Override
    public void getLiveTopic(long toPersonId, long liveChannelId, LiveTopicType type, final ModuleListener<DataResult<LiveTopicData>> moduleListener) {
        executeRequestTaskOnSync(LiveVideoApi.getLiveTopic(toPersonId, liveChannelId, type), new RequestCallback<DataResult<LiveTopicData>>() {
            @Override
            public void onRequestSuccess(DataResult<LiveTopicData> dataResult) {
                // Passes the full DataResult, as the listener type for topics requires.
                moduleListener.onSuccess(dataResult);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                moduleListener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void delayLiveLife(long toPersonId, final ModuleListener<Result> moduleListener) {
        // Only the peer id is sent, and the outcome arrives as a plain Result.
        executeRequestTaskOnSync(LiveVideoApi.delayLiveLife(toPersonId),createResultCallback(moduleListener));
    }

    @Override
    public void getAbConfig(final ModuleListener<Integer> moduleListener) {
        executeRequestTaskOnSync(LiveVideoApi.getAbConfig(), new RequestCallback<IntegerResult>() {
            @Override
            public void onRequestSuccess(IntegerResult dataResult) {
                // IntegerResult is unwrapped with getData(), so the listener sees only the Integer
                // value.
                moduleListener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                moduleListener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void getLiveVideoTips(final ModuleListener<List<String>> moduleListener) {
        executeRequestTaskOnSync(LiveVideoApi.getLiveVideoTips(), new RequestCallback<DataResult<List<String>>>() {
            @Override
            public void onRequestSuccess(DataResult<List<String>> dataResult) {
                // The tips arrive as a DataResult of strings, and only the list itself is passed
                // on.
                moduleListener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                moduleListener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void getLiveSystemNotice(final ModuleListener<DataResult<LiveSystemNotice>> moduleListener) {
        executeRequestTaskOnSync(LiveVideoApi.getLiveSystemNotice(), new RequestCallback<DataResult<LiveSystemNotice>>() {
            @Override
            public void onRequestSuccess(DataResult<LiveSystemNotice> dataResult) {
                // As in getLiveTopic, the notice listener takes the full DataResult rather than
                // its payload.
                moduleListener.onSuccess(dataResult);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                moduleListener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void getLiveFriendOnlineNumber(final ModuleListener<Integer> moduleListener) {
        executeRequestTaskOnSync(LiveVideoApi.getLiveFriendOnlineNumber(), new RequestCallback<IntegerResult>() {
            @Override
            public void onRequestSuccess(IntegerResult dataResult) {
                // Uses the same IntegerResult unwrapping as getAbConfig, so the listener receives
                // a bare Integer count.
                moduleListener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                moduleListener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });

    }

    @Override
    public void recordLoadImpressionFromLive() {
        // Passes a null callback, so the request is sent but its outcome is reported to no caller.
        executeRequestTaskOnSync(LiveVideoApi.recordLoadImpressionFromLive(), null);
    }


    @Override
    public void report(String source, long sourceId, ReportType reportType, long roomId, int block, File file, final ModuleListener<Result> listener) {
        // ReportType is reduced to its getType() value here, so the API receives that value
        // instead of the enum. A null reportType would throw before any request is built.
        executeRequestTaskOnSync(LiveVideoApi.report(source, sourceId, reportType.getType(), roomId, block, file), createResultCallback(listener));
    }
}
