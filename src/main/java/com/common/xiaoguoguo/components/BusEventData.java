package com.common.xiaoguoguo.components;

/**
 * EventBus event: a key naming the event, plus an optional action and payload.
 */
public class BusEventData {

    /**
     * The key is fixed at construction; action and object stay null until set.
     */
    private final String eventKey;
    private String action;
    private Object object;

    public BusEventData(String eventKey) {
        this.eventKey = eventKey;
    }

    public String getEventKey() {
        return eventKey;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
