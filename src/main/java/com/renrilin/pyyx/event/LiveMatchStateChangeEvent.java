/*
 * Immutable event that carries a LiveData reference to subscribers unchanged.
 */
package com.renrilin.pyyx.event;

import com.brivivan.data.model.LiveData;

public class LiveMatchStateChangeEvent {
    private LiveData mLiveData;

    public LiveMatchStateChangeEvent(LiveData liveData) {
        mLiveData = liveData;
    }

    public LiveData getLiveData() {
        return mLiveData;
    }
}
