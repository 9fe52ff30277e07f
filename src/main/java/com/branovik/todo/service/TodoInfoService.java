package com.branovik.todo.service;

import com.baomidou.mybatisplus.extension.activerecord.Model;
import com.branovik.base.query.QueryFilter;

import java.util.List;
import java.util.Map;

/**
 * Implementations add their own conditions to the passed filter in place, then count rows per
 * system.
 */
public interface TodoInfoService<T extends Model<T>> {
    /**
     * 根据系统统计数量
     *
     * @param queryFilter
     * @return
     */
    List<Map<String, Object>> countGroupBySystem(QueryFilter<T> queryFilter);
}
