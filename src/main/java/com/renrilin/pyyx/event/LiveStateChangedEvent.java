/*
 * Carries one LiveStartingType value given to the constructor and exposed through a getter; no
 * setter exists to change it.
 */
package com.renrilin.pyyx.event;

import com.brivivan.data.model.LiveStartingType;

public class LiveStateChangedEvent {
    private LiveStartingType mLiveStartingType;

    public LiveStateChangedEvent(LiveStartingType liveStartingType) {
        this.mLiveStartingType = liveStartingType;
    }

    public LiveStartingType getLiveStartingType() {
        return mLiveStartingType;
    }
}
