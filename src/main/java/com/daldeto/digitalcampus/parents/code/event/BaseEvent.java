package com.daldeto.digitalcampus.parents.code.event;

import java.util.HashMap;

/**
 * A typed event with optional extras. Types in use: 1 message marked read, 3 group chosen
 * (extras "item"), 6 children changed, 7 profile changed.
 */
public class BaseEvent {
    public int eventType;
    public HashMap<String, Object> extras = new HashMap<>();

    public BaseEvent(int eventType) {
        this.eventType = eventType;
    }
}
