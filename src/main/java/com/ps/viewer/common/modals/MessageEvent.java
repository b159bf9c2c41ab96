package com.ps.viewer.common.modals;

/**
 * An EventBus message; its type names what happened, e.g. "RefreshMatchingFiles".
 */
public class MessageEvent {

    private String type;

    public MessageEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
