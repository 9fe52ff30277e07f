/*
 * Loads Type records, which CommonFlowServiceImpl uses as the groups for flows.
 */
package com.branovik.todo.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.todo.model.Type;
import com.branovik.todo.persistence.dao.TypeMapper;
import com.branovik.todo.persistence.manager.ITypeService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <pre>
 *
 * 服务类实现
 * </pre>
 *
 */
@Service
public class TypeServiceImpl extends BaseManagerImpl<TypeMapper, Type> implements ITypeService   {

    @Override
    public List<Type> getValidTypes(int type) {
        LambdaQueryWrapper<Type> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(Type::getType,type);
        wrapper.orderByAsc(Type::getSort);
        // Rows whose isValid is "0" are excluded. Under SQL comparison rules a null value also
        // fails <>, so those rows are excluded as well.
        wrapper.ne(Type::getIsValid,"0");
        return list(wrapper);
    }

}
