/*
 * Service contract for org backlog warnings: it builds warning rows from tasks, saves single rows,
 * and returns paged results.
 */
package com.branovik.todo.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.todo.model.TodoOrgWarning;
import com.branovik.todo.model.TodoTask;

import java.util.List;

/**
 * <pre> 
 * 描述：OrgTaskWarning 服务接口
 * </pre>
 */
public interface TodoOrgWarningManager extends BaseManager<TodoOrgWarning> {
	
	void createOrUpdate(TodoOrgWarning orgWarning);
	
	void createByTask(TodoTask task) throws Exception;
	
	/**
	 * Expands each task in turn through createByTask; the implementation runs the whole list in
	 * one transaction.
	 */
	void createByTasks(List<TodoTask> tasks) throws Exception;
	
	PageList<TodoOrgWarning> queryPage(QueryFilter<TodoOrgWarning> f);

}
