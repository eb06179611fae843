/*
 * A single access point over EventBus.getDefault(), with registration that tolerates repeats.
 */
package com.solrenix.sdk.bus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: EventBus's default instance.
 */
public final class EventDispatcher {
    private static final EventDispatcher instance = new EventDispatcher();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return instance;
    }

    /**
     * EventBus throws when a subscriber registers twice, so the isRegistered check turns a
     * repeated call into a no-op.
     */
    public void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
