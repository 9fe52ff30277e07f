package com.branovik.todo.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.todo.model.OperateLog;

 /**
 * 对象功能:管理员干预日志 Dao接口
 */
public interface OperateLogMapper extends BaseMapper<OperateLog>
{
   
}
