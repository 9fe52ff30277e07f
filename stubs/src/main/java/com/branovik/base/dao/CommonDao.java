package com.branovik.base.dao;

import org.apache.ibatis.annotations.Select;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform's mapper for raw SQL: runs params.get("sql") as given and returns the
 * rows as maps keyed by the SQL's column labels.
 */
public interface CommonDao {

    @Select("${sql}")
    List<Map<String, Object>> query(Map<String, Object> params);
}
