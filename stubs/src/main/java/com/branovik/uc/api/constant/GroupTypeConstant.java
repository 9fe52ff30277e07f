package com.branovik.uc.api.constant;

/**
 * Stand-in for the platform's user-centre group types. The keys equal the GroupService bean names
 * and TaskExecutor.GROUP_TYPE_*.
 */
public enum GroupTypeConstant {
    ORG("org"),
    JOB("job"),
    POSITION("position"),
    ROLE("role");

    private final String key;

    GroupTypeConstant(String key) {
        this.key = key;
    }

    public String key() {
        return key;
    }
}
