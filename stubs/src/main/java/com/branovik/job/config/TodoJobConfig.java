package com.branovik.job.config;

import com.branovik.todo.job.TaskCheckJob;
import com.branovik.todo.job.TimeoutWarningJob;

import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Stand-in for the platform's job registry: the todo center's two jobs, which Spring Boot hands to
 * the Quartz scheduler. TaskCheckJob runs at the start of every hour with duration "48";
 * TimeoutWarningJob runs at 08:30, 14:30 and 20:30, each time with its own JobDetail whose timeType
 * is "0830", "1430" or "2030" (the job reads the JobDetail's data map).
 */
@Configuration
public class TodoJobConfig {

    public static final String GROUP = "todo";

    @Bean
    public JobDetail taskCheckJobDetail() {
        return JobBuilder.newJob(TaskCheckJob.class).withIdentity("taskCheckJob", GROUP)
                .usingJobData("duration", "48").storeDurably().build();
    }

    @Bean
    public Trigger taskCheckJobTrigger() {
        return cronTrigger("taskCheckJob", "0 0 * * * ?");
    }

    @Bean
    public JobDetail timeoutWarningJob0830Detail() {
        return timeoutWarningJob("0830");
    }

    @Bean
    public Trigger timeoutWarningJob0830Trigger() {
        return cronTrigger("timeoutWarningJob0830", "0 30 8 * * ?");
    }

    @Bean
    public JobDetail timeoutWarningJob1430Detail() {
        return timeoutWarningJob("1430");
    }

    @Bean
    public Trigger timeoutWarningJob1430Trigger() {
        return cronTrigger("timeoutWarningJob1430", "0 30 14 * * ?");
    }

    @Bean
    public JobDetail timeoutWarningJob2030Detail() {
        return timeoutWarningJob("2030");
    }

    @Bean
    public Trigger timeoutWarningJob2030Trigger() {
        return cronTrigger("timeoutWarningJob2030", "0 30 20 * * ?");
    }

    private static JobDetail timeoutWarningJob(String timeType) {
        return JobBuilder.newJob(TimeoutWarningJob.class).withIdentity("timeoutWarningJob" + timeType, GROUP)
                .usingJobData("timeType", timeType).storeDurably().build();
    }

    private static Trigger cronTrigger(String jobName, String cron) {
        return TriggerBuilder.newTrigger().forJob(jobName, GROUP).withIdentity(jobName + "Trigger", GROUP)
                .withSchedule(CronScheduleBuilder.cronSchedule(cron)).build();
    }
}
