package com.branovik.todo.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.todo.model.SystemManage;
import com.branovik.todo.persistence.dao.SystemManageMapper;
import com.branovik.todo.persistence.manager.SystemManageManager;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 类功能说明： 接入系统管理员数据操作实现类。
 */
@Service
public class SystemManageManagerImpl extends BaseManagerImpl<SystemManageMapper, SystemManage> implements SystemManageManager {

    /**
     * The first argument is the access system's code (SystemManageController passes sysCode).
     * Each user is added as an administrator of that system; a user who already is one keeps the
     * stored row, refreshed with the account, number and name sent. Administrators not in the
     * list stay: removal has its own route.
     */
    @Override
    @Transactional
    public CommonResult<String> saveUserBatch(String sysCode, List<SystemManage> systemManageList) {
        for (SystemManage systemManage : systemManageList) {
            systemManage.setSysCode(sysCode);
            LambdaQueryWrapper<SystemManage> wrapper = new LambdaQueryWrapper<>();
            wrapper.eq(SystemManage::getSysCode, sysCode)
                    .eq(SystemManage::getUserId, systemManage.getUserId());
            SystemManage one = super.getOne(wrapper, false);
            if (BeanUtils.isEmpty(one)) {
                // A new row always gets a new id, whatever id the client sent.
                systemManage.setId(null);
                super.create(systemManage);
            } else {
                systemManage.setId(one.getId());
                super.update(systemManage);
            }
        }
        return new CommonResult<>(true, "保存成功");
    }

    @Override
    public List<SystemManage> getByUserId(String userId) {
        return baseMapper.getByUserId(userId);
    }
}
