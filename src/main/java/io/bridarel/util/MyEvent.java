/*
 * The event id and payload are fixed by the constructor and have no setters. arg1 is the one value
 * that can change after construction.
 */
package io.bridarel.util;

/**
 * EventBus event: an id telling what happened and the object it carries.
 */
public class MyEvent {
    /**
     * The event ids that this class itself defines.
     */
    public static final int KEY_EVENT_RECEIVE_CONVERSATION_USER_INPUT_MQTT = 1;
    public static final int KEY_EVENT_RECEIVE_CONVERSATION_MQTT = 2;
    public static final int KEY_EVENT_RECEIVE_CONVERSATION_USER_INPUT_DOWNSTREAM_ACTION = 3;
    public static final int KEY_EVENT_RECEIVE_CONVERSATION_DOWNSTREAM_ACTION = 4;

    private int eventId;
    private Object object;
    /**
     * Optional extra number. It reads 0 unless setArg1 was called.
     */
    private int arg1;

    public MyEvent(int eventId, Object object) {
        this.eventId = eventId;
        this.object = object;
    }

    public int getEventId() {
        return eventId;
    }

    public Object getObject() {
        return object;
    }

    public int getArg1() {
        return arg1;
    }

    public void setArg1(int arg1) {
        this.arg1 = arg1;
    }
}
