/*
 * Registers a collector on the default EventBus and appends every ImpressionChangeEvent it
 * receives to changes, until stop unregisters it.
 */
package com.renrilin.pyyx.impress;

import com.renrilin.pyyx.event.ImpressionChangeEvent;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** Collects the impression changes the screens post on the app's EventBus. */
public final class Events {
    final List<ImpressionChangeEvent> changes = new ArrayList<>();

    static Events listen() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        return events;
    }

    /**
     * Must stay public and be named onEvent, because this EventBus finds subscriber methods by
     * that name.
     */
    public void onEvent(ImpressionChangeEvent event) {
        changes.add(event);
    }

    void stop() {
        EventBus.getDefault().unregister(this);
    }
}
