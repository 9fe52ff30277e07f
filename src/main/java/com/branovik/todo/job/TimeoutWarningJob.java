package com.branovik.todo.job;

import com.branovik.base.util.time.TimeUtil;
import com.branovik.job.model.BaseJob;
import com.branovik.todo.persistence.manager.TodoTaskManager;

import java.time.LocalDateTime;

import javax.annotation.Resource;

import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;

/**
 * 任务超期预警定时器
 *
 */
public class TimeoutWarningJob extends BaseJob {

    @Resource
    TodoTaskManager taskManager;

    public TimeoutWarningJob() {
    }

    @Override
    public void executeJob(JobExecutionContext context) throws Exception {
        // Only the job detail's own data map is read, so a timeType put only on a trigger's data
        // map is not seen here.
        JobDataMap jobDataMap = context.getJobDetail().getJobDataMap();

        String timeType=jobDataMap.getString("timeType");

        String timeStr= getTimeByType(timeType);

        taskManager.sendMsgForTaskOvertime(timeStr);
    }

    /**
     * Maps a schedule code to a cutoff time: 0830, 1430 and any unrecognised code subtract 42
     * hours, while 2030 subtracts 32. For example, a run at 20:30 gives 12:30 the previous day,
     * and a run at 08:30 gives 14:30 two days earlier.
     */
    private String getTimeByType(String timeType) {

        LocalDateTime time=LocalDateTime.now();
        int minuxHours=42;
        // timeType must not be null, because switching on a null String throws
        // NullPointerException.
        switch (timeType){
            case "0830": minuxHours=42;break;
            case "1430": minuxHours=42;break;
            case "2030": minuxHours=32;break;
        }
        time=time.minusHours(minuxHours);
        return TimeUtil.getDateString(time,"yyyy-MM-dd HH:mm:ss");
    }
}
