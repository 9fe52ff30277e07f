package com.branovik.job.model;

import com.branovik.base.util.AppUtil;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.context.ApplicationContext;

/**
 * Stand-in for the platform's job base class: a Quartz job that is not a Spring bean. execute
 * injects the job's fields (@Resource, @Autowired) from the application context, then runs
 * executeJob; an exception it throws is reported to Quartz as a JobExecutionException.
 */
public abstract class BaseJob implements Job {

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        ApplicationContext applicationContext = AppUtil.getApplicationContext();
        if (applicationContext != null) {
            applicationContext.getAutowireCapableBeanFactory().autowireBean(this);
        }
        try {
            executeJob(context);
        } catch (JobExecutionException e) {
            throw e;
        } catch (Exception e) {
            throw new JobExecutionException(e);
        }
    }

    public abstract void executeJob(JobExecutionContext context) throws Exception;
}
