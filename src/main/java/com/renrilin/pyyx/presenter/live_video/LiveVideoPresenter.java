/*
 * Sends one-way live-session requests to the live-video module: extending the session, reporting
 * room state in two forms, and reporting a user. Each call ignores success and shows a failure's
 * message as a toast, so callers get no result back.
 */
package com.renrilin.pyyx.presenter.live_video;

import com.brivivan.data.model.ReportType;
import com.brivivan.data.result.Result;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.live_video.ILiveVideoModule;
import com.renrilin.pyyx.presenter.BasePresenter;
import com.renrilin.pyyx.views.MyToast;

import java.io.File;

/**
 * 直播视频相关业务的Presenter
 */
public class LiveVideoPresenter extends BasePresenter {

    private ILiveVideoModule mLiveVideoModule;
    /**
     * Source tag sent with each report from reportUser.
     */
    private static final String SOURCE_PERSON = "person";

    public LiveVideoPresenter(ILiveVideoModule iLiveVideoModule) {
        super(iLiveVideoModule);
        mLiveVideoModule = iLiveVideoModule;
    }

    /**
     * 直播过程中的延时
     * */
    public void delayLiveLife(long personId){
        // Only the person id is sent; no room id is involved.
        mLiveVideoModule.delayLiveLife(personId, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result data) {

            }

            @Override
            public void onFailure(int resultCode, String message) {
                MyToast.showMsg(message);
            }
        });
    }

    public void updateLiveRoomReport(long roomId,int roomType, long toPersonId,long liveChannelId) {
        // Differs from updateLiveRoomReportV2 only by the extra roomType argument, which is passed
        // straight through.
        mLiveVideoModule.updateLiveRoomReport(roomId,roomType,toPersonId,liveChannelId,new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result data) {

            }

            @Override
            public void onFailure(int resultCode, String message) {
                MyToast.showMsg(message);
            }
        });
    }

    public void updateLiveRoomReportV2(long roomId,long toPersonId,long liveChannelId) {
        mLiveVideoModule.updateLiveRoomReportV2(roomId,toPersonId,liveChannelId,new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result data) {

            }

            @Override
            public void onFailure(int resultCode, String message) {
                MyToast.showMsg(message);
            }
        });
    }

    //举报
    public void reportUser(long personId, long roomId, ReportType reportType, File file) {
        // The argument order differs from this method's: the report type goes before roomId, and a
        // fixed 0 fills the slot between roomId and file.
        mLiveVideoModule.report(SOURCE_PERSON,personId,reportType, roomId, 0, file,new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result data) {

            }

            @Override
            public void onFailure(int resultCode, String message) {
                MyToast.showMsg(message);
            }
        });
    }
}
