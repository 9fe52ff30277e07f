/*
 * Implements the task candidate service on the base manager. Creating from tasks turns each
 * executor of an unassigned task into one candidate row and inserts all of them in one batch, and
 * deletion works by task id or by process instance id through lambda query wrappers.
 */
package com.branovik.todo.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.todo.model.TodoTask;
import com.branovik.todo.model.TodoTaskCandidate;
import com.branovik.todo.persistence.dao.TodoTaskCandidateDao;
import com.branovik.todo.persistence.manager.TodoTaskCandidateManager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * <pre> 
 * 描述：TodoTaskCandidate 服务实现
 * </pre>
 */
@Service
public class TodoTaskCandidateManagerImpl extends BaseManagerImpl<TodoTaskCandidateDao, TodoTaskCandidate> implements TodoTaskCandidateManager {

	@Override
	public TodoTaskCandidate getDetail(String id){
		// A plain lookup by primary key through the base manager.
		return super.get(id);
	}

	@Override
	@Transactional
	public void createOrUpdate(TodoTaskCandidate todoTaskCandidate){
        saveOrUpdate(todoTaskCandidate);
	}
	
	@Override
	public void createByTasks(List<TodoTask> tasks) {
		List<TodoTaskCandidate> candidates = new ArrayList<>();
		tasks.forEach(t -> {
			// Only tasks with executors and a zero or empty approver id yield candidates; a task
			// with two executors and no approver gives two rows, while a task with an approver
			// gives none.
			if (BeanUtils.isNotEmpty(t.getExecutors()) && StringUtil.isZeroEmpty(t.getTaskApproveId())) {
				candidates.addAll(t.getExecutors().stream().map(e -> e.transToCandidate(t.getTaskId(), t.getInstanceId())).collect(Collectors.toList()));
			}
		});
		// One batch insert for all tasks in the list; this method has no transaction annotation of
		// its own.
		saveBatch(candidates);
	}

	@Override
	public void deleteByTaskId(String taskId) {
		// Removes every candidate row of the task, one for each executor it was created from.
		LambdaQueryWrapper<TodoTaskCandidate> delWrapper = Wrappers.lambdaQuery();
		delWrapper.eq(TodoTaskCandidate::getTaskId, taskId);
		super.remove(delWrapper);
	}

	@Override
	public void deleteByInstId(String instId) {
		// Matches on the process instance id column, so the candidates of every task in that
		// instance are removed.
		LambdaQueryWrapper<TodoTaskCandidate> delWrapper = Wrappers.lambdaQuery();
		delWrapper.eq(TodoTaskCandidate::getProcInstId, instId);
		super.remove(delWrapper);
	}
}
