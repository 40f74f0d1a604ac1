/*
 * Event object holding one long type id, set once by the constructor and read through getTypeId.
 */
package com.renrilin.pyyx.event;

/**
 * 问答分类修改事件
 */

public class AnswerCategoryChangedEvent {

    private long mTypeId;

    public AnswerCategoryChangedEvent(long typeId) {
        mTypeId = typeId;
    }

    public long getTypeId() {
        return mTypeId;
    }
}
