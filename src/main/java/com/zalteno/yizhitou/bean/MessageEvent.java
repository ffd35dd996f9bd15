/*
 * Immutable carrier of one message string: only the constructor sets it, so compare its value with
 * equals.
 */
package com.zalteno.yizhitou.bean;

/**
 * EventBus 消息：touzi、zhifumima、hongbao、update_address
 */
public class MessageEvent {

    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
