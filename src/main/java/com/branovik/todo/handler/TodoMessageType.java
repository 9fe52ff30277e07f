package com.branovik.todo.handler;

public enum TodoMessageType {

    /**
     * Each key is the code a handler returns from getType.
     */
    START_FLOW("1", "发起流程"), UPDATE_FLOW("2", "更新流程"), DELETE_TASK("3", "删除待办"),
    TASK_TO_DONE("4", "待办转已办"),ADD_COPY("5", "新增抄送"),DONE_COPY("6", "处理抄送"),
    ADD_TASK("7", "新增任务(非审批类型)");
    
    private String key;
    private String label;

    private TodoMessageType(String key, String label) {
        this.key = key;
        this.label = label;
    }

    public String key() {
        return key;
    }

    public String label() {
        return label;
    }

}
