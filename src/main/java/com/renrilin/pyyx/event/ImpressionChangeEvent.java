/*
 * Message reporting that an Impression was added, updated or deleted. The private constructor
 * forces creation through the three factory methods, each stamping a fixed action code into
 * dataType. Setters can still change both fields afterwards.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.user.api.model.Impression;

public class ImpressionChangeEvent {

    public static final int ACTION_ADD = 1;
    public static final int ACTION_UPDATE = 0;
    public static final int ACTION_DELETE = -1;

    private Impression impression;
    /**
     * Holds one of the ACTION_ constants when built by a factory, but setDataType accepts any int,
     * so a receiver may see a value outside 1, 0 and -1.
     */
    private int dataType;

    /**
     * Private so that every instance starts from a factory, which keeps the impression and its
     * action code paired.
     */
    private ImpressionChangeEvent(Impression impression, int type) {
        this.impression = impression;
        this.dataType = type;
    }

    public static ImpressionChangeEvent impressionAdd(Impression impression) {
        return new ImpressionChangeEvent(impression, ACTION_ADD);
    }

    public static ImpressionChangeEvent impressionUpdate(Impression impression) {
        return new ImpressionChangeEvent(impression, ACTION_UPDATE);
    }

    public static ImpressionChangeEvent impressionDelete(Impression impression) {
        return new ImpressionChangeEvent(impression, ACTION_DELETE);
    }

    public Impression getImpression() {
        return impression;
    }

    public void setImpression(Impression impression) {
        this.impression = impression;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
