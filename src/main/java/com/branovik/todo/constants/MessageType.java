package com.branovik.todo.constants;

/**
 * The channels the todo center's own message service sends through. The key is the bean name of
 * the channel's IMessageSender and is what a MsgCenterLog stores as its type; the constant's name
 * is the key upper-cased, so valueOf(key.toUpperCase()) gives the constant back.
 */
public enum MessageType {

    /**
     * 钉钉工作通知, sent by DingTalkMessageSender.
     */
    DINGTALK("dingtalk");

    private final String key;

    MessageType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
