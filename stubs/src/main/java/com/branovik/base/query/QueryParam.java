package com.branovik.base.query;

/**
 * Stand-in for the platform's base of flat query parameter objects: it carries the paging and
 * turns itself into a QueryFilter, to which subclasses add their own fields.
 */
public class QueryParam<T> {

    private Integer page = PageBean.DEFAULT_PAGE;
    private Integer pageSize = PageBean.DEFAULT_PAGE_SIZE;

    /**
     * A new filter paged by page and pageSize.
     */
    public QueryFilter<T> toQueryFilter() {
        QueryFilter<T> queryFilter = new QueryFilter<>();
        queryFilter.setPageBean(new PageBean(page, pageSize));
        return queryFilter;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
