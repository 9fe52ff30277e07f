/*
 * Plain base mapper for Type, the grouping that CommonFlow entries fall under by type code.
 */
package com.branovik.todo.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.todo.model.Type;

public interface TypeMapper extends BaseMapper<Type> {
}
