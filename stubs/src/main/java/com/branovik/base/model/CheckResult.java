package com.branovik.base.model;

import java.time.LocalDateTime;

/**
 * Stand-in for the platform's answer of a subsystem's task check: state, value (true when the task
 * is done there) and the time it was done.
 */
public class CheckResult {

    private Boolean state;
    private Boolean value;
    private LocalDateTime doneTime;

    public Boolean getState() {
        return state;
    }

    public void setState(Boolean state) {
        this.state = state;
    }

    public Boolean getValue() {
        return value;
    }

    public void setValue(Boolean value) {
        this.value = value;
    }

    public LocalDateTime getDoneTime() {
        return doneTime;
    }

    public void setDoneTime(LocalDateTime doneTime) {
        this.doneTime = doneTime;
    }
}
