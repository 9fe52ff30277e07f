/*
 * Saves the current user's common-flow selection in one transaction. Each submitted relation gets
 * a sort index from its list position and is either updated in place or inserted. The listed
 * relation ids are then removed, limited to this user's rows.
 */
package com.branovik.todo.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.branovik.base.exception.BaseException;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.BeanUtils;
import com.branovik.todo.model.CommonFlowRel;
import com.branovik.todo.persistence.dao.CommonFlowRelMapper;
import com.branovik.todo.persistence.manager.ICommonFlowRelService;
import com.branovik.todo.vo.CommonFlowVo;
import com.branovik.uc.api.impl.util.ContextUtil;

import java.util.concurrent.atomic.AtomicInteger;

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
public class CommonFlowRelServiceImpl extends BaseManagerImpl<CommonFlowRelMapper, CommonFlowRel> implements ICommonFlowRelService {

    /**
     * The order of getCommonFlowRels decides the sort: the first item gets 1, the second 2, and so
     * on.
     */
    @Override
    @Transactional
    public void addAndRemoveCommonFlow(CommonFlowVo commonFlowVo) {
        String userId = ContextUtil.getCurrentUserId();
        // AtomicInteger serves as a counter the lambda can change, because captured locals must be
        // effectively final.
        AtomicInteger sort = new AtomicInteger();
        commonFlowVo.getCommonFlowRels().forEach(item -> {
            int index = sort.incrementAndGet();
            LambdaUpdateWrapper<CommonFlowRel> wrapper = new LambdaUpdateWrapper<>();
            wrapper.eq(CommonFlowRel::getFlowId,item.getFlowId()).eq(CommonFlowRel::getUserId,userId).set(CommonFlowRel::getSort,index);
            // The update matches on flow id plus user id. When no row matches, the flow is new for
            // this user and is inserted with the same index.
            boolean update = update(wrapper);
            if(!update){
                item.setUserId(userId);
                item.setSort(index);
                create(item);
            }
        });

        if(BeanUtils.isNotEmpty(commonFlowVo.getRemoveIds())){
            // Only the current user's relations are removed.
            boolean remove = remove(new LambdaQueryWrapper<CommonFlowRel>().in(CommonFlowRel::getId,commonFlowVo.getRemoveIds()).eq(CommonFlowRel::getUserId,userId));
            // If none of the given ids belongs to this user, nothing is removed and the save fails
            // with 保存失败.
            if(!remove){
                throw new BaseException("保存失败");
            }
        }
    }
}
