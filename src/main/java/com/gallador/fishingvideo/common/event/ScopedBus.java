package com.gallador.fishingvideo.common.event;

import java.util.HashSet;
import java.util.Set;

import de.greenrobot.event.EventBus;

/**
 * EventBus wrapper scoped to an activity: the subscribers it holds are registered on the default
 * bus while the activity is resumed and unregistered while it is paused.
 */
public class ScopedBus {

    private final EventBus bus = EventBus.getDefault();
    private final Set<Object> objects = new HashSet<Object>();

    public void resumed() {
        for (Object obj : objects) {
            bus.register(obj);
        }
    }

    public void paused() {
        for (Object obj : objects) {
            bus.unregister(obj);
        }
    }

}
