/*
 * A live video room, extended with the sender's and receiver's person ids and session ids. It is
 * filled by Gson from join and live-request responses, or built directly through the constructor.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class LiveResponse extends LiveVideoRoom {

    @SerializedName("to_person_id")
    private long mToPersonId;
    @SerializedName("from_person_id")
    private long mFromPersonId;
    /**
     * to_accid and from_accid are kept as session ids.
     */
    @SerializedName("to_accid")
    private String mToSessionId;
    @SerializedName("from_accid")
    private String mFromSessionId;

    /**
     * Hands roomId to the LiveVideoRoom constructor before the four own fields are set.
     */
    public LiveResponse(long fromPersonId, long toPersonId, long roomId, String fromSessionId, String toSessionId) {
        super(roomId);
        this.mFromPersonId = fromPersonId;
        this.mToPersonId = toPersonId;
        this.mFromSessionId = fromSessionId;
        this.mToSessionId = toSessionId;
    }

    public long getFromPersonId() {
        return mFromPersonId;
    }

    public long getToPersonId() {
        return mToPersonId;
    }

    public String getFromSessionId() {
        return mFromSessionId;
    }

    public String getToSessionId() {
        return mToSessionId;
    }

}
