package com.branovik.base.manager;

import com.baomidou.mybatisplus.extension.service.IService;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the platform's base manager: MyBatis-Plus IService plus the platform's CRUD names
 * and the QueryFilter queries.
 */
public interface BaseManager<T> extends IService<T> {

    /**
     * Inserts; an entity without an id gets one (id type ASSIGN_ID).
     */
    void create(T entity);

    /**
     * Updates by id.
     */
    void update(T entity);

    /**
     * The entity with that id, or null.
     */
    T get(Serializable id);

    /**
     * Removes by id.
     */
    void remove(Serializable id);

    boolean removeByIds(String... ids);

    List<T> getAll();

    /**
     * One page of the entity's table filtered and sorted by the filter.
     */
    PageList<T> query(QueryFilter<T> queryFilter);

    /**
     * As query, unless a manager reads its own SQL.
     */
    PageList<T> queryPage(QueryFilter<T> queryFilter);
}
