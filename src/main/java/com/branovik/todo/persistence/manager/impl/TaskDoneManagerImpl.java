package com.branovik.todo.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.base.dao.CommonDao;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.time.TimeUtil;
import com.branovik.todo.model.OperateLog;
import com.branovik.todo.model.Task;
import com.branovik.todo.model.TaskDone;
import com.branovik.todo.model.WarningSetting;
import com.branovik.todo.persistence.dao.TaskDoneMapper;
import com.branovik.todo.persistence.manager.IWarningSettingService;
import com.branovik.todo.persistence.manager.TaskDoneManager;
import com.branovik.todo.persistence.manager.TaskManager;
import com.branovik.todo.service.WebSocketMessageService;
import com.branovik.todo.util.CacheRedisUtil;
import com.branovik.todo.util.TodoUtil;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.map.HashedMap;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TaskDoneManagerImpl extends BaseManagerImpl<TaskDoneMapper, TaskDone> implements TaskDoneManager {
    @Resource
    TaskManager taskManager;
    @Resource
    IWarningSettingService warningSettingService;
    @Resource
    CommonDao commonDao;
    @Resource
    CacheRedisUtil cacheRedisUtil;
    @Resource
    WebSocketMessageService webSocketMessageService;
    /**
     * Default overtime threshold in seconds: 2*24*3600 = 172800, two days, used when the warning
     * setting has no duration.
     */
    private static final int defaultOverSecond = 2*24*3600;
    /**
     * Period that queryOvertimePage uses when the filter params carry no queryType.
     */
    private static final String defaultQueryType = "week";
    private static final String QUERY_TYPE_WEEK = "week";
    private static final String QUERY_TYPE_MONTH = "month";
    private static final String QUERY_TYPE_YEAR = "year";
    private static final String QUERY_TYPE_RANGE = "range";
    /**
     * Also the approveStatus value that turns off the enabled/invalid user filter in queryLowPage.
     */
    private static final String ORG_RANGE_ALL = "all";
    private static final String ORG_RANGE_GROUP = "group";

    @Override
    public void removeByInstanceId(LocalDateTime updateTime, String systemCode, String instanceId) {
        baseMapper.removeByInstanceId(updateTime, systemCode, instanceId);
    }

    @Override
    @Transactional
    public void taskToDone(TaskDone taskDone, Task task) {
        BeanUtils.copyProperties(task, taskDone,
                new String[]{"createTime", "createBy", "updateBy", "updateTime", "createOrgId", "id", "mobileTaskUrl",
                        "pcTaskUrl", "taskApproveAccount", "taskApproveName", "taskArriveDate", "taskDoneDate", "taskId",
                        "todoType"});
        // Whole seconds from the task's arrival to taskDone's done date; an arrival at 09:00:00
        // and a completion at 10:30:15 give 5415. Both dates must be non-null, or Duration.between
        // throws.
        taskDone.setTaskCostSecond(Duration.between(task.getTaskArriveDate(), taskDone.getTaskDoneDate()).getSeconds());
        taskDone.setTaskApproveNum(taskDone.getTaskApproveAccount());
        // The pending task is removed before the insert; both run in this transaction, so an
        // exception from create rolls the removal back.
        taskManager.remove(task.getId());

        taskDone.setState(task.getState());

        super.create(taskDone);
        // The message goes to the task's approve number when that is non-empty, otherwise to its
        // approve id.
        webSocketMessageService.sendToWebSocketMessage("done", StringUtil.isNotEmpty(task.getTaskApproveNum())?task.getTaskApproveNum():task.getTaskApproveId());
    }

    @Override
    public PageList<TaskDone> queryPage(QueryFilter<TaskDone> queryFilter,String account) {
        // Turns the page bean and filter into a MyBatis-Plus page and wrapper and passes account
        // to the mapper as an extra argument.
        return new PageList<>(baseMapper.queryPage(convert2IPage(queryFilter.getPageBean()), convert2Wrapper(queryFilter, currentModelClass()),account));
    }

    @Override
    public PageList<TaskDone> queryMobilePage(QueryFilter<TaskDone> queryFilter) {
        IPage<TaskDone> taskDoneIPage = this.convert2IPage(queryFilter.getPageBean());
        Wrapper<TaskDone> taskDoneWrapper = this.convert2Wrapper(queryFilter, currentModelClass());
        IPage<TaskDone> resultPage = baseMapper.queryMobilePage(taskDoneIPage, taskDoneWrapper);
        return new PageList<>(resultPage);
    }

    @Override
    public void ignoreLow(String ids, boolean ignore, String modifReason) {
        // ids is comma-separated, so "a,b" gives [a, b]; a null ids throws NullPointerException
        // before anything is written.
        List<String> idList = Arrays.asList(ids.split(","));
        // The ignore flag is stored as the string "1" or "0".
        baseMapper.ignoreLowTag(idList, ignore ? "1" : "0");
        // The log keeps the original comma-separated ids string together with the reason.
        TodoUtil.addOperatIgnoreLowLog(OperateLog.OPERATE_TYPE_IGNORE_LOW, "taskDone", ids, ignore, modifReason);

    }

    @Override
    public PageList<Map<String, Object>> queryOvertimePage(QueryFilter<TaskDone> queryFilter) {
        String startTime = null;
        String endTime = null;
        // Starts at the two-day default; a setting duration is in hours and replaces it, so 3
        // becomes 10800 seconds.
        int overSecond = defaultOverSecond;
        // A missing setting "1" is replaced by an empty WarningSetting, so the getter calls below
        // never dereference null.
        WarningSetting setting = Optional.ofNullable(warningSettingService.get("1")).orElseGet(WarningSetting::new);
        if (com.branovik.base.util.BeanUtils.isNotEmpty(setting)) {
            if (com.branovik.base.util.BeanUtils.isNotEmpty(setting.getDuration())) {
                overSecond = setting.getDuration()*60*60;
            }
            if (com.branovik.base.util.BeanUtils.isNotEmpty(setting.getStartTime())) {
                // The setting's start time is only a fallback; a queryType in the params
                // overwrites it below.
                startTime = TimeUtil.getDateTimeString(setting.getStartTime());
            }
        }
        List<String> ignorIds = this.getIgnorUsers();
        // Removes duplicate ids so the NOT IN fragment does not repeat entries.
        com.branovik.base.util.BeanUtils.removeDuplicate(ignorIds);
        List<String> orgRangeUserIds = new ArrayList<>();
        String queryType = defaultQueryType;
        String sortSql = null;
        if (com.branovik.base.util.BeanUtils.isNotEmpty(queryFilter.getParams())) {
            Map<String, Object> params = queryFilter.getParams();
            if (params.containsKey("queryType")) {
                queryType = params.get("queryType").toString();
                // "range" needs both startTime and endTime params, and a missing one throws
                // NullPointerException on toString. Every other queryType sets only a computed
                // startTime and leaves endTime null.
                if (QUERY_TYPE_RANGE.equals(queryType)) {
                    startTime = params.get("startTime").toString();
                    endTime = params.get("endTime").toString();
                } else {
                    startTime = getStartTime(queryType);
                }
            }

            if (params.containsKey("orgRange") &&
                    ORG_RANGE_GROUP.equals(params.get("orgRange")) &&
                    StringUtil.isNotEmpty(setting.getGroupOrgId())) {
                List<Map<String, String>> users = null;
                if (com.branovik.base.util.BeanUtils.isNotEmpty(users)) {
                    users.forEach(u -> {
                        orgRangeUserIds.add(u.get("id").toString());
                    });
                }
            }

            if (params.containsKey("sortField") && com.branovik.base.util.BeanUtils.isNotEmpty(params.get("sortField")) &&
                    params.containsKey("sortOrder") && com.branovik.base.util.BeanUtils.isNotEmpty(params.get("sortOrder"))) {
                String sortField = params.get("sortField").toString();
                String sortOrder = params.get("sortOrder").toString();
                // the sort clause is spliced into SQL, so only plain column names and directions are accepted
                if (sortField.matches("[A-Za-z0-9_.]+") && sortOrder.matches("(?i)asc|desc")) {
                    // Yields a fragment such as " userId desc "; input that fails either pattern
                    // leaves sortSql null, so no ordering is passed.
                    sortSql = String.format(" %s %s ", sortField, sortOrder);
                }
            }
        }

        String orgRangeUserSql = null;
        if (com.branovik.base.util.BeanUtils.isNotEmpty(orgRangeUserIds)) {
            // Built only for a non-empty list, so the mapper gets null rather than an empty IN
            // clause.
            orgRangeUserSql = TodoUtil.getInSql(orgRangeUserIds, 999, "TASK_APPROVE_ID_", "IN");
        }
        String ignorUserSql = null;
        if (com.branovik.base.util.BeanUtils.isNotEmpty(ignorIds)) {
            ignorUserSql = TodoUtil.getInSql(ignorIds, 999, "TASK_APPROVE_ID_", "NOT IN");
        }
        List<String> invalidUserIds = null;
        Set<String> invalidUserIdSet = this.getInvalidUserIds();
        // The mapper receives null rather than an empty list when there are no invalid users.
        if (invalidUserIdSet.size() > 0) {
            invalidUserIds = new ArrayList<>(invalidUserIdSet);
        }
        // The mapper gets the threshold in seconds, the time window, the optional org, ignore and
        // invalid-user filters and the sort fragment.
        PageList<Map<String, Object>> pageList = new PageList<>(baseMapper.getOvertimeReportPage(this.convert2IPage(queryFilter.getPageBean()), this.convert2Wrapper(queryFilter, currentModelClass()), overSecond, startTime, endTime, orgRangeUserSql, ignorUserSql, sortSql, invalidUserIds));

        if (com.branovik.base.util.BeanUtils.isNotEmpty(pageList) &&
                com.branovik.base.util.BeanUtils.isNotEmpty(pageList.getRows())) {

            List<Map<String, Object>> rows = pageList.getRows();
            List<String> userIdList = new ArrayList<>();
            // Every row must carry a non-null userId, or toString throws.
            rows.forEach(row -> userIdList.add(row.get("userId").toString()));
            List<Map<String, String>> users = null;
            if (com.branovik.base.util.BeanUtils.isNotEmpty(users)) {
                Map<String, Object> userPostMap = new HashedMap();
                users.forEach(u -> {
                    userPostMap.put(u.get("id"), u);
                });
                rows.forEach(item -> {
                    String userId = item.get("userId").toString();
                    if (userPostMap.containsKey(userId)) {
                        Map<String, String> userMap = (Map<String, String>) userPostMap.get(userId);
                        if (com.branovik.base.util.BeanUtils.isNotEmpty(userMap.get("positionCode"))) {
                            item.put("postCode", userMap.get("positionCode").toString());
                        }
                        if (com.branovik.base.util.BeanUtils.isNotEmpty(userMap.get("positionName"))) {
                            String postName = userMap.get("positionName");
                            // Drops full-width parenthesised text, so "Engineer（Temp）" becomes
                            // "Engineer"; the greedy match runs from the first opening bracket to
                            // the last closing one.
                            postName = postName.replaceAll("\\（.*\\）", "");
                            item.put("postName", postName);
                        }
                    }
                });
                pageList.setRows(rows);
            }
        }

        return pageList;
    }

    private List<String> getIgnorUsers() {
        List<String> ignorIds = new ArrayList<>();
        // Reads the user and post permission entries for object type task-overtime under authorize
        // id 1, ordered by permission type.
        String ignorSql = "select OWNER_ID_ as 'id',PERMISSION_TYPE_ as 'type' from todo_permission" +
                " where OBJ_TYPE_='task-overtime' and AUTHORIZE_ID_='1'" +
                " and PERMISSION_TYPE_ in('user','post')" +
                " ORDER BY PERMISSION_TYPE_";
        Map<String, Object> dicMap = new HashMap<>();
        dicMap.put("sql", ignorSql);
        List<Map<String, Object>> list = commonDao.query(dicMap);
        if (com.branovik.base.util.BeanUtils.isNotEmpty(list)) {
            List<String> postCodes = new ArrayList<>();
            list.forEach(map -> {
                if (com.branovik.base.util.BeanUtils.isNotEmpty(map.get("id")) && com.branovik.base.util.BeanUtils.isNotEmpty(map.get("type"))) {
                    // User rows add their owner id straight to the ignore list; post rows are kept
                    // as post codes.
                    if ("user".equals(map.get("type"))) {
                        ignorIds.add(map.get("id").toString());
                    } else {
                        postCodes.add(map.get("id").toString());
                    }
                }
            });
            if (com.branovik.base.util.BeanUtils.isNotEmpty(postCodes)) {
                List<Map<String, String>> users = null;
                if (com.branovik.base.util.BeanUtils.isNotEmpty(users)) {
                    users.forEach(u -> {
                        ignorIds.add(u.get("id").toString());
                    });
                }
            }
        }

        return ignorIds;
    }

    private String getStartTime(String queryType) {
        String startTime = "";
        // Today's date is taken from the system clock in the default time zone.
        LocalDate nowDate = LocalDate.now();
        switch (queryType) {
            // Unknown query types fall through to the week case: today minus seven days, at
            // midnight.
            case QUERY_TYPE_WEEK:
            default:
                LocalDate weekDate = nowDate.minusDays(7);
                startTime = TimeUtil.getDateString(weekDate.atStartOfDay()) + " 00:00:00";
                break;
            case QUERY_TYPE_MONTH:
                // First day of the current month at 00:00:00; the time part is appended to
                // TimeUtil's date string.
                LocalDate firstMonthDay = nowDate.with(TemporalAdjusters.firstDayOfMonth());
                startTime = TimeUtil.getDateString(firstMonthDay.atStartOfDay()) + " 00:00:00";
                break;
            case QUERY_TYPE_YEAR:
                // First day of the current year at 00:00:00.
                LocalDate firstYearDay = nowDate.with(TemporalAdjusters.firstDayOfYear());
                startTime = TimeUtil.getDateString(firstYearDay.atStartOfDay()) + " 00:00:00";
                break;
        }
        return startTime;
    }

    /**
     * 低效工单报表
     */
    @Override
    public PageList<TaskDone> queryLowPage(QueryFilter<TaskDone> queryFilter) {
        String startTime = null;
        // Unlike the overtime report, only the setting's start time is used here; its duration is
        // never read.
        WarningSetting setting = Optional.ofNullable(warningSettingService.get("1")).orElseGet(WarningSetting::new);
        Set<String> invalidUserIdSet = this.getInvalidUserIds();
        if (com.branovik.base.util.BeanUtils.isNotEmpty(setting.getStartTime())) {
            startTime = TimeUtil.getDateTimeString(setting.getStartTime());
        }
        List<String> orgRangeUserIds = new ArrayList<>();
        List<String> invalidUserIds = null;
        String invalidCondition = null;
        if (com.branovik.base.util.BeanUtils.isNotEmpty(queryFilter.getParams())) {
            Map<String, Object> params = queryFilter.getParams();

            if (params.containsKey("orgRange") && ORG_RANGE_GROUP.equals(params.get("orgRange")) &&
                    StringUtil.isNotEmpty(setting.getGroupOrgId())) {
                List<Map<String, String>> users = null;
                if (com.branovik.base.util.BeanUtils.isNotEmpty(users)) {
                    users.forEach(u -> {
                        orgRangeUserIds.add(u.get("id").toString());
                    });
                }
            }

            // "enable" keeps approvers outside the invalid set (" not in "), and any other value
            // except "all" keeps those inside it (" in "). The filter applies only when the
            // invalid set has entries.
            if (params.containsKey("approveStatus") && !ORG_RANGE_ALL.equals(params.get("approveStatus")) &&
                    invalidUserIdSet.size() > 0) {
                invalidCondition = "enable".equals(params.get("approveStatus")) ? " not in " : " in ";
                invalidUserIds = new ArrayList<>(invalidUserIdSet);
            }
        }

        String orgRangeUserSql = null;
        if (com.branovik.base.util.BeanUtils.isNotEmpty(orgRangeUserIds)) {
            orgRangeUserSql = TodoUtil.getInSql(orgRangeUserIds, 999, "TASK_APPROVE_ID_", "IN");
        }

        // Unlike queryOvertimePage, the ignore list is not deduplicated before the fragment is
        // built.
        List<String> ignorIds = this.getIgnorUsers();
        String ignorUserSql = null;
        if (com.branovik.base.util.BeanUtils.isNotEmpty(ignorIds)) {
            ignorUserSql = TodoUtil.getInSql(ignorIds, 999, "TASK_APPROVE_ID_", "NOT IN");
        }

        PageList<TaskDone> pageList = new PageList<>(baseMapper.queryLowPage(this.convert2IPage(queryFilter.getPageBean()), this.convert2Wrapper(queryFilter, currentModelClass()), startTime, orgRangeUserSql, ignorUserSql, invalidUserIds, invalidCondition));

        if (com.branovik.base.util.BeanUtils.isNotEmpty(pageList) &&
                com.branovik.base.util.BeanUtils.isNotEmpty(pageList.getRows())) {

            // Each row's leave flag is set on every pass, true exactly when its approver id is in
            // the invalid set.
            pageList.getRows().forEach(row -> {
                if (invalidUserIdSet.contains(row.getTaskApproveId())) {
                    row.setLeave(true);
                } else {
                    row.setLeave(false);
                }
            });
        }

        return pageList;
    }

    private Set<String> getInvalidUserIds() {
        return new HashSet<>();
    }

    /**
     * 获取已办任务中是否有该用户
     *
     * @param instId     流程实例id
     * @param userNumber 用户工号
     */
    @Override
    public int getUserTaskDoneCount(String instId, String userNumber) {
        // A null count from the mapper is reported as 0.
        Integer num = baseMapper.getUserTaskDoneCount(instId, userNumber);
        return com.branovik.base.util.BeanUtils.isNotEmpty(num) ? num.intValue() : 0;
    }

    @Override
    public List<Map<String, String>> queryUserTaskDoneList(String startTime, String endTime) {
        // The time bounds go to the mapper as the same strings, unparsed.
        return baseMapper.queryUserTaskDoneList(startTime, endTime);
    }

}
