/*
 * Consumes two JMS queues that keep org backlog warning rows in step with tasks. One message
 * carries a list of tasks, which the warning manager expands into one row per organisation. The
 * other carries task ids, whose warning rows are deleted. Both listeners use the
 * jmsListenerContainerQueue container factory.
 */
package com.branovik.todo.mq;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.todo.model.TodoOrgWarning;
import com.branovik.todo.model.TodoTask;
import com.branovik.todo.persistence.manager.TodoOrgWarningManager;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jms.annotation.JmsListener;
import org.springframework.stereotype.Service;

@Service
public class OrgWarningConsumer {
	
	Logger logger = LoggerFactory.getLogger(OrgWarningConsumer.class);
	@Resource
	TodoOrgWarningManager orgWarningManager;
	
	/**
	 * The message body arrives as a whole list of tasks, and any exception from createByTasks
	 * propagates back to the listener container.
	 */
	@JmsListener(destination = "todo.org.warning.add", containerFactory = "jmsListenerContainerQueue")
    public void receiveTask(List<TodoTask> todoTasks) throws Exception {
		logger.info("记录待办挤压预警");
		orgWarningManager.createByTasks(todoTasks);
    }
	
	@JmsListener(destination = "todo.org.warning.remove", containerFactory = "jmsListenerContainerQueue")
	public void removeTask(List<String> ids) {
		logger.info("删除待办挤压预警");
		// Matches on task id alone, so every warning row created for each listed task goes,
		// whatever organisation it belongs to.
		LambdaQueryWrapper<TodoOrgWarning> wrapper = Wrappers.<TodoOrgWarning>lambdaQuery()
				.in(TodoOrgWarning::getTaskId, ids);
		orgWarningManager.remove(wrapper);
	}

}
