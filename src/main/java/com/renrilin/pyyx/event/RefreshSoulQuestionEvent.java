/*
 * Immutable event carrying a question's id, text and answered flag.
 * BaseBriefQuestionListFragment.postMakeFriendRefreshSoulQuestion builds it from a SoulQuestion's
 * getId, getName and isAnswered.
 */
package com.renrilin.pyyx.event;

public class RefreshSoulQuestionEvent {
    private long mSoulQuestionId;
    private String mQuestionContent;
    private boolean mIsAnswered;

    public RefreshSoulQuestionEvent(long soulQuestionId, String questionContent, boolean isAnswered) {
        mSoulQuestionId = soulQuestionId;
        mQuestionContent = questionContent;
        mIsAnswered = isAnswered;
    }

    public long getSoulQuestionId() {
        return mSoulQuestionId;
    }

    public String getQuestionContent() {
        return mQuestionContent;
    }

    public boolean isAnswered() {
        return mIsAnswered;
    }
}
