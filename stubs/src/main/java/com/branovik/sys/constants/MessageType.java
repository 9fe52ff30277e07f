package com.branovik.sys.constants;

/**
 * Stand-in for the platform message centre's channels. A warning setting's msgType token (e.g.
 * "dingtalk") names a channel through valueOf(token.toUpperCase()).
 */
public enum MessageType {
    DINGTALK
}
