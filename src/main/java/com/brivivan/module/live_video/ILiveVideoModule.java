/*
 * Contract for live video operations: matching, room reports, exits, peer live requests and the
 * responses to them, topics, configuration, tips, notices and content reports. Each call delivers
 * its outcome to a ModuleListener, except recordLoadImpressionFromLive, which takes none. Some
 * listeners receive the whole DataResult and others only its unwrapped payload, as their generic
 * types show.
 */
package com.brivivan.module.live_video;

import com.brivivan.data.model.LiveData;
import com.brivivan.data.model.LiveMatchType;
import com.brivivan.data.model.LiveResponse;
import com.brivivan.data.model.LiveSystemNotice;
import com.brivivan.data.model.LiveTopicData;
import com.brivivan.data.model.MatchResult;
import com.brivivan.data.model.ReportType;
import com.brivivan.data.model.tag.search.LiveTopicType;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.IModule;
import com.brivivan.module.ModuleListener;

import java.io.File;
import java.util.List;

public interface ILiveVideoModule extends IModule {

    void matchLiveVideo(long roomId, LiveMatchType matchType, final ModuleListener<MatchResult> moduleListener);

    void updateLiveRoomReport(long roomId, int roomType, long toPersonId, long liveChannelId, final ModuleListener<Result> moduleListener);

    /**
     * Sends the same report as updateLiveRoomReport but without the roomType argument.
     */
    void updateLiveRoomReportV2(long roomId, long toPersonId, long liveChannelId, final ModuleListener<Result> moduleListener);

    void getLiveChannelData(final ModuleListener<DataResult<LiveData>> moduleListener);

    void exit(long toPersonId,long roomId,final ModuleListener<Result> moduleListener);

    void exitRoom(long toPersonId,long roomId,final ModuleListener<Result> moduleListener);

    void exitMatch(final ModuleListener<Result> moduleListener);

    void sendLiveRequest(long toPersonId, final ModuleListener<LiveResponse> moduleListener);

    /**
     * Accept and decline take identical arguments, and the implementation sends both through one
     * request. Only the type argument the caller passes tells an acceptance from a decline.
     */
    void acceptLiveRequest(int type, long roomId, long responsePersonId, final ModuleListener<Result> moduleListener);

    void declineLiveRequest(int type, long roomId, long responsePersonId, final ModuleListener<Result> moduleListener);

    void onLiveWaitResponseTimeOut(long roomId, long toPersonId, final ModuleListener<Result> moduleListener);

    void disconnectLive(long roomId, long toPersonId, final ModuleListener<Result> moduleListener);

    void getLiveTopic(long toPersonId, long liveChannelId, LiveTopicType type, final ModuleListener<DataResult<LiveTopicData>> moduleListener);

    void delayLiveLife(long toPersonId, final ModuleListener<Result> moduleListener);

    /**
     * Delivers a single Integer unwrapped from the response rather than a result object.
     */
    void getAbConfig(final ModuleListener<Integer> moduleListener);

    void getLiveVideoTips(final ModuleListener<List<String>> moduleListener);

    void getLiveSystemNotice(final ModuleListener<DataResult<LiveSystemNotice>> moduleListener);

    void getLiveFriendOnlineNumber(final ModuleListener<Integer> moduleListener);

    void recordLoadImpressionFromLive();

    /**
     * reportType is reduced to its getType() value before sending, and the file travels with the
     * report.
     */
    void report(String source, long sourceId, ReportType reportType, long roomId, int block, File file, ModuleListener<Result> moduleListener);
}
