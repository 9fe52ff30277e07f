/*
 * Service contract for Type records.
 */
package com.branovik.todo.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.todo.model.Type;

import java.util.List;

/**
 * <pre>
 *
 * 服务类
 * </pre>
 *
 */
public interface ITypeService extends BaseManager<Type> {

    /**
     * Returns rows whose type equals the argument and that are not marked invalid, ordered by
     * sort.
     */
    List<Type> getValidTypes(int type);
}
