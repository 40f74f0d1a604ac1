/*
 * Describes the outcome of a live video attempt as one of three Type kinds, each set by its own
 * static factory. Only liveFailure also fills a status and a description. For success and exit
 * events the status stays null and the description keeps its empty default.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.fragments.BaseLiveVideoFragment;

public class LiveVideoEvent {
    private Type mType;
    private BaseLiveVideoFragment.LiveStatus mLiveStatus;
    /**
     * The empty default keeps getDescprtion non-null for success and exit events; liveFailure
     * overwrites it with whatever it is given.
     */
    private String mDescprtion = "";

    public static LiveVideoEvent exitLiveEvent() {
        LiveVideoEvent liveVideoEvent = new LiveVideoEvent();
        liveVideoEvent.mType = Type.EXIT;
        return liveVideoEvent;
    }

    public static LiveVideoEvent liveFailure(BaseLiveVideoFragment.LiveStatus liveStatus, String descprtion) {
        LiveVideoEvent liveVideoEvent = new LiveVideoEvent();
        liveVideoEvent.mType = Type.LIVE_FAILURE;
        liveVideoEvent.mLiveStatus = liveStatus;
        liveVideoEvent.mDescprtion = descprtion;
        return liveVideoEvent;
    }

    public static LiveVideoEvent onLiveSuccess() {
        LiveVideoEvent liveVideoEvent = new LiveVideoEvent();
        liveVideoEvent.mType = Type.LIVE_SUCCESS;
        return liveVideoEvent;
    }

    public BaseLiveVideoFragment.LiveStatus getLiveStatus() {
        return mLiveStatus;
    }

    public String getDescprtion() {
        return mDescprtion;
    }

    public Type getType() {
        return mType;
    }

    public enum Type {
        LIVE_SUCCESS,
        EXIT,
        LIVE_FAILURE
    }

}
