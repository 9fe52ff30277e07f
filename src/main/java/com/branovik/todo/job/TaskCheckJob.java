package com.branovik.todo.job;

import com.branovik.base.util.time.TimeUtil;
import com.branovik.job.model.BaseJob;
import com.branovik.todo.persistence.manager.TaskCheckManager;
import com.branovik.todo.persistence.manager.TaskManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Resource;

import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 待办定时检测任务.
 */
public class TaskCheckJob extends BaseJob {
	private final static Logger logger = LoggerFactory.getLogger(TaskManager.class);

	@Resource
	TaskCheckManager taskCheckManager;

	/**
	 * One thread, shared by every instance Quartz creates, runs the checks in turn, so a trigger
	 * that fires during a check waits for it to finish.
	 */
	static ExecutorService executorService = Executors.newFixedThreadPool(1);

	@Override
	public void executeJob(JobExecutionContext jobEntity) throws Exception {
		//异步进行任务检测
		executorService.execute(() -> {
			try {
				JobDataMap jobDataMap = jobEntity.getJobDetail().getJobDataMap();
				// duration is read as a string and defaults to "48". A value that is not a number
				// throws NumberFormatException, which is only logged.
				String duration = (String) jobDataMap.getOrDefault("duration", "48");
				taskCheckManager.checkTask(Integer.parseInt(duration));
			} catch (Exception e) {
				logger.info(String.format("%s--TaskCheckJob执行报错：%s", TimeUtil.getCurrentTime(), e.getMessage()));
			} finally {
				logger.info(String.format("%s--TaskCheckJob执行了", TimeUtil.getCurrentTime()));
			}
		});
	}

}
