/*
 * Service contract for Permission rows: looking up authorized object ids, saving grants for
 * several owners at once, and deleting all grants of one object.
 */
package com.branovik.todo.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.todo.model.Permission;

import java.util.List;

/**
 * <pre>
 *
 * 服务类
 * </pre>
 *
 */
public interface IPermissionService extends BaseManager<Permission> {
    List<String> getAuthorizeId(String account,String objType);

    CommonResult<String>  createOrUpdate(Permission permission);

    /**
     * Returns true only when at least one row was deleted.
     */
    boolean removeByAuthorizeId(String authorizeId);
}
