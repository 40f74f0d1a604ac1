/*
 * Serializable bundle of what one live session needs: the channel to log into, the stream id and
 * title to publish under, and the stream id to pull. The constructor sets the values once and the
 * getters only read them.
 */
package com.renrilin.pyyx.live.zego;

import java.io.Serializable;

public class LiveData implements Serializable{
    private String mChannel;
    private String mPublishStreamId;
    private String mPublishTitle;
    private String mPullStreamId;

    public LiveData(String channel, String publishStreamId, String publishTitle, String pullStreamId) {
        mChannel = channel;
        mPublishStreamId = publishStreamId;
        mPublishTitle = publishTitle;
        mPullStreamId = pullStreamId;
    }

    public String getChannel() {
        return mChannel;
    }

    public String getPublishStreamId() {
        return mPublishStreamId;
    }

    public String getPublishTitle() {
        return mPublishTitle;
    }

    public String getPullStreamId() {
        return mPullStreamId;
    }
}
