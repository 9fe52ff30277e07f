/*
 * Reads and writes Permission grants. getAuthorizeId turns the user's account, department code and
 * post codes into quoted criteria for the mapper, and caches the resulting authorize ids per
 * account and object type. createOrUpdate fans one submitted Permission out to one row per owner.
 * removeByAuthorizeId deletes every grant of one object.
 */
package com.branovik.todo.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.branovik.base.cache.annotation.Cacheable;
import com.branovik.base.cache.annotation.FirstCache;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.todo.model.Permission;
import com.branovik.todo.persistence.dao.PermissionMapper;
import com.branovik.todo.persistence.manager.IPermissionService;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 *
 * 服务类实现
 * </pre>
 *
 */
@Service
public class PermissionServiceImpl extends BaseManagerImpl<PermissionMapper, Permission> implements IPermissionService {

    /**
     * The cache key is account_objType, for example alice_common-flow, and the first-level cache
     * entry is set to expire after one day.
     */
    @Override
    @Cacheable(value = "eip:portal:permission" ,key = "#account+'_'+#objType", firstCache = @FirstCache(expireTime = 1, timeUnit = TimeUnit.DAYS))
    public List<String> getAuthorizeId(String account,String objType) {
        Map<String,Object> map = new HashMap<>();
        // The criteria are read from the user in context; the account argument is used by the
        // cache key.
        IUser currentUser = ContextUtil.getCurrentUser();
        map.put("user","'"+currentUser.getAccount()+"'");
        // Department and post entries are added only when the user has those attributes, so the
        // mapper always receives at least user.
        String orgCode = currentUser.getAttrbuite("orgCode");
        if(StringUtil.isNotEmpty(orgCode)){
            map.put("department","'"+orgCode+"'");
        }

        String postCodes = currentUser.getAttrbuite("posCode");
        if(StringUtil.isNotEmpty(postCodes)){
            // The whole posCode attribute is wrapped in a single pair of quotes as it is.
            map.put("post","'"+postCodes+"'");
        }

        return baseMapper.getAuthorizeId(map,objType);
    }

    @Override
    @Transactional
    public CommonResult<String> createOrUpdate(Permission permission) {
        // ownerId and objName are comma-separated lists paired by position. For example, owners
        // u1,u2 with names A,B give rows (u1,A) and (u2,B). objName needs at least as many entries
        // as ownerId, or indexing fails.
        String[] ownerIdArray = permission.getOwnerId().split(",");
        String[] objNameArray = permission.getObjName().split(",");
        for (int i = 0; i < ownerIdArray.length; i++) {
            LambdaQueryWrapper<Permission> wrapper = new LambdaQueryWrapper<>();
            // An existing row is matched on authorize id, single owner, permission type and object
            // type.
            wrapper.eq(Permission::getAuthorizeId,permission.getAuthorizeId());
            wrapper.eq(Permission::getOwnerId,ownerIdArray[i]);
            wrapper.eq(Permission::getPermissionType,permission.getPermissionType());
            wrapper.eq(Permission::getObjType,permission.getObjType());
            Permission one = super.getOne(wrapper);
            //主要单个保存时owner_id可以不是数组，这样就不会变化
            permission.setOwnerId(ownerIdArray[i]);
            permission.setObjName(objNameArray[i]);
            if(BeanUtils.isEmpty(one)){
                // New rows get a fresh id from UniqueIdUtil; matched rows keep their stored id and
                // are updated.
                permission.setId(UniqueIdUtil.getSuid());
                super.save(permission);
            }else{
                permission.setId(one.getId());
                super.update(permission);
            }
        }
        return new CommonResult<>(true,"保存成功");
    }

    @Override
    public boolean removeByAuthorizeId(String authorizeId) {
        LambdaQueryWrapper<Permission> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(Permission::getAuthorizeId,authorizeId);
        // Returns true only if at least one row was deleted.
        return baseMapper.delete(wrapper)>0;
    }
}
