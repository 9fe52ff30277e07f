package com.branovik.base.query;

import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.List;

/**
 * Stand-in for the platform's page of results: page, pageSize, total and rows.
 */
public class PageList<T> {

    private long page;
    private long pageSize;
    private long total;
    private List<T> rows;

    public PageList() {
    }

    /**
     * Takes page, size, total and records of a MyBatis-Plus page. A page read without paging
     * (negative size) was not counted, so its total is the number of rows.
     */
    public PageList(IPage<T> page) {
        this.page = page.getCurrent();
        this.pageSize = page.getSize();
        this.rows = page.getRecords();
        this.total = page.getSize() < 0 && rows != null ? rows.size() : page.getTotal();
    }

    public PageList(long page, long pageSize, long total, List<T> rows) {
        this.page = page;
        this.pageSize = pageSize;
        this.total = total;
        this.rows = rows;
    }

    public long getPage() {
        return page;
    }

    public void setPage(long page) {
        this.page = page;
    }

    public long getPageSize() {
        return pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}
