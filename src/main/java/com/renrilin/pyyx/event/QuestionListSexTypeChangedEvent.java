/*
 * Carries the single SexType value given at construction, read back through getSexType and never
 * changed.
 */
package com.renrilin.pyyx.event;

import com.brivivan.data.model.SexType;

public class QuestionListSexTypeChangedEvent {
    private SexType mSexType;

    public QuestionListSexTypeChangedEvent(SexType sexType) {
        this.mSexType = sexType;
    }

    public SexType getSexType() {
        return mSexType;
    }
}
