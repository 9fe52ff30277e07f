/*
 * Declares operations for OA-system to-do tasks stored as TaskOa records. Tasks are queried with a
 * user token plus system codes, instance id and task id, and are returned as maps that initOaTask
 * can store under a system code. Other calls remove a user's tasks or initialise all of a user's
 * tasks, done tasks and instances from a token. The last two may throw IOException.
 */
package com.branovik.todo.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.todo.model.TaskOa;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * oa系统待办任务操作类
 */
public interface TaskOaManager extends BaseManager<TaskOa> {

    void removeTaskByUserId(String userId);

    List<Map<String, Object>> queryOaTasks(String userToken, List<String> systemCodes, String instanceId, String taskId);

    void initOaTask(List<Map<String, Object>> taskOas, String systemCode);

    void handledOaTaskInit(String userToken, String systemCode, String instanceId, String taskId);

    void initAllUserTasks(String userToken);

    void handledOaTaskDoneInit(String userToken) throws IOException;

    void handledOaInstanceInit(String userToken, String systemCode) throws IOException;
}
