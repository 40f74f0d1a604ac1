/*
 * Wraps a live-call record so that its person and session getters read from the logged-in user's
 * side. When the stored from-person is not the current user, each of those four getters returns
 * its swapped counterpart. The room id passes through unchanged, and newInstance copies any
 * LiveResponse into this view.
 */
package com.renrilin.pyyx.presenter.live_video;

import com.brivivan.data.model.LiveResponse;
import com.renrilin.pyyx.user.UserPreferences;

/**
 * 直播基类对象
 * 在接口中FromPerson代表主动发起者
 * 而ToPerson代表被动接收者
 * 但是因为判断点是当前登陆用户的id
 * 如果用户id是主动发出者，那一切没毛病
 * 如果用户id是被动接收者，则fromPerson为被动者，toPerson为主动者
 */
public class LiveVideoData extends LiveResponse {


    public LiveVideoData(long fromPersonId, long toPersonId, long roomId, String fromSessionId, String toSessionId) {
        super(fromPersonId, toPersonId, roomId, fromSessionId, toSessionId);
    }

    /**
     * Compares the raw stored from-person through super, not the overridden getter, so the check
     * never depends on its own swap. Example: raw from 5, to 9, current user 9 gives false, so
     * getFromPersonId returns 9 and getToPersonId returns 5.
     */
    public boolean isSelfPerson() {
        return super.getFromPersonId() == UserPreferences.getCurrentPersonId();
    }

    @Override
    public String getToSessionId() {
        return isSelfPerson()?super.getToSessionId():super.getFromSessionId();
    }

    @Override
    public long getFromPersonId() {
        return isSelfPerson()?super.getFromPersonId():super.getToPersonId();
    }

    @Override
    public long getToPersonId() {
        return isSelfPerson()?super.getToPersonId():super.getFromPersonId();
    }

    @Override
    public String getFromSessionId() {
        return isSelfPerson()?super.getFromSessionId():super.getToSessionId();
    }

    public static LiveVideoData newInstance(LiveResponse liveResponse){
        // Null input gives null. The source's getters are called, so copying a LiveVideoData
        // copies its already-swapped view.
        return liveResponse == null?null:
                new  LiveVideoData(liveResponse.getFromPersonId(),        liveResponse.getToPersonId(),        liveResponse.getRoomId(),        liveResponse.getFromSessionId(),        liveResponse.getToSessionId());
    }

}
