package com.branovik.todo.external.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 计分考核--列表查询结果
 * The reply of the scoring system's list API, {code, msg, total, rows}; code 200 means success.
 * homeUrl is not part of the reply: ExtTaskService sets it from the API configuration.
 */
public class ExtResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private int code;
    private String msg;
    private int total;
    private List<ExtTask> rows;
    /**
     * 流转主页
     */
    private String homeUrl;

    public ExtResult() {
    }

    public ExtResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ExtTask> getRows() {
        return rows;
    }

    public void setRows(List<ExtTask> rows) {
        this.rows = rows;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }
}
