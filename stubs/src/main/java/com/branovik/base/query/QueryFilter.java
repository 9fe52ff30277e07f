package com.branovik.base.query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform's query filter: paging, query fields, sorters and extra parameters for
 * mapper XML. BaseManagerImpl.convert2Wrapper turns it into SQL; the querys list is never null.
 */
public class QueryFilter<T> {

    private PageBean pageBean = new PageBean();
    private List<QueryField> querys = new ArrayList<>();
    private List<FieldSort> sorter = new ArrayList<>();
    private Map<String, Object> params = new HashMap<>();
    /**
     * Applies only when no sorter was given.
     */
    private FieldSort defaultSort;

    public QueryFilter() {
    }

    /**
     * Raw on purpose: callers assign it to a filter of any entity type.
     */
    @SuppressWarnings("rawtypes")
    public static QueryFilter build() {
        return new QueryFilter<>();
    }

    /**
     * Page 1 with the default page size.
     */
    public QueryFilter<T> withDefaultPage() {
        this.pageBean = new PageBean(PageBean.DEFAULT_PAGE, PageBean.DEFAULT_PAGE_SIZE);
        return this;
    }

    /**
     * An AND field in the default group.
     */
    public void addFilter(String property, Object value, QueryOP operation) {
        querys.add(new QueryField(property, value, operation));
    }

    /**
     * A field in the default group.
     */
    public void addFilter(String property, Object value, QueryOP operation, FieldRelation relation) {
        querys.add(new QueryField(property, value, operation, relation, null));
    }

    public void addFilter(String property, Object value, QueryOP operation, FieldRelation relation, String group) {
        querys.add(new QueryField(property, value, operation, relation, group));
    }

    public void addQueryField(QueryField queryField) {
        querys.add(queryField);
    }

    public QueryFilter<T> withQuery(QueryField queryField) {
        querys.add(queryField);
        return this;
    }

    public QueryFilter<T> withSorter(FieldSort fieldSort) {
        if (sorter == null) {
            sorter = new ArrayList<>();
        }
        sorter.add(fieldSort);
        return this;
    }

    public void setDefaultSort(String property, Direction direction) {
        this.defaultSort = new FieldSort(property, direction);
    }

    /**
     * The sorters to apply: those given, or else the default sort.
     */
    public List<FieldSort> effectiveSorter() {
        List<FieldSort> result = new ArrayList<>();
        if (sorter != null && !sorter.isEmpty()) {
            result.addAll(sorter);
        } else if (defaultSort != null) {
            result.add(defaultSort);
        }
        return result;
    }

    public void addParams(String key, Object value) {
        params.put(key, value);
    }

    public PageBean getPageBean() {
        return pageBean;
    }

    public void setPageBean(PageBean pageBean) {
        this.pageBean = pageBean;
    }

    public List<QueryField> getQuerys() {
        return querys;
    }

    public void setQuerys(List<QueryField> querys) {
        this.querys = querys != null ? querys : new ArrayList<>();
    }

    public List<FieldSort> getSorter() {
        return sorter;
    }

    public void setSorter(List<FieldSort> sorter) {
        this.sorter = sorter;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params != null ? params : new HashMap<>();
    }
}
