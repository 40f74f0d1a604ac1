/*
 * Wraps one MomentsNotify reference given to the constructor and returns that same reference from
 * its getter.
 */
package com.renrilin.pyyx.event;

import com.brivivan.data.model.MomentsNotify;

public class NotifyMomentsEvent {
    private MomentsNotify mMomentsNotify;
    public NotifyMomentsEvent(MomentsNotify momentsNotify){
        this.mMomentsNotify = momentsNotify;
    }

    public MomentsNotify getMomentsNotify() {
        return mMomentsNotify;
    }
}
