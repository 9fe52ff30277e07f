/*
 * Implements the copy manager through the MyBatis-Plus base mapper. Lookups, removal by instance
 * and the ignore flag delegate straight to CopyMapper. The three copyToDone overloads all set a
 * copy's status to read and save it. The CopyDone overload finds the copy by callyId, system code
 * and instance id and may also replace its URLs; the id overload loads by primary key. The list
 * overload applies the id overload to each id inside one transaction.
 */
package com.branovik.todo.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.todo.exception.MessageShouldRetryException;
import com.branovik.todo.handler.impl.AddCopyMessageHandler;
import com.branovik.todo.model.Copy;
import com.branovik.todo.model.CopyDone;
import com.branovik.todo.persistence.dao.CopyMapper;
import com.branovik.todo.persistence.manager.CopyManager;

import io.jsonwebtoken.lang.Assert;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
* 类功能说明： 抄送数据操作实现类。
*/
@Service
public class CopyManagerImpl extends BaseManagerImpl<CopyMapper, Copy> implements CopyManager {
    /**
     * Log output goes under AddCopyMessageHandler's logger name, not this class's.
     */
    protected static final Logger logger = LoggerFactory.getLogger(AddCopyMessageHandler.class);

    @Override
    public Copy getByCallyId(String callyId,String systemCode,String instanceId) {
        return baseMapper.getByCallyId(callyId,systemCode,instanceId);
    }

    @Override
    public void copyToDone(CopyDone copyDone) {
        // An empty instance id is passed to the mapper as null rather than as an empty string.
        String instanceId = StringUtil.isNotEmpty(copyDone.getInstanceId()) ? copyDone.getInstanceId() : null;

        Copy copy = baseMapper.getByCallyId(copyDone.getCallyId(),copyDone.getSystemCode(),instanceId);
        // A missing copy throws MessageShouldRetryException naming callyId, systemCode and
        // instanceId, so nothing is updated.
        if (BeanUtils.isEmpty(copy)) {
            throw new MessageShouldRetryException(String.format("callyId为: %s，systemCode为: %s，instanceId为：%s的抄送不存在", copyDone.getCallyId(), copyDone.getSystemCode(),copyDone.getInstanceId()));
        }

        copy.setStatus(Copy.STATUS_READ);
        // Each URL is replaced only when the incoming value is non-empty, so an empty field in the
        // message keeps the stored link.
        if(BeanUtils.isNotEmpty(copyDone.getPcTaskUrl())) {
            copy.setPcTaskUrl(copyDone.getPcTaskUrl());
        }
        if(BeanUtils.isNotEmpty(copyDone.getMobileTaskUrl())) {
            copy.setMobileTaskUrl(copyDone.getMobileTaskUrl());
        }
        super.update(copy);
    }

    @Override
    public void copyToDone(String id) {
        Copy copy = super.get(id);
        // Unlike the CopyDone overload, a missing record fails through Assert.isTrue, which throws
        // IllegalArgumentException, and URLs are left untouched.
        Assert.isTrue(BeanUtils.isNotEmpty(copy), String.format("id为: %s的抄送不存在", id));

        copy.setStatus(Copy.STATUS_READ);
        super.update(copy);
    }

    @Override
    @Transactional
    public void copyToDone(List<String> ids) {
        // Every id runs in the same transaction, so a missing id partway through the list rolls
        // back the status changes already made for earlier ids.
        ids.forEach(this::copyToDone);
    }

    @Override
    public void removeByInstanceId(LocalDateTime updateTime,String systemCode,String instanceId) {
        baseMapper.removeByInstanceId(updateTime, systemCode, instanceId);
    }

    @Override
    public void ignoreLow(String ids, boolean ignore) {
        // Splitting does no trimming: "a,b" gives ["a","b"], but "a, b" gives "a" and " b".
        List<String> idList = Arrays.asList(ids.split(","));
        baseMapper.ignoreLowTag(idList, ignore ? "1" : "0");
    }

    @Override
    public Integer findMyTaskCount(String account) {
        QueryWrapper<Copy> queryWrapper = new QueryWrapper<>();
        // Counts only copies that are pending, were received by this account and have IsDele equal
        // to "0".
        queryWrapper.lambda().eq(Copy::getStatus, Copy.STATUS_PENDING)
                .eq(Copy::getCallyReceiveAccount, account)
                .eq(Copy::getIsDele, "0");
        return baseMapper.selectCount(queryWrapper);
    }
}
