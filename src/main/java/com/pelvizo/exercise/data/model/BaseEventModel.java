/*
 * Immutable event posted through EventBus; getData returns Object, so receivers must cast it
 * according to type before using it.
 */
package com.pelvizo.exercise.data.model;

/**
 * EventBus 事件：类型、消息和附带的数据
 */
public class BaseEventModel {

    /**
     * 事件类型
     */
    public enum EventType {
        CUSTOMJPUSHMESSAGE //极光推送的自定义消息，data为CustomJpushMessageModel
    }

    private EventType type;
    private String message;
    private Object data;

    public BaseEventModel(EventType type, String message, Object data) {
        this.type = type;
        this.message = message;
        this.data = data;
    }

    public EventType getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
