package com.branovik.todo.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.todo.model.TodoTaskCandidate;

/**
 * 
 * <pre> 
 * 描述：TodoTaskCandidate Dao接口
 * </pre>
 */
public interface TodoTaskCandidateDao  extends BaseMapper<TodoTaskCandidate>{
}
