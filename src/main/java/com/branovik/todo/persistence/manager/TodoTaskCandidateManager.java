/*
 * Service contract for task candidates: it reads and saves single rows, creates rows from tasks in
 * bulk, and deletes by task id or by process instance id.
 */
package com.branovik.todo.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.todo.model.TodoTask;
import com.branovik.todo.model.TodoTaskCandidate;

import java.util.List;

/**
 * 
 * <pre> 
 * 描述：TodoTaskCandidate 服务接口
 * </pre>
 */
public interface TodoTaskCandidateManager extends BaseManager<TodoTaskCandidate> {
	
	TodoTaskCandidate getDetail(String id);
	
	void createOrUpdate(TodoTaskCandidate todoTaskCandidate);
	
	void createByTasks(List<TodoTask> tasks);
	
	void deleteByTaskId(String taskId);
	
	void deleteByInstId(String instId);
}
