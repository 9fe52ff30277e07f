package com.branovik.sys.constants;

/**
 * Stand-in for the platform message centre's template types; key() is the portal message template
 * key.
 */
public enum MessageTemplateType {
    TIMEOUT_TO_WARNING("timeoutToWarning");

    private final String key;

    MessageTemplateType(String key) {
        this.key = key;
    }

    public String key() {
        return key;
    }
}
