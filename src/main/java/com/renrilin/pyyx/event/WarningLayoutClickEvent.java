/*
 * Holds the tapped Warning, fixed at construction; nothing here checks it for null.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.api.Warning;

/**
 * Posted when the warning bar of a list is tapped; carries the warning shown.
 */
public class WarningLayoutClickEvent {
    private Warning mWarning;

    public WarningLayoutClickEvent(Warning warning) {
        mWarning = warning;
    }

    public Warning getWarning() {
        return mWarning;
    }
}
